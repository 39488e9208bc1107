// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a FeedbackActivity's title bar, content EditText and save button, and undoes it in unbind.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view2131296449;

  /**
   * The one-argument form searches the whole window through the decor view.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.m_lay_nav = Utils.findRequiredViewAsType(source, R.id.lay_nav, "field 'm_lay_nav'", TitleBar.class);
    target.m_et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'm_et_content'", EditText.class);
    // btn_save is not stored on the activity; its only binding is the listener routing taps to
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296449 = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.m_lay_nav = null;
    target.m_et_content = null;

    // The listener captures the activity, so it is detached before its view reference is dropped.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
