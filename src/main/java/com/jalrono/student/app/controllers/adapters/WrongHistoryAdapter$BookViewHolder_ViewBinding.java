/*
 * Binds the fields of WrongHistoryAdapter.BookViewHolder to the child views of one row and later
 * clears them. The constructor looks up each view by id inside the given source view and assigns
 * it to the matching field on the target. ButterKnife's findRequired helpers throw if a view is
 * missing or has the wrong type. unbind nulls the same fields and the stored target, so the
 * constructor must run first and unbind may run only once.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;

public class WrongHistoryAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * The row holder whose fields are filled. Null means the bindings were already cleared.
   */
  private WrongHistoryAdapter.BookViewHolder target;

  @UiThread
  public WrongHistoryAdapter$BookViewHolder_ViewBinding(WrongHistoryAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    target.m_iv_parse = Utils.findRequiredViewAsType(source, R.id.iv_parse, "field 'm_iv_parse'", ImageView.class);
    target.m_tv_parse = Utils.findRequiredViewAsType(source, R.id.tv_parse, "field 'm_tv_parse'", TextView.class);
    target.m_tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'm_tv_time'", TextView.class);
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", FlexibleRichTextView.class);
    target.m_tv_parse_answer = Utils.findRequiredViewAsType(source, R.id.tv_parse_answer, "field 'm_tv_parse_answer'", TextView.class);
    target.m_tv_A = Utils.findRequiredViewAsType(source, R.id.tv_A, "field 'm_tv_A'", FlexibleRichTextView.class);
    target.m_tv_B = Utils.findRequiredViewAsType(source, R.id.tv_B, "field 'm_tv_B'", FlexibleRichTextView.class);
    target.m_tv_C = Utils.findRequiredViewAsType(source, R.id.tv_C, "field 'm_tv_C'", FlexibleRichTextView.class);
    target.m_tv_D = Utils.findRequiredViewAsType(source, R.id.tv_D, "field 'm_tv_D'", FlexibleRichTextView.class);
    target.m_tv_parse_content = Utils.findRequiredViewAsType(source, R.id.tv_parse_content, "field 'm_tv_parse_content'", FlexibleRichTextView.class);
    // The analysis layout is only shown or hidden, so it is bound as a plain View with no type
    // check.
    target.m_lay_parse = Utils.findRequiredView(source, R.id.lay_parse, "field 'm_lay_parse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongHistoryAdapter.BookViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_iv_parse = null;
    target.m_tv_parse = null;
    target.m_tv_time = null;
    target.m_tv_title = null;
    target.m_tv_parse_answer = null;
    target.m_tv_A = null;
    target.m_tv_B = null;
    target.m_tv_C = null;
    target.m_tv_D = null;
    target.m_tv_parse_content = null;
    target.m_lay_parse = null;
  }
}
