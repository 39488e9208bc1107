/*
 * A vertical panel that shows the empty state of a list or page: a spinner, an image and a
 * message. setErrorType switches among loading, network error, no data and hidden by changing the
 * children's visibility and the text. getErrorState reports the last type given.
 */
package com.jalrono.student.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrono.student.R;

/**
 * 列表或页面的空状态：加载中、网络错误、暂无数据，或隐藏
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar mLoading;
    private ImageView mImage;
    private TextView mText;
    private int mErrorState;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A background set in XML attributes is kept; only a view without one gets the page color.
        if (getBackground() == null) {
            setBackgroundResource(R.color.page_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
        mLoading = findViewById(R.id.empty_layout_loading);
        mImage = findViewById(R.id.empty_layout_image);
        mText = findViewById(R.id.empty_layout_text);
        // 可见性由布局决定，这里只准备加载中的内容
        mErrorState = NETWORK_LOADING;
        mImage.setVisibility(View.GONE);
        mText.setText(R.string.empty_layout_loading);
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setErrorType(int type) {
        // The type is stored even when it matches no case below. Such a type still makes the panel
        // visible and leaves the children as they were.
        mErrorState = type;
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mLoading.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mText.setText(R.string.empty_layout_network_error);
                break;
            case NETWORK_LOADING:
                mLoading.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.GONE);
                mText.setText(R.string.empty_layout_loading);
                break;
            case NODATA:
                mLoading.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mText.setText(R.string.empty_layout_no_data);
                break;
            case HIDE_LAYOUT:
                // Only the panel is hidden. The children keep their last state, so a later type
                // shows its own content again.
                setVisibility(View.GONE);
                break;
        }
    }
}
