// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.main.tabs;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseViewPagerFragment_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an ExerciseTabFragment's drawer layout and twelve grade buttons, after letting
 * BaseViewPagerFragment_ViewBinding bind the fields it covers; unbind runs the same steps in
 * reverse order.
 */
public class ExerciseTabFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  /**
   * Kept apart from the parent binding's own reference; null after unbind, which makes a second
   * unbind throw.
   */
  private ExerciseTabFragment target;

  /**
   * One field per grade button, held only so unbind can remove the listener; the buttons
   * themselves are never stored in the fragment.
   */
  private View view2131296331;

  private View view2131296332;

  private View view2131296333;

  private View view2131296336;

  private View view2131296335;

  private View view2131296334;

  private View view2131296356;

  private View view2131296355;

  private View view2131296354;

  private View view2131296353;

  private View view2131296352;

  private View view2131296351;

  /**
   * There is no one-argument constructor here, so callers must pass the fragment's view root as
   * source.
   */
  @UiThread
  public ExerciseTabFragment_ViewBinding(final ExerciseTabFragment target, View source) {
    // The parent binding runs first, so the fields it sets are present before these buttons are
    // wired.
    super(target, source);

    this.target = target;

    View view;
    // Field only; the drawer gets no click listener.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.lay_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    // Buttons are bound in the order 1, 2, 3, 6, 5, 4, 12, 11, 10, 9, 8, 7; the order matters only
    // in that the first missing id stops binding with an exception quoting this description.
    view = Utils.findRequiredView(source, R.id.btn_grade_1, "method 'onClick'");
    view2131296331 = view;
    // Every grade button forwards to the single target.onClick, which must branch on the view id;
    // the debouncing listener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_2, "method 'onClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_3, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_6, "method 'onClick'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_5, "method 'onClick'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_4, "method 'onClick'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_12, "method 'onClick'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_11, "method 'onClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_10, "method 'onClick'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_9, "method 'onClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_8, "method 'onClick'");
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grade_7, "method 'onClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseTabFragment target = this.target;
    // Checked before anything is cleared, so a repeated call fails without touching the parent
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment no longer points at a view tree it has released.
    target.mDrawerLayout = null;

    // Each listener captures the fragment, so it is removed before the field is cleared.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;

    // Parent bindings are cleared last, mirroring the constructor where super ran first.
    super.unbind();
  }
}
