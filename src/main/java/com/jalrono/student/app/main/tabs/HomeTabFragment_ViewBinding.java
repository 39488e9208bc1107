// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.main.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.ObjectRippleView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the ripple view field of a HomeTabFragment plus three click-only views to the fragment's
 * onClick, and clears them in unbind.
 */
public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  /**
   * Held only so unbind can detach the listeners from the three click views.
   */
  private View view2131296564;

  private View view2131296565;

  private View view2131296566;

  /**
   * Takes an explicit source root; every id must exist under it or binding stops with an
   * exception.
   */
  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    target.mObjectRippleView = Utils.findRequiredViewAsType(source, R.id.rippleview, "field 'mObjectRippleView'", ObjectRippleView.class);
    // lay_takephoto, iv_after_exec and tv_after_exec share one handler, so target.onClick has to
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.lay_takephoto, "method 'onClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_after_exec, "method 'onClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_after_exec, "method 'onClick'");
    view2131296566 = view;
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
    HomeTabFragment target = this.target;
    // A second unbind throws here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObjectRippleView = null;

    // Removing the listeners drops their hold on the fragment.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
