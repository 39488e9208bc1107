/*
 * Binds the two TagFlowLayout fields of an ErrorSettingFragment to views found in the given root
 * view, and clears them again on unbind. The constructor must run before the fragment uses those
 * fields, and unbind may run only once for each binding.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ErrorSettingFragment_ViewBinding implements Unbinder {
  private ErrorSettingFragment target;

  @UiThread
  public ErrorSettingFragment_ViewBinding(ErrorSettingFragment target, View source) {
    this.target = target;

    target.mMasterFlowLayout = Utils.findRequiredViewAsType(source, R.id.lay_flow, "field 'mMasterFlowLayout'", TagFlowLayout.class);
    target.mGroupFlowLayout = Utils.findRequiredViewAsType(source, R.id.lay_flow1, "field 'mGroupFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorSettingFragment target = this.target;
    // A null target means unbind has already run, so a second call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMasterFlowLayout = null;
    target.mGroupFlowLayout = null;
  }
}
