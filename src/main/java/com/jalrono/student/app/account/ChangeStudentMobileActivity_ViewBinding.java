/*
 * Connects ChangeStudentMobileActivity's annotated fields to views in its layout and routes clicks
 * on the four buttons and the root layout to its onClick. The constructor looks up each view by
 * id, failing if one is missing or of the wrong type. It also keeps each clickable view so unbind
 * can clear its listener. unbind nulls the activity's view fields and detaches every listener, and
 * a second call throws.
 */
package com.jalrono.student.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrono.student.R;

public class ChangeStudentMobileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private ChangeStudentMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131296365;

  private View view2131296342;

  private View view2131296341;

  private View view2131296361;

  private View view2131296611;

  @UiThread
  public ChangeStudentMobileActivity_ViewBinding(ChangeStudentMobileActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStudentMobileActivity_ViewBinding(final ChangeStudentMobileActivity target,
      View source) {
    this.target = target;

    View view;
    target.m_et_user_mobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'm_et_user_mobile'", EditText.class);
    target.m_et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'm_et_sms_code'", EditText.class);
    // Buttons use findRequiredView and then castView because the same view both fills the field
    // and receives a listener.
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'm_btn_sms_code' and method 'onClick'");
    target.m_btn_sms_code = Utils.castView(view, R.id.btn_sms_code, "field 'm_btn_sms_code'", Button.class);
    view2131296365 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, which limits rapid repeat taps before onClick's own flag checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btn_next' and method 'onClick'");
    target.m_btn_next = Utils.castView(view, R.id.btn_next, "field 'm_btn_next'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_et_new_user_mobile = Utils.findRequiredViewAsType(source, R.id.et_new_user_mobile, "field 'm_et_new_user_mobile'", EditText.class);
    target.m_et_new_sms_code = Utils.findRequiredViewAsType(source, R.id.et_new_sms_code, "field 'm_et_new_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_new_sms_code, "field 'm_btn_new_sms_code' and method 'onClick'");
    target.m_btn_new_sms_code = Utils.castView(view, R.id.btn_new_sms_code, "field 'm_btn_new_sms_code'", Button.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_lay_check_mobile = Utils.findRequiredView(source, R.id.lay_check_mobile, "field 'm_lay_check_mobile'");
    target.m_lay_change_mobile = Utils.findRequiredView(source, R.id.lay_change_mobile, "field 'm_lay_change_mobile'");
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'm_btn_save' and method 'onClick'");
    target.m_btn_save = Utils.castView(view, R.id.btn_save, "field 'm_btn_save'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout has no field and is looked up only for its listener, so a tap outside the
    // inputs reaches onClick and hides the keyboard.
    view = Utils.findRequiredView(source, R.id.lay_main, "method 'onClick'");
    view2131296611 = view;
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
    ChangeStudentMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_et_user_mobile = null;
    target.m_et_sms_code = null;
    target.m_btn_sms_code = null;
    target.m_btn_next = null;
    target.m_et_new_user_mobile = null;
    target.m_et_new_sms_code = null;
    target.m_btn_new_sms_code = null;
    target.m_lay_check_mobile = null;
    target.m_lay_change_mobile = null;
    target.m_btn_save = null;

    // Clearing each listener removes the reference these views hold back to the activity through
    // the anonymous listener.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
