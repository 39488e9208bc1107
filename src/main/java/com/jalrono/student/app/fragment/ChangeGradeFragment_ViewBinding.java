/*
 * Binds ChangeGradeFragment's three grids and its title bar by id, and sends clicks on tv_icon to
 * the fragment's onClick. The click goes through ButterKnife's DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind clears the fields, removes the click listener and drops the
 * target. A second unbind throws.
 */
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.widget.GridViewForScrollView;
import com.jalrono.student.widget.TitleBar;

public class ChangeGradeFragment_ViewBinding implements Unbinder {
  private ChangeGradeFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View tvIconView;

  @UiThread
  public ChangeGradeFragment_ViewBinding(final ChangeGradeFragment target, View source) {
    this.target = target;

    target.m_gv_high = Utils.findRequiredViewAsType(source, R.id.gv_high, "field 'm_gv_high'", GridViewForScrollView.class);
    target.m_gv_junior = Utils.findRequiredViewAsType(source, R.id.gv_junior, "field 'm_gv_junior'", GridViewForScrollView.class);
    target.m_gv_primary = Utils.findRequiredViewAsType(source, R.id.gv_primary, "field 'm_gv_primary'", GridViewForScrollView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_icon, "method 'onClick'");
    tvIconView = view;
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
    ChangeGradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_gv_high = null;
    target.m_gv_junior = null;
    target.m_gv_primary = null;
    target.mTitleBar = null;

    // Removing the listener drops the anonymous class that still refers to the fragment.
    tvIconView.setOnClickListener(null);
    tvIconView = null;
  }
}
