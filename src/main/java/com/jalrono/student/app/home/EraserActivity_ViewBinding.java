// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EraserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind.
   */
  private EraserActivity target;

  private View view2131296459;

  private View view2131296460;

  private View view2131296461;

  private View view2131296462;

  private View view2131296456;

  private View view2131296457;

  @UiThread
  public EraserActivity_ViewBinding(EraserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EraserActivity_ViewBinding(final EraserActivity target, View source) {
    this.target = target;

    View view;
    // iv_thumb must be a PhotoEditorView; a different view type under that id makes the lookup
    // throw.
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", PhotoEditorView.class);
    view = Utils.findRequiredView(source, R.id.btn_small, "field 'm_btn_small' and method 'onClick'");
    // The three size buttons are stored as untyped View, while m_btn_eraser below is cast to
    // ImageView.
    target.m_btn_small = view;
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'm_btn_middle' and method 'onClick'");
    target.m_btn_middle = view;
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_big, "field 'm_btn_big' and method 'onClick'");
    target.m_btn_big = view;
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eraser, "field 'm_btn_eraser' and method 'onClick'");
    // castView type-checks the eraser button for the field; the listener goes on the same found
    // view.
    target.m_btn_eraser = Utils.castView(view, R.id.btn_eraser, "field 'm_btn_eraser'", ImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_return and iv_save only get listeners, no activity fields.
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners feed one onClick with the tapped view; the debouncing base ignores
        // more taps on debounced views until its posted re-enable runs on the main thread.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131296457 = view;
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
    EraserActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.m_btn_small = null;
    target.m_btn_middle = null;
    target.m_btn_big = null;
    target.m_btn_eraser = null;

    // Listeners are removed because they captured the activity from the constructor parameter and
    // would otherwise outlive the cleared fields.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
  }
}
