// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.wrongtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects WrongTopicListActivity's fields and click handling to the views of its layout. Every
 * clickable view, whether or not it is also stored in a field, gets a debounced listener that
 * forwards to the activity's single onClick, which must tell the views apart by identity. unbind
 * nulls the fields and detaches the listeners.
 */
public class WrongTopicListActivity_ViewBinding implements Unbinder {
  private WrongTopicListActivity target;

  /**
   * Each of these eight fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view2131296527;

  private View view2131296528;

  private View view2131296519;

  private View view2131296520;

  private View view2131296523;

  private View view2131296524;

  private View view2131296622;

  private View view2131296299;

  @UiThread
  public WrongTopicListActivity_ViewBinding(final WrongTopicListActivity target, View source) {
    this.target = target;

    View view;
    // lay_print, lay_filter and lay_empty are bound as plain View, so no type check is made on
    // them.
    target.lay_print = Utils.findRequiredView(source, R.id.lay_print, "field 'lay_print'");
    target.lay_filter = Utils.findRequiredView(source, R.id.lay_filter, "field 'lay_filter'");
    target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'nav_title_bar'", TitleBar.class);
    target.lay_empty = Utils.findRequiredView(source, R.id.lay_empty, "field 'lay_empty'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // This view is both stored in m_tv_order_asc and clicked, so it is looked up once. castView
    // then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_order_asc, "field 'm_tv_order_asc' and method 'onClick'");
    target.m_tv_order_asc = Utils.castView(view, R.id.tv_order_asc, "field 'm_tv_order_asc'", TextView.class);
    view2131296527 = view;
    // The debounced listener drops rapid repeated taps, and each tap it accepts reaches
    // target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_desc, "field 'm_tv_order_desc' and method 'onClick'");
    target.m_tv_order_desc = Utils.castView(view, R.id.tv_order_desc, "field 'm_tv_order_desc'", TextView.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tag_content_set, mMasterRange and mWrongBook are all TagFlowLayout views from the flowlayout
    // library.
    target.tag_content_set = Utils.findRequiredViewAsType(source, R.id.tag_content_set, "field 'tag_content_set'", TagFlowLayout.class);
    // mBeginTime and mEndTime are Buttons bound the same way as the order labels: each is both
    // stored and clicked.
    view = Utils.findRequiredView(source, R.id.tv_begintime, "field 'mBeginTime' and method 'onClick'");
    target.mBeginTime = Utils.castView(view, R.id.tv_begintime, "field 'mBeginTime'", Button.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = Utils.castView(view, R.id.tv_endtime, "field 'mEndTime'", Button.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMasterRange = Utils.findRequiredViewAsType(source, R.id.lay_master_range, "field 'mMasterRange'", TagFlowLayout.class);
    target.mWrongBook = Utils.findRequiredViewAsType(source, R.id.lay_wrong_book, "field 'mWrongBook'", TagFlowLayout.class);
    // findRequiredViewAsType throws if lay_drawer is missing or is not a DrawerLayout.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.lay_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    // btn_reset, btn_search, iv_icon and iv_back only get listeners and are never stored in the
    // activity's fields.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296299 = view;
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
    WrongTopicListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling covers the fields set in the constructor; the four click-only views have no field on
    // the activity.
    target.lay_print = null;
    target.lay_filter = null;
    target.nav_title_bar = null;
    target.lay_empty = null;
    target.webView = null;
    target.m_tv_order_asc = null;
    target.m_tv_order_desc = null;
    target.tag_content_set = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mMasterRange = null;
    target.mWrongBook = null;
    target.mDrawerLayout = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, which they
    // captured as the final target in the constructor.
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
