/*
 * Looks up each view field of a HomeworkAdapter.BookViewHolder inside the given row view and
 * assigns it, and on unbind clears those fields and drops the holder. The constructor does all the
 * lookups at once. Unbind works once per instance, and a second call throws.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class HomeworkAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null afterwards marks the binding as cleared.
   */
  private HomeworkAdapter.BookViewHolder target;

  @UiThread
  public HomeworkAdapter$BookViewHolder_ViewBinding(HomeworkAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view is not of the given class, so a layout missing any of these seven
    // ids fails here.
    target.m_tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'm_tv_date'", TextView.class);
    target.m_tv_begin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'm_tv_begin'", TextView.class);
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
    target.m_tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'm_tv_count'", TextView.class);
    target.m_tv_exam_type_name = Utils.findRequiredViewAsType(source, R.id.tv_exam_type_name, "field 'm_tv_exam_type_name'", TextView.class);
    target.m_iv_view = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'm_iv_view'", ImageView.class);
    target.m_tv_answer_type = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'm_tv_answer_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAdapter.BookViewHolder target = this.target;
    // A repeat call reaches this check because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tv_date = null;
    target.m_tv_begin = null;
    target.m_tv_title = null;
    target.m_tv_count = null;
    target.m_tv_exam_type_name = null;
    target.m_iv_view = null;
    target.m_tv_answer_type = null;
  }
}
