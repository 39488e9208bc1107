/*
 * Renders QuestionInfo items as analysis cards. Each card shows the question's order number,
 * whether the student's answer was right, the stem, up to four options A to D marked against the
 * student's answer, the joined correct option names and the analysis text.
 * BaseGeneralRecyclerAdapter drives the create and bind calls. The constructor registers the
 * adapter as its own header callback, so the shared mHeaderView appears as the header row.
 * BookViewHolder holds all per-row views, and TopicAnalysisAdapter$BookViewHolder_ViewBinding
 * fills them through ButterKnife.
 */
package com.jalrono.student.app.controllers.adapters;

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
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.api.bean.QuestionSmallInfo;
import com.jalrono.student.app.widget.SingleElectionView;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.util.HTMLUtil;

public class TopicAnalysisAdapter extends BaseGeneralRecyclerAdapter<QuestionInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    public TopicAnalysisAdapter(Callback callback, int mode) {
        super(callback, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_topicanalysis, viewGroup, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, QuestionInfo questionInfo, int position) {
        BookViewHolder holder = (BookViewHolder) viewHolder;

        holder.tv_exercise_question_order.setText(String.valueOf(questionInfo.getExercise_question_order()));

        // Only the first small question is shown. An empty exercise_question_small list makes
        // get(0) throw IndexOutOfBoundsException.
        QuestionSmallInfo questionSmallInfo = questionInfo.getExercise_question_small().get(0);
        int exercise_question_small_is_right = questionSmallInfo.getExercise_question_small_is_right();
        // 0, 1 and 2 select the labels for not done, correct and wrong. Any other value leaves the
        // label as it was.
        switch (exercise_question_small_is_right) {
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

        // All four option views are hidden first because holders are reused. For example, a
        // two-option question bound into a holder that last showed four options would otherwise
        // still show C and D. The loop below shows only the slots it fills.
        holder.lay_A.setVisibility(View.GONE);
        holder.lay_B.setVisibility(View.GONE);
        holder.lay_C.setVisibility(View.GONE);
        holder.lay_D.setVisibility(View.GONE);

        QuestionSmallInfo question_small = questionSmallInfo.getQuestion_small();
        // The stem passes through HTMLUtil.replaceImgTag, then Html.fromHtml(...).toString(), so
        // the text view receives plain text rather than rendered markup.
        holder.tv_question_small_content.setText(Html.fromHtml(HTMLUtil.replaceImgTag(question_small.getQuestion_small_content())).toString());

        int optionIndex = 0;
        // Collects the names of options whose is_right is 1, separated by commas. If options A and
        // C are right, correct becomes "A,C" and the answer line reads "答案  A,C".
        String correct = "";
        String my_answer = questionSmallInfo.getExercise_question_small_answer();
        for (OptionInfo item : question_small.getOption()) {
            if (item.getIs_right() == 1) {
                if (correct != "")
                    correct += ",";
                correct += item.getOption_name();
            }
            // Options go to view slots by their position in the list, not by option_name. A fifth
            // or later option has no slot, but its name can still be added to correct.
            switch (optionIndex) {
                case 0:
                    holder.lay_A.setVisibility(View.VISIBLE);
                    // contains is a substring test, so a stored answer of "A,C" marks both A and C
                    // as chosen. A chosen option gets the question's overall result through
                    // setIsRight and the three-argument setTitle. Every other option gets the
                    // plain two-argument title.
                    if (my_answer.contains(item.getOption_name())) {
                        holder.lay_A.setIsRight(exercise_question_small_is_right);
                        holder.lay_A.setTitle(item.getOption_name(), item.getOption_content(), exercise_question_small_is_right);
                    } else
                        holder.lay_A.setTitle(item.getOption_name(), item.getOption_content());
                    break;
                case 1:
                    holder.lay_B.setVisibility(View.VISIBLE);
                    if (my_answer.contains(item.getOption_name())) {
                        holder.lay_B.setIsRight(exercise_question_small_is_right);
                        holder.lay_B.setTitle(item.getOption_name(), item.getOption_content(), exercise_question_small_is_right);
                    } else
                        holder.lay_B.setTitle(item.getOption_name(), item.getOption_content());
                    break;
                case 2:
                    holder.lay_C.setVisibility(View.VISIBLE);
                    if (my_answer.contains(item.getOption_name())) {
                        holder.lay_C.setIsRight(exercise_question_small_is_right);
                        holder.lay_C.setTitle(item.getOption_name(), item.getOption_content(), exercise_question_small_is_right);
                    } else
                        holder.lay_C.setTitle(item.getOption_name(), item.getOption_content());
                    break;
                case 3:
                    holder.lay_D.setVisibility(View.VISIBLE);
                    if (my_answer.contains(item.getOption_name())) {
                        holder.lay_D.setIsRight(exercise_question_small_is_right);
                        holder.lay_D.setTitle(item.getOption_name(), item.getOption_content(), exercise_question_small_is_right);
                    } else
                        holder.lay_D.setTitle(item.getOption_name(), item.getOption_content());
                    break;
            }
            optionIndex++;
        }
        holder.tv_question_answer.setText("答案  " + correct);
        // The analysis text goes through the same replaceImgTag and fromHtml(...).toString() path
        // as the stem, so it also ends up as plain text.
        holder.tv_question_analysis.setText(Html.fromHtml(HTMLUtil.replaceImgTag(questionInfo.getQuestion().getQuestion_analysis())).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_exercise_question_order)
        TextView tv_exercise_question_order;
        @BindView(R.id.tv_exercise_question_small_is_right)
        TextView tv_exercise_question_small_is_right;

        @BindView(R.id.tv_question_small_content)
        FlexibleRichTextView tv_question_small_content;

        @BindView(R.id.tv_question_analysis)
        FlexibleRichTextView tv_question_analysis;

        @BindView(R.id.tv_question_answer)
        TextView tv_question_answer;

        @BindView(R.id.lay_A)
        SingleElectionView lay_A;

        @BindView(R.id.lay_B)
        SingleElectionView lay_B;

        @BindView(R.id.lay_C)
        SingleElectionView lay_C;

        @BindView(R.id.lay_D)
        SingleElectionView lay_D;

        BookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
