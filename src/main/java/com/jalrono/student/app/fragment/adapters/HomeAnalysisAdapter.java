/*
 * Shows the analysis of exam and exercise questions, one ExamQuestionInfo per row. Binding reads
 * only the first small question of each item. From it, binding sets the order number, a result
 * label, the question text and analysis as plain text taken from HTML, up to four option rows A to
 * D, and an answer line listing every option marked right. The user's answer string decides which
 * option rows receive the question's result. The adapter passes itself as its own header callback,
 * and its header holder wraps the inherited header view.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExamQuestionInfo;
import com.jalrono.student.api.bean.ExamQuestionSmall;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.app.widget.SingleElectionView;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.util.HTMLUtil;

/**
 * 试卷跟练习题的解析适配器
 */
public class HomeAnalysisAdapter extends BaseGeneralRecyclerAdapter<ExamQuestionInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {


    public HomeAnalysisAdapter(Callback callback, int mode) {
        super(callback, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new BookViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_topicanalysis, parent, false));
    }
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ExamQuestionInfo item, int position) {

        final BookViewHolder holder = (BookViewHolder) viewHolder;
        holder.tv_exercise_question_order.setText(String.valueOf(item.getExam_question_order()));
        // All four option rows start hidden because a recycled holder keeps the visibility from
        // its last item; the loop below shows only as many rows as this question has.
        holder.lay_A.setVisibility(View.GONE);
        holder.lay_B.setVisibility(View.GONE);
        holder.lay_C.setVisibility(View.GONE);
        holder.lay_D.setVisibility(View.GONE);

        // Only the first small question is shown; an item with an empty small-question list throws
        // IndexOutOfBoundsException here.
        ExamQuestionSmall questionSmallInfo = item.getExam_question_small().get(0);
        int exam_question_small_is_right =questionSmallInfo.getExam_question_small_is_right();
        //是否正确，0：未做，1：正确，2：错误
        switch (exam_question_small_is_right){

            // A value outside 0 to 2 matches no case and leaves the label text as it was.
            case 0:
                holder.tv_exercise_question_small_is_right.setText("未做");
                break;
            case 1:
                holder.tv_exercise_question_small_is_right.setText("正确");
                break;
            case 2:
                holder.tv_exercise_question_small_is_right.setText("错误");
                break;

        }

        // replaceImgTag rewrites the HTML first, then Html.fromHtml(...).toString() drops the
        // remaining markup, so the view receives plain text.
        holder.tv_question_small_content.setText(Html.fromHtml(HTMLUtil.replaceImgTag(questionSmallInfo.getQuestion_small_content())).toString());

        // index counts options in list order and picks the row: 0 is A, 1 is B, 2 is C, 3 is D; a
        // fifth or later option gets no row but still counts toward the answer line.
        int index = 0;
        String correct="";
        // The user's answer is matched by substring, so an answer such as "A,C" marks both the A
        // and C rows; a null answer throws at the first contains.
        String my_answer=questionSmallInfo.getExam_question_small_answer();
        for(OptionInfo optionInfo:questionSmallInfo.getQuestion_small_answer_option()){
            // Right options are joined with commas in list order; e.g. options A to D with B and D
            // right give "B,D".
            if(optionInfo.getIs_right()==1){
                if(correct!=""){
                    correct+=",";
                }
                correct+=optionInfo.getOption_name();
            }
            switch (index){
                case 0:
                     holder.lay_A.setVisibility(View.VISIBLE);
                     // A chosen option gets the question's result (0, 1 or 2) through setIsRight
                     // and the three-argument setTitle; an option that was not chosen gets only
                     // its name and content.
                     if(my_answer.contains(optionInfo.getOption_name())){
                         holder.lay_A.setIsRight(exam_question_small_is_right);
                         holder.lay_A.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content(),exam_question_small_is_right);
                     }else{
                         holder.lay_A.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content());
                     }

                    break;
                case 1:

                     holder.lay_B.setVisibility(View.VISIBLE);
                     if(my_answer.contains(optionInfo.getOption_name())){
                         holder.lay_B.setIsRight(exam_question_small_is_right);
                         holder.lay_B.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content(),exam_question_small_is_right);
                     }else{
                         holder.lay_B.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content());
                     }

                    break;
                case 2:
                     holder.lay_C.setVisibility(View.VISIBLE);
                     if(my_answer.contains(optionInfo.getOption_name())){
                         holder.lay_C.setIsRight(exam_question_small_is_right);
                         holder.lay_C.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content(),exam_question_small_is_right);
                     }else{
                         holder.lay_C.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content());
                     }

                    break;
                case 3:
                     holder.lay_D.setVisibility(View.VISIBLE);
                     if(my_answer.contains(optionInfo.getOption_name())){
                         holder.lay_D.setIsRight(exam_question_small_is_right);
                         holder.lay_D.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content(),exam_question_small_is_right);
                     }else{
                         holder.lay_D.setTitle(optionInfo.getOption_name(),optionInfo.getOption_content());
                     }

                    break;
            }
            index++;

        }
        //答案
        holder.tv_question_answer.setText("答案  "+correct);
        // The analysis goes through the same HTML-to-plain-text path as the question content.
        holder.tv_question_analysis.setText(Html.fromHtml(HTMLUtil.replaceImgTag(item.getQuestion_analysis())).toString());
    }

    /**
     * Its fields are filled by the HomeAnalysisAdapter$BookViewHolder_ViewBinding constructor that
     * ButterKnife.bind runs.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_exercise_question_order)
        TextView tv_exercise_question_order;

        @BindView(R.id.tv_exercise_question_small_is_right)
        TextView tv_exercise_question_small_is_right;


        @BindView(R.id.tv_question_small_content)
        FlexibleRichTextView tv_question_small_content;

        @BindView(R.id.lay_A)
        SingleElectionView lay_A;
        @BindView(R.id.lay_B)
        SingleElectionView lay_B;
        @BindView(R.id.lay_C)
        SingleElectionView lay_C;
        @BindView(R.id.lay_D)
        SingleElectionView lay_D;


        @BindView(R.id.tv_question_answer)
        TextView tv_question_answer;

        @BindView(R.id.tv_question_analysis)
        FlexibleRichTextView tv_question_analysis;

        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }



}
