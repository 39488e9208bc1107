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
 * Binds LoginActivity to its layout: five fields and seven click targets, each forwarding to the
 * activity's onClick. btn_login and iv_eye are both fields and click targets. The other five
 * targets (iv_more, tv_forget_psw, tv_register, lay_main and tv_user_agreement) have no activity
 * field and are held only by this class's view fields until unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296470;

  private View view2131296467;

  private View view2131296469;

  private View view2131296471;

  private View view2131296472;

  private View view2131296445;

  private View view2131296473;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it may run only after the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Both inputs must be EditText in the layout; any other type makes the lookup throw, with the
    // field name in its message.
    target.m_et_user_login_name = Utils.findRequiredViewAsType(source, R.id.et_user_login_name, "field 'm_et_user_login_name'", EditText.class);
    target.m_et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'm_btn_login' and method 'onClick'");
    target.m_btn_login = Utils.castView(view, R.id.btn_login, "field 'm_btn_login'", Button.class);
    view2131296470 = view;
    // All seven listeners pass the clicked View to one onClick, so the activity tells them apart
    // by id. Debouncing suppresses a click that follows before the previous one is handled.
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
    // lay_username is fetched as a plain View with no cast, so any view type with that id is
    // accepted.
    target.m_lay_username = Utils.findRequiredView(source, R.id.lay_username, "field 'm_lay_username'");
    // iv_more is click-only: it is found and wired, but no LoginActivity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onClick'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view2131296472 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    view2131296473 = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_et_user_login_name = null;
    target.m_et_password = null;
    target.m_btn_login = null;
    target.m_iv_eye = null;
    target.m_lay_username = null;

    // Each stored view drops its listener so it stops holding a reference to the activity. The
    // order matches the binding order and is not otherwise needed.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
  }
}
