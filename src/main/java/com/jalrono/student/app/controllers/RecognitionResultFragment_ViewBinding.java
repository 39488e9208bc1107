/*
 * Connects RecognitionResultFragment's view fields to the views inside an inflated layout, and
 * later clears them. The constructor looks up eleven views by id and casts them to the declared
 * types, failing immediately if one is absent. unbind reverses this exactly once by nulling the
 * same fields, so the fragment stops referencing views after its layout is gone.
 */
package com.jalrono.student.app.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.app.widget.SingleElectionView;

import net.oschina.common.widget.FlowLayout;

public class RecognitionResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. It doubles as the flag that detects a
   * repeated unbind.
   */
  private RecognitionResultFragment target;

  @UiThread
  public RecognitionResultFragment_ViewBinding(RecognitionResultFragment target, View source) {
    this.target = target;

    target.m_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'm_tv_title'", FlexibleRichTextView.class);
    target.m_lay_A = Utils.findRequiredViewAsType(source, R.id.lay_A, "field 'm_lay_A'", SingleElectionView.class);
    target.m_lay_B = Utils.findRequiredViewAsType(source, R.id.lay_B, "field 'm_lay_B'", SingleElectionView.class);
    target.m_lay_C = Utils.findRequiredViewAsType(source, R.id.lay_C, "field 'm_lay_C'", SingleElectionView.class);
    target.m_lay_D = Utils.findRequiredViewAsType(source, R.id.lay_D, "field 'm_lay_D'", SingleElectionView.class);
    target.m_lay_E = Utils.findRequiredViewAsType(source, R.id.lay_E, "field 'm_lay_E'", SingleElectionView.class);
    target.m_lay_F = Utils.findRequiredViewAsType(source, R.id.lay_F, "field 'm_lay_F'", SingleElectionView.class);
    target.m_lay_G = Utils.findRequiredViewAsType(source, R.id.lay_G, "field 'm_lay_G'", SingleElectionView.class);
    target.m_tv_answer_parse = Utils.findRequiredViewAsType(source, R.id.tv_answer_parse, "field 'm_tv_answer_parse'", FlexibleRichTextView.class);
    target.m_tv_answer_result = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'm_tv_answer_result'", TextView.class);
    target.m_lay_knowledge = Utils.findRequiredViewAsType(source, R.id.lay_knowledge, "field 'm_lay_knowledge'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognitionResultFragment target = this.target;
    // A second unbind call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call even if one
    // of the assignments below throws.
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other.
    target.m_tv_title = null;
    target.m_lay_A = null;
    target.m_lay_B = null;
    target.m_lay_C = null;
    target.m_lay_D = null;
    target.m_lay_E = null;
    target.m_lay_F = null;
    target.m_lay_G = null;
    target.m_tv_answer_parse = null;
    target.m_tv_answer_result = null;
    target.m_lay_knowledge = null;
  }
}
