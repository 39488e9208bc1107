// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seven views of the error-book detail screen into the fragment's fields. It wires four
 * clickable views, tv_add_new, tv_add_new_answer, tv_more and iv_icon, to the single
 * target.onClick, which must tell them apart by the view passed in. Each clickable view is kept in
 * its own field only so that unbind can remove its listener.
 */
public class ErrorBookDetailFragment_ViewBinding implements Unbinder {
  private ErrorBookDetailFragment target;

  private View view2131296555;

  private View view2131296557;

  private View view2131296300;

  private View view2131296622;

  @UiThread
  public ErrorBookDetailFragment_ViewBinding(final ErrorBookDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a view of another type.
    // lay_no_answer_images is taken as a plain View with no type check.
    target.m_titleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'm_titleBar'", TitleBar.class);
    target.m_lv_stem = Utils.findRequiredViewAsType(source, R.id.lv_stem, "field 'm_lv_stem'", RecyclerView.class);
    target.lay_no_answer_images = Utils.findRequiredView(source, R.id.lay_no_answer_images, "field 'lay_no_answer_images'");
    target.m_lv_answer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'm_lv_answer'", RecyclerView.class);
    target.mErrorTime = Utils.findRequiredViewAsType(source, R.id.tagfl_error_time, "field 'mErrorTime'", TextView.class);
    target.mFlowErrorBookLayout = Utils.findRequiredViewAsType(source, R.id.tagfl_error_book, "field 'mFlowErrorBookLayout'", TagFlowLayout.class);
    target.mFlowWeakLayout = Utils.findRequiredViewAsType(source, R.id.tagfl_error_zhangwo, "field 'mFlowWeakLayout'", TagFlowLayout.class);
    // The local view is reused for each click target. The field copy is what unbind relies on.
    view = Utils.findRequiredView(source, R.id.tv_add_new, "method 'onClick'");
    view2131296555 = view;
    // Debounced, so quick repeat taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_answer, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs once per binding: target is cleared first, so a second call throws. It then nulls all
   * seven view fields, so the fragment holds no views after its layout is gone. Last it detaches
   * the four listeners, which would otherwise keep a reference to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ErrorBookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_titleBar = null;
    target.m_lv_stem = null;
    target.lay_no_answer_images = null;
    target.m_lv_answer = null;
    target.mErrorTime = null;
    target.mFlowErrorBookLayout = null;
    target.mFlowWeakLayout = null;

    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
