/*
 * Looks up the thumbnail ImageView and the title TextView of a
 * WrongCollectionAdapter.BookViewHolder row by id and stores them in the holder. unbind nulls both
 * fields. A second unbind throws IllegalStateException because target has already been cleared.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class WrongCollectionAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private WrongCollectionAdapter.BookViewHolder target;

  @UiThread
  public WrongCollectionAdapter$BookViewHolder_ViewBinding(
      WrongCollectionAdapter.BookViewHolder target, View source) {
    this.target = target;

    // Throws if item_list_wrongcollection lacks either id or if the view found has a different
    // type.
    target.m_iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'm_iv_thumb'", ImageView.class);
    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongCollectionAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_iv_thumb = null;
    target.m_tv_title = null;
  }
}
