// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is null after unbind, which is how a second unbind
   * is detected.
   */
  private SettingsFragment target;

  /**
   * Views that received a click listener, held so unbind can detach it; the four that are also
   * fragment fields are held here as well, because unbind clears the fragment's fields separately.
   */
  private View view2131296600;

  private View view2131296602;

  private View view2131296599;

  private View view2131296609;

  private View view2131296604;

  private View view2131296607;

  private View view2131296606;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'mTitleBar'", TitleBar.class);
    // A view that is both a field and a click source is found once as a plain View, stored, then
    // given the listener; m_rl_changestudentmobile keeps the untyped View.
    view = Utils.findRequiredView(source, R.id.rl_changestudentmobile, "field 'm_rl_changestudentmobile' and method 'onClick'");
    target.m_rl_changestudentmobile = view;
    view2131296600 = view;
    // The debouncing base ignores further clicks on any debounced view until a runnable it posts
    // to the main thread re-enables them, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, passing the tapped view as its only clue to
        // which row fired.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_parent_mobile, "field 'm_rl_bind_parent_mobile' and method 'onClick'");
    target.m_rl_bind_parent_mobile = view;
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changepsw, "field 'm_rl_changepsw' and method 'onClick'");
    target.m_rl_changepsw = view;
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'mCancel' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and throws naming 'mCancel' otherwise;
    // the untyped view is still what holds the listener.
    target.mCancel = Utils.castView(view, R.id.rl_logout, "field 'mCancel'", LinearLayout.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_tv_student_mobile = Utils.findRequiredViewAsType(source, R.id.tv_student_mobile, "field 'm_tv_student_mobile'", TextView.class);
    target.m_tv_parent_mobile = Utils.findRequiredViewAsType(source, R.id.tv_parent_mobile, "field 'm_tv_parent_mobile'", TextView.class);
    target.m_tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'm_tv_version'", TextView.class);
    // These three rows only get a listener, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onClick'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    view2131296606 = view;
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
    SettingsFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind throws instead of touching the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCacheSize = null;
    target.mTitleBar = null;
    target.m_rl_changestudentmobile = null;
    target.m_rl_bind_parent_mobile = null;
    target.m_rl_changepsw = null;
    target.mCancel = null;
    target.m_tv_student_mobile = null;
    target.m_tv_parent_mobile = null;
    target.m_tv_version = null;

    // Listeners are detached explicitly because they captured the constructor's target parameter,
    // not the field, and would keep calling onClick on the fragment after unbind.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
