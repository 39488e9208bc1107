package net.oschina.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for FlowLayout of OSChina's common widget module (net.oschina.common.widget), which is
 * not served in a form that builds here. Written from this app's callers: it lays its children out
 * in rows as the tag library's FlowLayout stand-in does, so it is that class under this name.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
