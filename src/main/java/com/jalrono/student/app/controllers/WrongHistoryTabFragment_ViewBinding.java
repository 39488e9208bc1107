/*
 * Binds the views of a WrongHistoryTabFragment on top of what BaseViewPagerFragment_ViewBinding
 * binds. It looks up a tag layout, a drawer layout and two order TextViews in the source view, and
 * sends clicks on both TextViews to target.onClick. The constructor fills the fragment's fields.
 * unbind clears those fields and both click listeners before calling super.unbind, so a second
 * unbind throws.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseViewPagerFragment_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WrongHistoryTabFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private WrongHistoryTabFragment target;

  /**
   * Holds the tv_order_desc view so unbind can remove its click listener after the fragment's own
   * field has been nulled.
   */
  private View view2131296963;

  /**
   * Holds the tv_order_asc view for the same listener cleanup in unbind.
   */
  private View view2131296962;

  @UiThread
  public WrongHistoryTabFragment_ViewBinding(final WrongHistoryTabFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tag_content_set = Utils.findRequiredViewAsType(source, R.id.tag_content_set, "field 'tag_content_set'", TagFlowLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.lay_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    View view;
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_order_desc, "field 'm_tv_order_desc' and method 'onClick'");
    target.m_tv_order_desc = Utils.castView(view, R.id.tv_order_desc, "field 'm_tv_order_desc'", TextView.class);
    view2131296963 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before delegating. Both order views call
    // the same target.onClick, so that method has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_asc, "field 'm_tv_order_asc' and method 'onClick'");
    target.m_tv_order_asc = Utils.castView(view, R.id.tv_order_asc, "field 'm_tv_order_asc'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WrongHistoryTabFragment target = this.target;
    // target is null after the first unbind, so this guard makes a second unbind fail instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_content_set = null;
    target.mDrawerLayout = null;
    target.m_tv_order_desc = null;
    target.m_tv_order_asc = null;

    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;

    super.unbind();
  }
}
