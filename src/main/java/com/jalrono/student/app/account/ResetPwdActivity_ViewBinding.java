// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ResetPwdActivity's six fields and four click targets (btn_sms_code, btn_save, iv_eye and
 * lay_main) to its layout and forwards each click to one onClick. Of the four, only lay_main has
 * no field and is held solely by view2131296445.
 */
public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View view2131296447;

  private View view2131296449;

  private View view2131296467;

  private View view2131296445;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Roots all lookups at the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each view must be an instance of the named class, and subclasses pass; otherwise the lookup
    // throws.
    target.m_et_user_mobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'm_et_user_mobile'", EditText.class);
    target.m_et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'm_btn_sms_code' and method 'onClick'");
    target.m_btn_sms_code = Utils.castView(view, R.id.btn_sms_code, "field 'm_btn_sms_code'", Button.class);
    view2131296447 = view;
    // All four views use the same listener shape: a debouncing wrapper that passes the clicked
    // view to onClick, where the id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'm_btn_save' and method 'onClick'");
    target.m_btn_save = Utils.castView(view, R.id.btn_save, "field 'm_btn_save'", Button.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_sms_code is fetched after the buttons. The order does not matter, since every lookup
    // searches the same root.
    target.m_et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'm_et_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'm_iv_eye' and method 'onClick'");
    target.m_iv_eye = Utils.castView(view, R.id.iv_eye, "field 'm_iv_eye'", ImageView.class);
    view2131296467 = view;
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
    ResetPwdActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields go to null first, then each stored view drops its listener, which releases the
    // activity from both sides.
    target.m_et_user_mobile = null;
    target.m_et_password = null;
    target.m_btn_sms_code = null;
    target.m_btn_save = null;
    target.m_et_sms_code = null;
    target.m_iv_eye = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
