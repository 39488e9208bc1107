/*
 * Finds the five text views of a NotebookAdapter.BookViewHolder in a row view and assigns them to
 * the holder. Unbind later nulls them and drops the holder reference. A second unbind throws.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class NotebookAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private NotebookAdapter.BookViewHolder target;

  @UiThread
  public NotebookAdapter$BookViewHolder_ViewBinding(NotebookAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from source
    // or the view is not a TextView.
    target.m_tv_subject_full_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_full_name, "field 'm_tv_subject_full_name'", TextView.class);
    target.m_tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'm_tv_time'", TextView.class);
    target.m_tv_correct_rate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'm_tv_correct_rate'", TextView.class);
    target.m_tv_use_time = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'm_tv_use_time'", TextView.class);
    target.m_tv_knowledge_count = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_count, "field 'm_tv_knowledge_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotebookAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call hits the check above.
    this.target = null;

    target.m_tv_subject_full_name = null;
    target.m_tv_time = null;
    target.m_tv_correct_rate = null;
    target.m_tv_use_time = null;
    target.m_tv_knowledge_count = null;
  }
}
