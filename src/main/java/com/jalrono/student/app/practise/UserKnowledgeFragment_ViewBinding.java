/*
 * Binds the title TextView of a UserKnowledgeFragment to its field on construction and clears it
 * on unbind, which throws if called twice.
 */
package com.jalrono.student.app.practise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class UserKnowledgeFragment_ViewBinding implements Unbinder {
  private UserKnowledgeFragment target;

  @UiThread
  public UserKnowledgeFragment_ViewBinding(UserKnowledgeFragment target, View source) {
    this.target = target;

    // Throws if tv_title is absent from source or is not a TextView.
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserKnowledgeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tv_title = null;
  }
}
