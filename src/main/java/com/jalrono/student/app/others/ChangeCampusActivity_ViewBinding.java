// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.others;

import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.base.activities.BaseRecyclerViewActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds one click view on a ChangeCampusActivity on top of the views bound by
 * BaseRecyclerViewActivity_ViewBinding.
 */
public class ChangeCampusActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private ChangeCampusActivity target;

  private View view2131296648;

  @UiThread
  public ChangeCampusActivity_ViewBinding(ChangeCampusActivity target) {
    // Uses the decor view, so tv_icon may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCampusActivity_ViewBinding(final ChangeCampusActivity target, View source) {
    // Parent bindings are made first and, in unbind, cleared last.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_icon, "method 'onClick'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field directly instead of a local copy; the effect is the same, since a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296648.setOnClickListener(null);
    view2131296648 = null;

    super.unbind();
  }
}
