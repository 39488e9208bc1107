// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UserInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null once unbind has run.
   */
  private UserInfoEditFragment target;

  private View view2131296641;

  private View view2131296493;

  private View view2131296639;

  private View view2131296640;

  private View view2131296648;

  private View view2131296638;

  @UiThread
  public UserInfoEditFragment_ViewBinding(final UserInfoEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'mTitleBar'", TitleBar.class);
    target.m_et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'm_et_content'", EditText.class);
    // m_lay_sex and m_lay_text are kept as plain View, with no type check.
    target.m_lay_sex = Utils.findRequiredView(source, R.id.lay_sex, "field 'm_lay_sex'");
    target.m_lay_text = Utils.findRequiredView(source, R.id.lay_text, "field 'm_lay_text'");
    view = Utils.findRequiredView(source, R.id.lay_area, "field 'm_lay_area' and method 'onClick'");
    // m_lay_area and m_lay_school are both fields and click sources; the same View object is
    // stored in the fragment and in the field used to detach its listener.
    target.m_lay_area = view;
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_school, "field 'm_lay_school' and method 'onClick'");
    target.m_lay_school = view;
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The female and male ImageViews are fields only; taps are caught on lay_sex_female and
    // lay_sex_male below.
    target.m_rb_female = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'm_rb_female'", ImageView.class);
    target.m_rb_male = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'm_rb_male'", ImageView.class);
    target.m_tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'm_tv_area'", TextView.class);
    target.m_tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'm_tv_school'", TextView.class);
    // Four listener-only views follow; none of them gets a fragment field.
    view = Utils.findRequiredView(source, R.id.lay_sex_male, "method 'onClick'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view to the single onClick, debounced so a rapid
        // repeat tap on any debounced view is ignored until the main thread re-enables clicks.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sex_female, "method 'onClick'");
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icon, "method 'onClick'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view2131296638 = view;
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
    UserInfoEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before any field is touched.
    this.target = null;

    target.mTitleBar = null;
    target.m_et_content = null;
    target.m_lay_sex = null;
    target.m_lay_text = null;
    target.m_lay_area = null;
    target.m_lay_school = null;
    target.m_rb_female = null;
    target.m_rb_male = null;
    target.m_tv_area = null;
    target.m_tv_school = null;

    // Listeners hold the constructor's target directly, so they are removed here; otherwise a late
    // tap would still reach the fragment after its fields were cleared.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
