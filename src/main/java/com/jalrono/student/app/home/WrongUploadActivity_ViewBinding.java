// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the layout views of a WrongUploadActivity to its fields and click handler through
 * Butter Knife, and undoes that in unbind; one instance serves one bind and at most one unbind.
 */
public class WrongUploadActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private WrongUploadActivity target;

  /**
   * Each of the four view fields keeps a clickable view only so unbind can detach its listener
   * later; the activity never reads them.
   */
  private View view2131296530;

  private View view2131296533;

  private View view2131296531;

  private View view2131296534;

  /**
   * Binds against the window's decor view, so every id below must be found somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public WrongUploadActivity_ViewBinding(WrongUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongUploadActivity_ViewBinding(final WrongUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying this description when the id is absent, so
    // a layout without iv_cancel stops binding here and the views after it stay unbound.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'm_iv_cancel' and method 'onClick'");
    target.m_iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'm_iv_cancel'", ImageView.class);
    view2131296530 = view;
    // Debounced so a burst of quick taps yields one call; all four clickable views forward to the
    // same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_photo, "field 'm_tv_select_photo' and method 'onClick'");
    target.m_tv_select_photo = Utils.castView(view, R.id.tv_select_photo, "field 'm_tv_select_photo'", TextView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only: tv_tips_1 and sv_photo get no listener, so they have no matching view field
    // here.
    target.m_tv_tips_1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'm_tv_tips_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_light, "field 'btn_open_light' and method 'onClick'");
    target.btn_open_light = Utils.castView(view, R.id.btn_open_light, "field 'btn_open_light'", ImageView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sv_photo = Utils.findRequiredViewAsType(source, R.id.sv_photo, "field 'sv_photo'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_takephoto, "field 'm_btn_takephoto' and method 'onClick'");
    target.m_btn_takephoto = Utils.castView(view, R.id.btn_takephoto, "field 'm_btn_takephoto'", ImageView.class);
    view2131296534 = view;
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
    WrongUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call throws instead of running on a stale target.
    this.target = null;

    target.m_iv_cancel = null;
    target.m_tv_select_photo = null;
    target.m_tv_tips_1 = null;
    target.btn_open_light = null;
    target.sv_photo = null;
    target.m_btn_takephoto = null;

    // Listeners are removed because each anonymous listener holds the activity; leaving them set
    // would keep the activity reachable from its views.
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
