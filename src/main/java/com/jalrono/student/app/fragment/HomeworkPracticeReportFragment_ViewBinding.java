// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds only the WebView with the lower-case id webview into target.webView. The lookup throws if
 * the layout has no such view or that view is not a WebView.
 */
public class HomeworkPracticeReportFragment_ViewBinding implements Unbinder {
  private HomeworkPracticeReportFragment target;

  @UiThread
  public HomeworkPracticeReportFragment_ViewBinding(HomeworkPracticeReportFragment target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  /**
   * Nulls target before the field, so a second unbind throws instead of passing silently. The
   * fragment then keeps no WebView reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkPracticeReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
