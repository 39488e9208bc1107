/*
 * Extends the base pager binding to set the fragment's tag layout and drawer fields and to send
 * clicks on the iv_icon view to the fragment's onClick. The constructor sets up the base binding
 * first, and unbind releases it last.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseViewPagerFragment_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyKnowledgeFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private MyKnowledgeFragment target;

  private View ivIconView;

  @UiThread
  public MyKnowledgeFragment_ViewBinding(MyKnowledgeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tag_subejct = Utils.findRequiredViewAsType(source, R.id.tag_subejct, "field 'tag_subejct'", TagFlowLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.lay_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    ivIconView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not toggle the drawer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyKnowledgeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_subejct = null;
    target.mDrawerLayout = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // back into the unbound fragment.
    ivIconView.setOnClickListener(null);
    ivIconView = null;

    super.unbind();
  }
}
