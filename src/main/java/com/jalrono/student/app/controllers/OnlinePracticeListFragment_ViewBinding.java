/*
 * Sets the fragment's tree_container field from the given root view on construction and clears it
 * on unbind; a missing or wrongly typed view makes construction fail.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class OnlinePracticeListFragment_ViewBinding implements Unbinder {
  private OnlinePracticeListFragment target;

  @UiThread
  public OnlinePracticeListFragment_ViewBinding(OnlinePracticeListFragment target, View source) {
    this.target = target;

    target.tree_container = Utils.findRequiredViewAsType(source, R.id.tree_container, "field 'tree_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePracticeListFragment target = this.target;
    // A second call to unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tree_container = null;
  }
}
