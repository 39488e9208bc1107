/*
 * Assigns TopicBookTrainFragment's subject grid from an inflated layout and clears it on unbind,
 * which is allowed only once.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class TopicBookTrainFragment_ViewBinding implements Unbinder {
  private TopicBookTrainFragment target;

  @UiThread
  public TopicBookTrainFragment_ViewBinding(TopicBookTrainFragment target, View source) {
    this.target = target;

    // This fails at once if the layout lacks gv_subject or holds a different view type under that
    // id.
    target.m_gv_subject = Utils.findRequiredViewAsType(source, R.id.gv_subject, "field 'm_gv_subject'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicBookTrainFragment target = this.target;
    // A repeated unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_gv_subject = null;
  }
}
