/*
 * Binds the views of one TopicAnalysisAdapter.BookViewHolder row, each looked up by id in the
 * row's view. The row holds the question number, the result label, the stem, the analysis, the
 * answer text and four option views A to D. The constructor fills the holder's fields and unbind
 * nulls them again. The holder's views must not be used after unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.app.widget.SingleElectionView;

public class TopicAnalysisAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private TopicAnalysisAdapter.BookViewHolder target;

  @UiThread
  public TopicAnalysisAdapter$BookViewHolder_ViewBinding(TopicAnalysisAdapter.BookViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder. Whether it is null also records whether the
    // bindings are still live.
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different class, so
    // item_list_topicanalysis must contain all nine views with matching types.
    target.tv_exercise_question_order = Utils.findRequiredViewAsType(source, R.id.tv_exercise_question_order, "field 'tv_exercise_question_order'", TextView.class);
    target.tv_exercise_question_small_is_right = Utils.findRequiredViewAsType(source, R.id.tv_exercise_question_small_is_right, "field 'tv_exercise_question_small_is_right'", TextView.class);
    target.tv_question_small_content = Utils.findRequiredViewAsType(source, R.id.tv_question_small_content, "field 'tv_question_small_content'", FlexibleRichTextView.class);
    target.tv_question_analysis = Utils.findRequiredViewAsType(source, R.id.tv_question_analysis, "field 'tv_question_analysis'", FlexibleRichTextView.class);
    target.tv_question_answer = Utils.findRequiredViewAsType(source, R.id.tv_question_answer, "field 'tv_question_answer'", TextView.class);
    target.lay_A = Utils.findRequiredViewAsType(source, R.id.lay_A, "field 'lay_A'", SingleElectionView.class);
    target.lay_B = Utils.findRequiredViewAsType(source, R.id.lay_B, "field 'lay_B'", SingleElectionView.class);
    target.lay_C = Utils.findRequiredViewAsType(source, R.id.lay_C, "field 'lay_C'", SingleElectionView.class);
    target.lay_D = Utils.findRequiredViewAsType(source, R.id.lay_D, "field 'lay_D'", SingleElectionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAnalysisAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.tv_exercise_question_order = null;
    target.tv_exercise_question_small_is_right = null;
    target.tv_question_small_content = null;
    target.tv_question_analysis = null;
    target.tv_question_answer = null;
    target.lay_A = null;
    target.lay_B = null;
    target.lay_C = null;
    target.lay_D = null;
  }
}
