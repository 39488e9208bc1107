// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.ui.empty.EmptyLayout;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Puts three views into the fragment: the WebView webView, the TitleBar lay_titlebar and the
 * EmptyLayout error_layout. A missing id or a wrong view type makes the constructor throw, so the
 * layout must provide all three.
 */
public class OnlinePracticeFragment_ViewBinding implements Unbinder {
  private OnlinePracticeFragment target;

  @UiThread
  public OnlinePracticeFragment_ViewBinding(OnlinePracticeFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.m_lay_titlebar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'm_lay_titlebar'", TitleBar.class);
    target.m_error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'm_error_layout'", EmptyLayout.class);
  }

  /**
   * The already-cleared check makes a repeat call throw. After it, the three fields are nulled so
   * the fragment drops its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnlinePracticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.m_lay_titlebar = null;
    target.m_error_layout = null;
  }
}
