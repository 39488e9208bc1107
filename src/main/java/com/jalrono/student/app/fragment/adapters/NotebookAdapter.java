/*
 * Lists exercise submissions as rows, showing subject, submit time, correct rate, time spent and
 * knowledge point count, each after a fixed label. The base adapter creates data rows through
 * onCreateDefaultViewHolder and fills them through onBindDefaultViewHolder. Registering this
 * adapter as the header callback lets the base build its header holder from mHeaderView.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExerciseInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.util.StringUtils;

public class NotebookAdapter extends BaseGeneralRecyclerAdapter<ExerciseInfo>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    public NotebookAdapter(Callback callback, int mode) {
        super(callback, mode);
        // Makes onCreateHeaderHolder and onBindHeaderHolder below the ones the base uses for its
        // header row.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_notebook, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExerciseInfo item, int position) {
        // The cast holds because onCreateDefaultViewHolder only returns BookViewHolder.
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        bookViewHolder.m_tv_subject_full_name.setText(item.getSubject_full_name());
        bookViewHolder.m_tv_time.setText("交卷时间："+item.getExercise_submit_time());
        // The rate is shown as the getter returns it, with a percent sign appended and no rounding
        // here; for example, 85 becomes the label followed by 85%.
        bookViewHolder.m_tv_correct_rate.setText("正确率："+item.getCorrectRate()+"%");
        // Formatting of the raw duration is left entirely to StringUtils.timeToMM.
        bookViewHolder.m_tv_use_time.setText("练习耗时："+ StringUtils.timeToMM(item.getExercise_actual_time()));
        bookViewHolder.m_tv_knowledge_count.setText("涉及知识点数目："+item.getExercise_knowledge_count()+"个");

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Reuses the inherited mHeaderView unchanged as the header row.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The fields stay package-private so the matching _ViewBinding class can fill them during
     * ButterKnife.bind.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_subject_full_name)
        TextView m_tv_subject_full_name;
        @BindView(R.id.tv_time)
        TextView m_tv_time;
        @BindView(R.id.tv_correct_rate)
        TextView m_tv_correct_rate;
        @BindView(R.id.tv_use_time)
        TextView m_tv_use_time;
        @BindView(R.id.tv_knowledge_count)
        TextView m_tv_knowledge_count;


        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
