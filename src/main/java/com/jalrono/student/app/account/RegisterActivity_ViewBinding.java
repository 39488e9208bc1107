// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RegisterActivity's seventeen view fields and twelve click targets under one root view.
 * Seven views carry both a field and a listener, and five (lay_grade, lay_address, lay_school,
 * btn_reg and lay_main) carry only a listener. The remaining views are fields only. Every listener
 * calls the activity's single onClick, and every clicked view is kept here so unbind can detach
 * it.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131296451;

  private View view2131296490;

  private View view2131296489;

  private View view2131296485;

  private View view2131296486;

  private View view2131296447;

  private View view2131296467;

  private View view2131296495;

  private View view2131296491;

  private View view2131296493;

  private View view2131296497;

  private View view2131296445;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form roots all lookups at the decor view, which needs the layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Lookup order has no effect: every view is found under the same root, and a missing one
    // throws before the rest are bound.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btn_next' and method 'onClick'");
    target.m_btn_next = Utils.castView(view, R.id.btn_next, "field 'm_btn_next'", Button.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_et_user_mobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'm_et_user_mobile'", EditText.class);
    // lay_reginfo and lay_userinfo are taken as plain Views, so any view type with these ids is
    // accepted.
    target.m_lay_reginfo = Utils.findRequiredView(source, R.id.lay_reginfo, "field 'm_lay_reginfo'");
    target.m_lay_userinfo = Utils.findRequiredView(source, R.id.lay_userinfo, "field 'm_lay_userinfo'");
    // iv_female and iv_male each get their own listener, but both land in the same onClick, which
    // must compare ids to tell the choice apart.
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'm_iv_female' and method 'onClick'");
    target.m_iv_female = Utils.castView(view, R.id.iv_female, "field 'm_iv_female'", ImageView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'm_iv_male' and method 'onClick'");
    target.m_iv_male = Utils.castView(view, R.id.iv_male, "field 'm_iv_male'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two mobile image views follow the same pattern: a field plus a listener forwarding to
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_student_mobile, "field 'm_iv_student_mobile' and method 'onClick'");
    target.m_iv_student_mobile = Utils.castView(view, R.id.iv_student_mobile, "field 'm_iv_student_mobile'", ImageView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parent_mobile, "field 'm_iv_parent_mobile' and method 'onClick'");
    target.m_iv_parent_mobile = Utils.castView(view, R.id.iv_parent_mobile, "field 'm_iv_parent_mobile'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_school, et_grade and et_address only have to be TextViews, unlike the EditText inputs
    // below. The activity fields must be declared TextView or a supertype for these assignments to
    // compile.
    target.m_et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'm_et_school'", TextView.class);
    target.m_et_grade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'm_et_grade'", TextView.class);
    target.m_et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'm_et_address'", TextView.class);
    target.m_et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_et_password'", EditText.class);
    target.m_et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'm_et_sms_code'", EditText.class);
    target.m_et_user_login_name = Utils.findRequiredViewAsType(source, R.id.et_user_login_name, "field 'm_et_user_login_name'", EditText.class);
    target.m_et_user_full_name = Utils.findRequiredViewAsType(source, R.id.et_user_full_name, "field 'm_et_user_full_name'", EditText.class);
    // btn_sms_code must be a Button here, whereas ForgetPwdActivity accepts a TextView for the
    // same id.
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'm_btn_sms_code' and method 'onClick'");
    target.m_btn_sms_code = Utils.castView(view, R.id.btn_sms_code, "field 'm_btn_sms_code'", Button.class);
    view2131296447 = view;
    // Every listener is a DebouncingOnClickListener, so a click arriving before the previous one
    // has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'm_iv_eye' and method 'onClick'");
    target.m_iv_eye = Utils.castView(view, R.id.iv_eye, "field 'm_iv_eye'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lay_grade, lay_address and lay_school are click-only: no field is set, and the views are
    // held only by view2131296495, view2131296491 and view2131296493.
    view = Utils.findRequiredView(source, R.id.lay_grade, "method 'onClick'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_address, "method 'onClick'");
    view2131296491 = view;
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
    // btn_reg is likewise click-only, unlike btn_next, which also fills m_btn_next.
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onClick'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_main, "method 'onClick'");
    view2131296445 = view;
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
    RegisterActivity target = this.target;
    // A repeated unbind throws here rather than failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are cleared, including the plain-View layouts, so the activity must not
    // read them after unbind.
    target.m_btn_next = null;
    target.m_et_user_mobile = null;
    target.m_lay_reginfo = null;
    target.m_lay_userinfo = null;
    target.m_iv_female = null;
    target.m_iv_male = null;
    target.m_iv_student_mobile = null;
    target.m_iv_parent_mobile = null;
    target.m_et_school = null;
    target.m_et_grade = null;
    target.m_et_address = null;
    target.m_et_password = null;
    target.m_et_sms_code = null;
    target.m_et_user_login_name = null;
    target.m_et_user_full_name = null;
    target.m_btn_sms_code = null;
    target.m_iv_eye = null;

    // Twelve listeners are removed, one per stored view, which ends each view's reference to the
    // activity through its anonymous listener.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
