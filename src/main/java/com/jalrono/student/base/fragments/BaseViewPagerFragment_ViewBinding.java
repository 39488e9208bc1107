/*
 * Wires the tab strip and view pager of a BaseViewPagerFragment from its inflated view, then
 * clears them again. The constructor must run before the fragment touches either field, and unbind
 * ends that lifetime.
 */
package com.jalrono.student.base.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class BaseViewPagerFragment_ViewBinding implements Unbinder {
  private BaseViewPagerFragment target;

  @UiThread
  public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // lacking either view fails at bind time rather than later.
    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", TabLayout.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPagerFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
