/*
 * Wires a NotebookDetailFragment to its inflated layout and later releases it. The constructor
 * looks up eleven views by id and assigns each to a field of the fragment. It also attaches a
 * click listener to the root layout that forwards clicks to the fragment's onClick. unbind
 * reverses this by nulling every field and removing the listener, and it may succeed only once per
 * binding.
 */
package com.jalrono.student.app.practise;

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

public class NotebookDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null so that a second unbind call can
   * be detected.
   */
  private NotebookDetailFragment target;

  /**
   * The root layout view, kept only so that unbind can detach its click listener.
   */
  private View layRootView;

  @UiThread
  public NotebookDetailFragment_ViewBinding(final NotebookDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class; the quoted string names the field in that error message.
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
    // The root layout is looked up as a plain View because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.lay_root, "method 'onClick'");
    layRootView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NotebookDetailFragment target = this.target;
    // A second unbind fails here instead of touching a fragment that was already released.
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

    // Removing the listener drops the anonymous listener's reference to the fragment.
    layRootView.setOnClickListener(null);
    layRootView = null;
  }
}
