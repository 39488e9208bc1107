/*
 * Turns a list of wrong-question practice records into rows showing the error date, the first
 * small question, up to four options, the correct option name and a collapsible analysis. The base
 * adapter calls onCreateDefaultViewHolder to inflate each row and onBindDefaultViewHolder to fill
 * it. Every bind resets the option visibility, the title and the analysis state first, because
 * holders are reused for other items. The adapter also serves as its own header callback, wrapping
 * the base class's mHeaderView in a header holder that has nothing to bind.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorQuestionPracticeInfo;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.api.bean.QuestionSmallInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.util.HTMLUtil;

/**
 * 练题记录
 */
public class WrongHistoryAdapter extends BaseGeneralRecyclerAdapter<ErrorQuestionPracticeInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    private View.OnClickListener onDelClickListener;

    public WrongHistoryAdapter(BaseGeneralRecyclerAdapter.Callback callback, int mode) {
        super(callback, mode);
        // Registers this adapter so the base adapter routes header creation and binding to
        // onCreateHeaderHolder and onBindHeaderHolder below.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_wronghistory, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder vh, ErrorQuestionPracticeInfo item, int position) {

        final BookViewHolder holder = (BookViewHolder) vh;
        // Counts the options in order so the nth option goes to slot A, B, C or D.
        int i = 0;
        holder.m_tv_time.setText("错误日期："+item.getCollect_time());
        // The analysis HTML goes through HTMLUtil.replaceImgTag, is parsed by Html.fromHtml, and
        // is flattened with toString, so only plain text reaches the view.
        holder.m_tv_parse_content.setText(Html.fromHtml(HTMLUtil.replaceImgTag(item.getQuestion_analysis())).toString());
        String answer = "";
        // All four option views are hidden first so a reused row never keeps options from an
        // earlier item. Only the options present are shown again below.
        holder.m_tv_A.setVisibility(View.GONE);
        holder.m_tv_B.setVisibility(View.GONE);
        holder.m_tv_C.setVisibility(View.GONE);
        holder.m_tv_D.setVisibility(View.GONE);
        // Only the first small question is shown. With a null or empty list, no options are shown
        // and the title and answer are empty.
        holder.m_tv_title.setText("");
        if(item.getQuestion_small()!=null&&item.getQuestion_small().size()>0){
            QuestionSmallInfo questionSmallInfo = item.getQuestion_small().get(0);
            holder.m_tv_title.setText(Html.fromHtml(HTMLUtil.replaceImgTag(questionSmallInfo.getQuestion_small_content())).toString());
            // If more than one option has is_right equal to 1, the last one wins. For example,
            // with flags 0, 1, 1 the answer is the third option's name. Options after the fourth
            // match no case and are never shown, but they can still set answer.
            for (OptionInfo op:questionSmallInfo.getOption()){
                if (op.getIs_right()==1){
                    answer = op.getOption_name();
                }
                switch (i){
                    case 0:
                        holder.m_tv_A.setText(Html.fromHtml(op.getOption()).toString());
                        holder.m_tv_A.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.m_tv_B.setText(Html.fromHtml(op.getOption()).toString());
                        holder.m_tv_B.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.m_tv_C.setText(Html.fromHtml(op.getOption()).toString());
                        holder.m_tv_C.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.m_tv_D.setText(Html.fromHtml(op.getOption()).toString());
                        holder.m_tv_D.setVisibility(View.VISIBLE);
                        break;
                }
                i ++;
            }
        }
        // The answer stays empty when no option is flagged right or there is no small question.
        holder.m_tv_parse_answer.setText(answer);
        // Each bind starts collapsed, so a reused row does not keep another item's expanded
        // analysis.
        holder.m_lay_parse.setVisibility(View.GONE);
        holder.m_tv_parse.setText("查看解析");
        holder.m_iv_parse.setImageResource(R.mipmap.icon_down);

        // A new listener replaces the old one on every bind. It decides what to do from the
        // current visibility of m_lay_parse, so it needs no flag of its own.
        holder.m_tv_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.m_lay_parse.getVisibility()==View.VISIBLE){
                    holder.m_lay_parse.setVisibility(View.GONE);
                    holder.m_tv_parse.setText("查看解析");
                    holder.m_iv_parse.setImageResource(R.mipmap.icon_down);
                }else{
                    holder.m_lay_parse.setVisibility(View.VISIBLE);
                    holder.m_tv_parse.setText("关闭解析");
                    holder.m_iv_parse.setImageResource(R.mipmap.icon_up);
                }
            }
        });

    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the generated
     * _ViewBinding class. They stay null until that call.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView m_tv_time;
        @BindView(R.id.tv_parse)
        TextView m_tv_parse;
        @BindView(R.id.tv_title)
        FlexibleRichTextView m_tv_title;
        @BindView(R.id.tv_parse_answer)
        TextView m_tv_parse_answer;
        @BindView(R.id.tv_A)
        FlexibleRichTextView m_tv_A;
        @BindView(R.id.tv_B)
        FlexibleRichTextView m_tv_B;
        @BindView(R.id.tv_C)
        FlexibleRichTextView m_tv_C;
        @BindView(R.id.tv_D)
        FlexibleRichTextView m_tv_D;
        @BindView(R.id.tv_parse_content)
        FlexibleRichTextView m_tv_parse_content;
        @BindView(R.id.iv_parse)
        ImageView m_iv_parse;
        @BindView(R.id.lay_parse)
        View m_lay_parse;

        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }


    /**
     * Reuses the header view held by the base adapter instead of inflating one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
    }

    /**
     * The header shows no per-item data, so there is nothing to bind.
     */
    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
