// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UpSuccessFragment_ViewBinding implements Unbinder {
  private UpSuccessFragment target;

  private View view2131296616;

  private View view2131296618;

  private View view2131296619;

  @UiThread
  public UpSuccessFragment_ViewBinding(final UpSuccessFragment target, View source) {
    this.target = target;

    View view;
    // mBaseViewPager and m_iv_thumb are type-checked lookups; a view of another class under those
    // ids throws.
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
    target.m_iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'm_iv_thumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'm_iv_fav' and method 'onClick'");
    // m_iv_fav is found as a plain View for the listener and cast to ImageView for the field; both
    // refer to one object.
    target.m_iv_fav = Utils.castView(view, R.id.iv_fav, "field 'm_iv_fav'", ImageView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_lay_button = Utils.findRequiredViewAsType(source, R.id.lay_button, "field 'm_lay_button'", LinearLayout.class);
    // btn_upwrong and iv_rec_exec only forward taps; no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.btn_upwrong, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced: after one tap, taps on debounced views are ignored until the main thread runs
        // the re-enable the listener posted.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rec_exec, "method 'onClick'");
    view2131296619 = view;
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
    UpSuccessFragment target = this.target;
    // A second unbind throws, since the first one nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseViewPager = null;
    target.m_iv_thumb = null;
    target.m_iv_fav = null;
    target.m_lay_button = null;

    // Removing listeners matters because each captured the fragment from the constructor
    // parameter.
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
