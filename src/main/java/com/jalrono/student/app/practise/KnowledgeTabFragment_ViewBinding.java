// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.practise;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseViewPagerFragment_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds KnowledgeTabFragment's count label and next button on top of the views its parent binding
 * class already handles, and undoes both in unbind.
 */
public class KnowledgeTabFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private KnowledgeTabFragment target;

  /**
   * Keeps the next button so that unbind can remove its click listener.
   */
  private View view2131296451;

  @UiThread
  public KnowledgeTabFragment_ViewBinding(final KnowledgeTabFragment target, View source) {
    // The parent binding sets the base fragment's fields first.
    super(target, source);

    this.target = target;

    View view;
    target.m_tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'm_tv_count'", TextView.class);
    // findRequiredView throws if the layout has no btn_next.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeTabFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tv_count = null;

    view2131296451.setOnClickListener(null);
    view2131296451 = null;

    // The parent's bindings are released after this class's own fields.
    super.unbind();
  }
}
