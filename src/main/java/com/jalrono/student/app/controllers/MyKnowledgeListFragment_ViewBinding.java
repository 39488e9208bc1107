// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.controllers;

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
 * Binds the WebView with id webview to target.webView when constructed and clears it in unbind.
 * The lookup throws if the layout has no view with that id or if that view is not a WebView.
 */
public class MyKnowledgeListFragment_ViewBinding implements Unbinder {
  private MyKnowledgeListFragment target;

  @UiThread
  public MyKnowledgeListFragment_ViewBinding(MyKnowledgeListFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  /**
   * target is cleared first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyKnowledgeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
