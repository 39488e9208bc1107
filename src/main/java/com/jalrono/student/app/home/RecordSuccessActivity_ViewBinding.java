// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RecordSuccessActivity_ViewBinding implements Unbinder {
  private RecordSuccessActivity target;

  private View view2131296483;

  private View view2131296482;

  @UiThread
  public RecordSuccessActivity_ViewBinding(RecordSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSuccessActivity_ViewBinding(final RecordSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_record_end, "method 'onClick'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_continue, "method 'onClick'");
    view2131296482 = view;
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
    RecordSuccessActivity target = this.target;
    // Rejects a second unbind; target is nulled next so this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Detaching matters because the listeners captured the activity itself, not the target field.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
