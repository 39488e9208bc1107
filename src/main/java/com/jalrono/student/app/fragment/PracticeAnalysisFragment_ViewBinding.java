// Generated code from Butter Knife. Do not modify!
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the RecyclerView recyclerView into mRecyclerView and the TitleBar lay_titlebar into
 * mTitleBar. Both lookups throw if the layout lacks the id or holds another view type.
 */
public class PracticeAnalysisFragment_ViewBinding implements Unbinder {
  private PracticeAnalysisFragment target;

  @UiThread
  public PracticeAnalysisFragment_ViewBinding(PracticeAnalysisFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lay_titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  /**
   * Clears target first, so a repeat call throws. It then nulls both fields so the fragment keeps
   * no view references after its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    PracticeAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
