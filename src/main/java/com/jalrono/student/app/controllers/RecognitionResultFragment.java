/*
 * Shows a recognised question as a read-only result: the question stem, up to seven lettered
 * options, the correct answer, the analysis and a row of knowledge-point tags. The question
 * arrives as a serialized QuestionInfo under the "model" key, and initBundle stores it in
 * errorQuestion. initData then reads that field and fills the views, so nothing is rendered unless
 * the bundle supplied a question. All content comes from the first small question, and its HTML is
 * turned into plain text before display.
 */
package com.jalrono.student.app.controllers;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.KnowledgeInfo;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.app.widget.SingleElectionView;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.HTMLUtil;

import net.oschina.common.widget.FlowLayout;

/**
 * 识题结果页面
 */
public class RecognitionResultFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    FlexibleRichTextView m_tv_title;
    /**
     * The seven option rows are filled by position: the first option goes to A, the second to B,
     * and so on up to G.
     */
    @BindView(R.id.lay_A)
    SingleElectionView m_lay_A;
    @BindView(R.id.lay_B)
    SingleElectionView m_lay_B;
    @BindView(R.id.lay_C)
    SingleElectionView m_lay_C;
    @BindView(R.id.lay_D)
    SingleElectionView m_lay_D;
    @BindView(R.id.lay_E)
    SingleElectionView m_lay_E;
    @BindView(R.id.lay_F)
    SingleElectionView m_lay_F;
    @BindView(R.id.lay_G)
    SingleElectionView m_lay_G;

    @BindView(R.id.tv_answer_parse)
    FlexibleRichTextView m_tv_answer_parse;
    @BindView(R.id.tv_answer_result)
    TextView m_tv_answer_result;

    @BindView(R.id.lay_knowledge)
    FlowLayout m_lay_knowledge;

    /**
     * Set only by initBundle. It stays null when no bundle is given, and initData then leaves
     * every view untouched.
     */
    QuestionInfo errorQuestion;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null){
            // The "model" entry must hold a QuestionInfo, or the cast fails.
            errorQuestion = (QuestionInfo) bundle.getSerializable("model");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (errorQuestion != null){
            // Image tags are rewritten by HTMLUtil first, then Html.fromHtml(...).toString()
            // removes the remaining markup, so the analysis is shown as plain text.
            m_tv_answer_parse.setText(Html.fromHtml(HTMLUtil.replaceImgTag(errorQuestion.getQuestion_analysis())).toString());
            int index = 0;
            String result = "";
            // Every row is hidden before the loop, so only rows that receive an option become
            // visible. A question with three options leaves D to G hidden.
            m_lay_A.setVisibility(View.GONE);
            m_lay_B.setVisibility(View.GONE);
            m_lay_C.setVisibility(View.GONE);
            m_lay_D.setVisibility(View.GONE);
            m_lay_E.setVisibility(View.GONE);
            m_lay_F.setVisibility(View.GONE);
            m_lay_G.setVisibility(View.GONE);
            // Expects at least one small question. Only the first one's options, stem and
            // knowledge list are used.
            for (OptionInfo optionInfo : errorQuestion.getQuestion_small().get(0).getOption()) {
                // If several options are flagged right, the last one wins, because result is
                // overwritten each time. If none is flagged, result stays "".
                if (optionInfo.getIs_right() == 1){
                    result = optionInfo.getOption_name();
                }
                // A question with more than seven options has no row for index 7 and above, but
                // those options can still set result.
                switch (index) {
                    case 0:
                        m_lay_A.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_A.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m_lay_B.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_B.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        m_lay_C.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_C.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        m_lay_D.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_D.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        m_lay_E.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_E.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        m_lay_F.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_F.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        m_lay_G.setTitle(Html.fromHtml(optionInfo.getOption_name()).toString(),Html.fromHtml(optionInfo.getOption_content()).toString());
                        m_lay_G.setVisibility(View.VISIBLE);
                        break;
                }
                index++;
            }
            // With options A to D where only C has is_right == 1, this shows "故选 C", and the stem
            // below also ends in " C".
            m_tv_answer_result.setText("故选 "+ result);
            m_tv_title.setText(Html.fromHtml(HTMLUtil.replaceImgTag(errorQuestion.getQuestion_small().get(0).getQuestion_small_content()) + " " + result).toString());

            // Each knowledge name becomes one button appended to the flow layout. Nothing clears
            // the layout first, so running initData again would add the buttons a second time.
            for (KnowledgeInfo knowledgeInfo : errorQuestion.getQuestion_small().get(0).getKnowledge()) {
                m_lay_knowledge.addView(createButton(knowledgeInfo.getKnowledge_name()));
            }
        }
    }

    private Button createButton(String spanned) {
        // Passing the flow layout as parent with attachToRoot false gives the button that parent's
        // layout params. It is added only by the addView call in initData.
        Button btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.fragment_rec_result_button, m_lay_knowledge, false);
        btn.setText(spanned);
        return btn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recognition_result;
    }
}
