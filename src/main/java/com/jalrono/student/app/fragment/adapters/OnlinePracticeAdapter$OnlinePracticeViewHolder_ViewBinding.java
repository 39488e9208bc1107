/*
 * Looks up the two layout containers, the row root and the four text views of an
 * OnlinePracticeAdapter.OnlinePracticeViewHolder in a row view and assigns them. Unbind nulls all
 * of them and releases the holder. Unbind works only once.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;

public class OnlinePracticeAdapter$OnlinePracticeViewHolder_ViewBinding implements Unbinder {
  private OnlinePracticeAdapter.OnlinePracticeViewHolder target;

  @UiThread
  public OnlinePracticeAdapter$OnlinePracticeViewHolder_ViewBinding(
      OnlinePracticeAdapter.OnlinePracticeViewHolder target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, so these three fields stay plain View. The
    // later lookups also check the view's class.
    target.m_lay_selected = Utils.findRequiredView(source, R.id.lay_selected, "field 'm_lay_selected'");
    target.m_lay_normal = Utils.findRequiredView(source, R.id.lay_normal, "field 'm_lay_normal'");
    target.m_lay_root = Utils.findRequiredView(source, R.id.lay_root, "field 'm_lay_root'");
    // Fails with an exception naming the field if the id is missing or the view is not a
    // FlexibleRichTextView.
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", FlexibleRichTextView.class);
    target.m_tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'm_tv_option'", TextView.class);
    target.m_tv_title_selected = Utils.findRequiredViewAsType(source, R.id.tv_title_selected, "field 'm_tv_title_selected'", FlexibleRichTextView.class);
    target.m_tv_option_selected = Utils.findRequiredViewAsType(source, R.id.tv_option_selected, "field 'm_tv_option_selected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePracticeAdapter.OnlinePracticeViewHolder target = this.target;
    // A second call throws because the first one nulled target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_lay_selected = null;
    target.m_lay_normal = null;
    target.m_lay_root = null;
    target.m_tv_title = null;
    target.m_tv_option = null;
    target.m_tv_title_selected = null;
    target.m_tv_option_selected = null;
  }
}
