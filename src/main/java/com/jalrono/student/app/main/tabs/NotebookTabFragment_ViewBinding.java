// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.main.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a NotebookTabFragment's title bar and one clickable image view, and clears both plus the
 * listener in unbind.
 */
public class NotebookTabFragment_ViewBinding implements Unbinder {
  private NotebookTabFragment target;

  private View view2131296584;

  @UiThread
  public NotebookTabFragment_ViewBinding(final NotebookTabFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'mTitleBar'", TitleBar.class);
    // tv_exicse is cast to ImageView, not TextView; a layout with another view type there fails in
    // castView with this description.
    view = Utils.findRequiredView(source, R.id.tv_exicse, "field 'm_tv_exicse' and method 'onClick'");
    target.m_tv_exicse = Utils.castView(view, R.id.tv_exicse, "field 'm_tv_exicse'", ImageView.class);
    view2131296584 = view;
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
    NotebookTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any second call throw instead of clearing twice.
    this.target = null;

    target.mTitleBar = null;
    target.m_tv_exicse = null;

    // The listener holds the fragment, so it is removed along with the reference.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
