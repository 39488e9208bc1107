/*
 * Links an ErrorBookDetailAdapter.ErrorBookDetailViewHolder to its rounded thumbnail and delete
 * icon, and clears those links on unbind; ButterKnife.bind in the holder's constructor runs this
 * constructor.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrono.student.R;

public class ErrorBookDetailAdapter$ErrorBookDetailViewHolder_ViewBinding implements Unbinder {
  private ErrorBookDetailAdapter.ErrorBookDetailViewHolder target;

  @UiThread
  public ErrorBookDetailAdapter$ErrorBookDetailViewHolder_ViewBinding(
      ErrorBookDetailAdapter.ErrorBookDetailViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when the row has no view with the id or that view has another
    // class.
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", RoundedImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBookDetailAdapter.ErrorBookDetailViewHolder target = this.target;
    // A repeated unbind throws because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.iv_del = null;
  }
}
