/*
 * Links a CampusAdapter.BookViewHolder to the title text and check icon inside its row view, and
 * clears those links on unbind. ButterKnife.bind in the holder's constructor finds this class and
 * runs its constructor, so both fields are set before the adapter binds any item.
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

public class CampusAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private CampusAdapter.BookViewHolder target;

  @UiThread
  public CampusAdapter$BookViewHolder_ViewBinding(CampusAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the row has no view with this id or
    // the view has another class.
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
    target.m_iv_checked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'm_iv_checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusAdapter.BookViewHolder target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tv_title = null;
    target.m_iv_checked = null;
  }
}
