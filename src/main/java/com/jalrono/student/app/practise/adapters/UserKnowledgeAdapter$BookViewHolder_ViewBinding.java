/*
 * Generated-style view binding for the knowledge list's row holder. The constructor looks up the
 * title text and the check icon in the row view and assigns them to the holder's fields. unbind()
 * clears them again, and it may run only once per binding.
 */
package com.jalrono.student.app.practise.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class UserKnowledgeAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private UserKnowledgeAdapter.BookViewHolder target;

  @UiThread
  public UserKnowledgeAdapter$BookViewHolder_ViewBinding(UserKnowledgeAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception if the row layout lacks this id or the view has another
    // type.
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
    target.m_iv_checked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'm_iv_checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserKnowledgeAdapter.BookViewHolder target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so later calls hit the check above.
    this.target = null;

    target.m_tv_title = null;
    target.m_iv_checked = null;
  }
}
