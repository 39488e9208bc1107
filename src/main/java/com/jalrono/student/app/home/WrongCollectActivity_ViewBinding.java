// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WrongCollectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  private WrongCollectActivity target;

  private View view2131296451;

  private View view2131296514;

  private View view2131296449;

  private View view2131296505;

  private View view2131296507;

  @UiThread
  public WrongCollectActivity_ViewBinding(WrongCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongCollectActivity_ViewBinding(final WrongCollectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    // btn_next, btn_prev and btn_save are each found once, cast to Button for the field, and given
    // a listener on the same object.
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lay_question, lay_question_subject and lay_no_answer_images are stored as plain View without
    // a type check.
    target.lay_question = Utils.findRequiredView(source, R.id.lay_question, "field 'lay_question'");
    target.lay_question_subject = Utils.findRequiredView(source, R.id.lay_question_subject, "field 'lay_question_subject'");
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btn_prev' and method 'onClick'");
    target.btn_prev = Utils.castView(view, R.id.btn_prev, "field 'btn_prev'", Button.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three tag layouts must be TagFlowLayout and the two lists RecyclerView, or the lookup
    // throws.
    target.lay_subject = Utils.findRequiredViewAsType(source, R.id.lay_subject, "field 'lay_subject'", TagFlowLayout.class);
    target.lay_master = Utils.findRequiredViewAsType(source, R.id.lay_master, "field 'lay_master'", TagFlowLayout.class);
    target.lay_book = Utils.findRequiredViewAsType(source, R.id.lay_book, "field 'lay_book'", TagFlowLayout.class);
    target.lay_no_answer_images = Utils.findRequiredView(source, R.id.lay_no_answer_images, "field 'lay_no_answer_images'");
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    target.lv_answer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lv_answer'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'titleBar'", TitleBar.class);
    // The two add views only get listeners, no activity fields.
    view = Utils.findRequiredView(source, R.id.tv_add_content, "method 'onClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the one onClick with the tapped view; debouncing ignores further
        // taps on debounced views until a runnable it posts re-enables them on the main thread.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_answer, "method 'onClick'");
    view2131296507 = view;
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
    WrongCollectActivity target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Twelve fields are cleared here; the three buttons are also held in the listener fields below
    // and are released from both.
    target.btn_next = null;
    target.lay_question = null;
    target.lay_question_subject = null;
    target.btn_prev = null;
    target.btn_save = null;
    target.lay_subject = null;
    target.lay_master = null;
    target.lay_book = null;
    target.lay_no_answer_images = null;
    target.lv_content = null;
    target.lv_answer = null;
    target.titleBar = null;

    // Listeners captured the activity from the constructor parameter, so they are detached here;
    // otherwise a late tap would reach onClick after the fields were nulled.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
