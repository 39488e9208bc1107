// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the TitleBar lay_titlebar into titleBar and sends debounced clicks of btn_login to
 * target.onClick. The button is kept in a field only so unbind can detach its listener.
 */
public class NoFoundFragment_ViewBinding implements Unbinder {
  private NoFoundFragment target;

  private View view2131296470;

  @UiThread
  public NoFoundFragment_ViewBinding(final NoFoundFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131296470 = view;
    // Quick repeat taps are dropped, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if already unbound. Otherwise it clears titleBar and removes the button's listener,
   * which would otherwise keep the fragment reachable from the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoFoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
