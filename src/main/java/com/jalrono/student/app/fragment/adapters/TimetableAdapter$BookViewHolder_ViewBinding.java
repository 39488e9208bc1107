/*
 * Attaches a TimetableAdapter.BookViewHolder to its row view. The constructor finds six child
 * views by id and stores them in the holder's fields, and unbind sets them back to null. A binding
 * can be cleared only once, and a second unbind call throws.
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

import net.oschina.common.widget.FlowLayout;

public class TimetableAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private TimetableAdapter.BookViewHolder target;

  @UiThread
  public TimetableAdapter$BookViewHolder_ViewBinding(TimetableAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when source lacks the id or the view has
    // another type. A layout missing any of these views therefore fails here.
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
    target.m_tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'm_tv_teacher'", TextView.class);
    target.m_tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'm_tv_order'", TextView.class);
    target.m_tv_begintime = Utils.findRequiredViewAsType(source, R.id.tv_begintime, "field 'm_tv_begintime'", TextView.class);
    target.m_iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'm_iv_status'", ImageView.class);
    target.m_lay_knowledge = Utils.findRequiredViewAsType(source, R.id.lay_knowledge, "field 'm_lay_knowledge'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimetableAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the views is what makes a repeat call reach the
    // exception above.
    this.target = null;

    target.m_tv_title = null;
    target.m_tv_teacher = null;
    target.m_tv_order = null;
    target.m_tv_begintime = null;
    target.m_iv_status = null;
    target.m_lay_knowledge = null;
  }
}
