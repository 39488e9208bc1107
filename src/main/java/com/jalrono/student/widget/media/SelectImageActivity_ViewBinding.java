/*
 * Connects SelectImageActivity to its layout. The constructor finds the crop view, stores it in
 * the activity's field and routes both button clicks to the activity's onClick; unbind undoes both
 * steps.
 */
package com.jalrono.student.widget.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;

/**
 * Binds the crop view and the cancel / confirm clicks of SelectImageActivity, whose layout is
 * activity_rxt_crop (written by hand in the form butterknife-compiler 8.8.1 generates, since the
 * annotation processor does not run).
 */
public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  private View tvCropCancelView;

  private View tvCropConfirmView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field or method.
    target.m_iv_crop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'm_iv_crop'", CropView.class);
    view = Utils.findRequiredView(source, R.id.tv_crop_cancel, "method 'onClick'");
    // Kept so unbind can remove the listener.
    tvCropCancelView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crop_confirm, "method 'onClick'");
    tvCropConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_iv_crop = null;

    tvCropCancelView.setOnClickListener(null);
    tvCropCancelView = null;
    tvCropConfirmView.setOnClickListener(null);
    tvCropConfirmView = null;
  }
}
