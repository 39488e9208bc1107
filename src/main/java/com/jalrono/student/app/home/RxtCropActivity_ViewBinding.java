/*
 * Connects RxtCropActivity to its layout: the two-argument constructor stores the crop view and
 * the search button in the activity's fields and attaches debounced listeners on the search,
 * cancel and confirm views that all call the activity's onClick. The one-argument form searches
 * the window's decor view. unbind reverses this once; because the listeners capture the
 * constructor's target, it must detach them as well as clear the fields.
 */
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.widget.media.CropView;

/**
 * Binds the crop view and the cancel / confirm / search clicks of RxtCropActivity (written by hand in the
 * form butterknife-compiler 8.8.1 generates, since the annotation processor does not run).
 */
public class RxtCropActivity_ViewBinding implements Unbinder {
  private RxtCropActivity target;

  private View tvCropCancelView;

  private View tvCropConfirmView;

  private View tvCropSearchView;

  @UiThread
  public RxtCropActivity_ViewBinding(RxtCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RxtCropActivity_ViewBinding(final RxtCropActivity target, View source) {
    this.target = target;

    View view;
    target.m_iv_crop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'm_iv_crop'", CropView.class);
    // The search view is found once untyped for the listener and cast to TextView for the field,
    // so a view of another type throws IllegalStateException naming 'm_tv_crop_search'.
    view = Utils.findRequiredView(source, R.id.tv_crop_search, "field 'm_tv_crop_search' and method 'onClick'");
    target.m_tv_crop_search = Utils.castView(view, R.id.tv_crop_search, "field 'm_tv_crop_search'", TextView.class);
    tvCropSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crop_cancel, "method 'onClick'");
    tvCropCancelView = view;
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
    RxtCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.m_iv_crop = null;
    target.m_tv_crop_search = null;

    // Listeners hold the constructor's target, so they are detached here to keep later taps from
    // reaching the finished activity.
    tvCropCancelView.setOnClickListener(null);
    tvCropCancelView = null;
    tvCropConfirmView.setOnClickListener(null);
    tvCropConfirmView = null;
    tvCropSearchView.setOnClickListener(null);
    tvCropSearchView = null;
  }
}
