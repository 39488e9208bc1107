/*
 * Connects HomeworkPracticeDetailFragment to its layout: the constructor looks up each view by id
 * and stores it in the matching fragment field, and it routes taps on the root layout to the
 * fragment's onClick. findRequiredViewAsType throws if a view is missing or has another type.
 * unbind clears the fields and the listener, and a second call throws because target is already
 * null.
 */
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.jalrono.student.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeworkPracticeDetailFragment_ViewBinding implements Unbinder {
  private HomeworkPracticeDetailFragment target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View layRootView;

  @UiThread
  public HomeworkPracticeDetailFragment_ViewBinding(final HomeworkPracticeDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mWebView_v1 = Utils.findRequiredViewAsType(source, R.id.wv_v1, "field 'mWebView_v1'", WebView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.lay_flow, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_jiexi, "field 'mRecyclerView'", RecyclerView.class);
    target.table_2 = Utils.findRequiredViewAsType(source, R.id.table_2, "field 'table_2'", TableLayout.class);
    target.table_1 = Utils.findRequiredViewAsType(source, R.id.table_1, "field 'table_1'", TableLayout.class);
    target.m_tv_subject_full_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_full_name, "field 'm_tv_subject_full_name'", TextView.class);
    target.m_tv_exercise_submit_time = Utils.findRequiredViewAsType(source, R.id.tv_exercise_submit_time, "field 'm_tv_exercise_submit_time'", TextView.class);
    target.m_tv_use_time = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'm_tv_use_time'", TextView.class);
    target.m_progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'm_progressBar2'", ProgressBar.class);
    target.m_line_progress = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'm_line_progress'", CircleProgressBar.class);
    target.m_tv_knowledge_count = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_count, "field 'm_tv_knowledge_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_root, "method 'onClick'");
    layRootView = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so a fast
    // double tap reaches onClick once.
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
    HomeworkPracticeDetailFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView_v1 = null;
    target.mFlowLayout = null;
    target.mRecyclerView = null;
    target.table_2 = null;
    target.table_1 = null;
    target.m_tv_subject_full_name = null;
    target.m_tv_exercise_submit_time = null;
    target.m_tv_use_time = null;
    target.m_progressBar2 = null;
    target.m_line_progress = null;
    target.m_tv_knowledge_count = null;

    // Removing the listener also removes the reference to the fragment that the listener holds
    // through target.
    layRootView.setOnClickListener(null);
    layRootView = null;
  }
}
