// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.main.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.PortraitView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a UserInfoFragment's profile views: ten fields and twelve click targets, two of which are
 * also fields, with every click sent to the fragment's single onClick.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the only guard against unbinding twice.
   */
  private UserInfoFragment target;

  /**
   * The twelve click views are kept in these fields solely so unbind can remove their listeners;
   * nothing else reads them.
   */
  private View view2131296620;

  private View view2131296632;

  private View view2131296622;

  private View view2131296633;

  private View view2131296627;

  private View view2131296493;

  private View view2131296623;

  private View view2131296495;

  private View view2131296634;

  private View view2131296635;

  private View view2131296607;

  private View view2131296636;

  /**
   * Needs the fragment's inflated root as source; an id missing from it stops binding with an
   * exception that quotes the description string.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // iv_portrait is both a field and a click target: found once, cast to PortraitView, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mPortrait' and method 'onClick'");
    target.mPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mPortrait'", PortraitView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are fields only and get no listener from this binding; for example
    // tv_nickname gets none while lay_nickname does.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvName'", TextView.class);
    target.m_tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'm_tv_nickname'", TextView.class);
    target.m_tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'm_tv_sex'", TextView.class);
    target.m_tv_read_school = Utils.findRequiredViewAsType(source, R.id.tv_read_school, "field 'm_tv_read_school'", TextView.class);
    target.m_tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'm_tv_full_name'", TextView.class);
    // tv_campus is the second view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_campus, "field 'm_tv_campus' and method 'onClick'");
    target.m_tv_campus = Utils.castView(view, R.id.tv_campus, "field 'm_tv_campus'", TextView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields only, without listeners.
    target.m_iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'm_iv_location'", ImageView.class);
    target.m_tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'm_tv_no'", TextView.class);
    target.m_tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'm_tv_grade'", TextView.class);
    // From here on views are click targets only and are not stored on the fragment; all share
    // target.onClick, which must branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    view2131296622 = view;
    // Debounced, so repeated quick taps produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_exercise, "method 'onClick'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sex, "method 'onClick'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_school, "method 'onClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_nickname, "method 'onClick'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_grade, "method 'onClick'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_timetable, rl_myknowledge, rl_about and rl_setting are bound like the lay_ views above: a
    // listener and no field.
    view = Utils.findRequiredView(source, R.id.rl_timetable, "method 'onClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myknowledge, "method 'onClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view2131296636 = view;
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
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call throws before touching any fields.
    this.target = null;

    // All ten fields are nulled so the fragment keeps no views after unbind.
    target.mPortrait = null;
    target.mTvName = null;
    target.m_tv_nickname = null;
    target.m_tv_sex = null;
    target.m_tv_read_school = null;
    target.m_tv_full_name = null;
    target.m_tv_campus = null;
    target.m_iv_location = null;
    target.m_tv_no = null;
    target.m_tv_grade = null;

    // Listeners hold the fragment, so each one is detached before its view reference is dropped.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
