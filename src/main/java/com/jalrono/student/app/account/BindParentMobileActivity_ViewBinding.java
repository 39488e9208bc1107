/*
 * Looks up the activity's two EditTexts and two Buttons under a root view and routes clicks on the
 * SMS button, the save button and lay_main to the activity's onClick. The three clicked views are
 * kept in fields so unbind can strip their listeners. lay_main has no activity field, so
 * layMainView is the only handle to it. Looking up a missing or wrongly typed view throws, with
 * the description string in the message.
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

/**
 * Binds the activity's views and click handlers by resource id and releases them in unbind()
 * (written by hand in the form butterknife-compiler 8.8.1 generates, since the annotation
 * processor does not run).
 */
public class BindParentMobileActivity_ViewBinding implements Unbinder {
  private BindParentMobileActivity target;

  private View btnSmsCodeView;

  private View btnSaveView;

  private View layMainView;

  @UiThread
  public BindParentMobileActivity_ViewBinding(BindParentMobileActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindParentMobileActivity_ViewBinding(final BindParentMobileActivity target,
      View source) {
    this.target = target;

    View view;
    target.m_et_user_mobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'm_et_user_mobile'", EditText.class);
    target.m_et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'm_et_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'm_btn_sms_code' and method 'onClick'");
    target.m_btn_sms_code = Utils.castView(view, R.id.btn_sms_code, "field 'm_btn_sms_code'", Button.class);
    btnSmsCodeView = view;
    // Each debouncing wrapper drops a click that arrives before the previous one has been handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'm_btn_save' and method 'onClick'");
    target.m_btn_save = Utils.castView(view, R.id.btn_save, "field 'm_btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_main, "method 'onClick'");
    layMainView = view;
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
    BindParentMobileActivity target = this.target;
    // unbind may run only once; a second call throws instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_et_user_mobile = null;
    target.m_et_sms_code = null;
    target.m_btn_sms_code = null;
    target.m_btn_save = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    layMainView.setOnClickListener(null);
    layMainView = null;
  }
}
