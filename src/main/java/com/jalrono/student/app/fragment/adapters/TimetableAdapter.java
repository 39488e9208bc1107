/*
 * Shows a list of CourseStudent lessons. Each row shows the plan and subject name, teacher, lesson
 * number, start time, a finished or pending icon, and one chip per knowledge point. Rows are
 * inflated from item_list_timetable and filled in onBindDefaultViewHolder. The adapter also
 * registers itself as the header callback, so a header row wraps mHeaderView.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrono.student.R;
import com.jalrono.student.api.bean.CourseStudent;
import com.jalrono.student.api.bean.KnowledgeInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

import net.oschina.common.widget.FlowLayout;

public class TimetableAdapter extends BaseGeneralRecyclerAdapter<CourseStudent> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{
    public TimetableAdapter(Callback callback, int mode) {
        super(callback, mode);
        // Registering itself lets the base adapter use onCreateHeaderHolder and onBindHeaderHolder
        // below for the header row.
        this.setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_timetable, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, CourseStudent item, int position) {
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // For plan name Algebra and subject Math the title reads Algebra(Math). The teacher and
        // lesson lines wrap their values in fixed labels the same way.
        holder.m_tv_title.setText(item.getCourse_plan_name()+"("+item.getSubject_name()+")");
        holder.m_tv_teacher.setText("教师："+item.getSaas_full_name());
        holder.m_tv_order.setText("第"+item.getCourse_plan_item_order()+"节课");
        holder.m_tv_begintime.setText(item.getCourse_start_at());
        // Any status other than 3 gets the pending icon.
        if(item.getCourse_status()==3) { // 3 表示已结束
            holder.m_iv_status.setImageResource(R.mipmap.icon_over);
        }else{
            holder.m_iv_status.setImageResource(R.mipmap.icon_unover);
        }

        // Holders are recycled, so chips left from the previously bound item must be removed
        // before this item's chips are added.
        holder.m_lay_knowledge.removeAllViews();
        for(KnowledgeInfo knowledgeInfo:item.getCourse_knowledges()){
            holder.m_lay_knowledge.addView(createButton(knowledgeInfo.getKnowledge_name(),holder.m_lay_knowledge));
        }
    }

    /**
     * Inflates one chip per knowledge name. Passing the parent with attach set to false gives the
     * TextView layout params from the FlowLayout and leaves the addView call to the caller.
     */
    private TextView createButton(String knowledge_name,ViewGroup parent) {
        TextView btn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.timeable_item_button, parent, false);
        btn.setText(knowledge_name);
        return btn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * TimetableAdapter$BookViewHolder_ViewBinding. They stay set until that binding is unbound.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView m_tv_title;
        @BindView(R.id.tv_teacher)
        TextView m_tv_teacher;
        @BindView(R.id.tv_order)
        TextView m_tv_order;
        @BindView(R.id.tv_begintime)
        TextView m_tv_begintime;
        @BindView(R.id.iv_status)
        ImageView m_iv_status;
        @BindView(R.id.lay_knowledge)
        FlowLayout m_lay_knowledge;

        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
