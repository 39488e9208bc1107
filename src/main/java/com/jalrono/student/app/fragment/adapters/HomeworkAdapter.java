/*
 * Shows exam records as list rows, filling each row's holder from one ExamInfo with date, name,
 * lesson order, a type badge, the answer mode and an action label with an icon. The base adapter
 * asks onCreateDefaultViewHolder for data rows and onBindDefaultViewHolder to fill them. The
 * adapter registers itself as the header callback, so the base gets its header holder from
 * onCreateHeaderHolder. Colors and drawables are read through the inherited mContext.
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
import com.jalrono.student.api.bean.ExamInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

public class HomeworkAdapter extends BaseGeneralRecyclerAdapter<ExamInfo>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{
    public HomeworkAdapter(Callback callback,int mode) {
        super(callback,mode);
        // Passing this means the header rows are built by onCreateHeaderHolder and
        // onBindHeaderHolder below.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent supplies layout params while RecyclerView
        // attaches the row itself.
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_homework, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExamInfo item, int position) {
        // The cast holds because onCreateDefaultViewHolder only ever returns BookViewHolder.
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        bookViewHolder.m_tv_date.setText(item.getUpdated_at());
        bookViewHolder.m_tv_title.setText(item.getExam_name());
        // The lesson order number is placed between two fixed characters; for example, order 3
        // gives 3 wrapped in that label.
        bookViewHolder.m_tv_count.setText("第"+item.getCourse_plan_item_order()+"节");
        bookViewHolder.m_tv_exam_type_name.setText(item.getExam_type_name());
        // equals is called on the type name, so it must be non-null. Only the exact literal gets
        // exam_text_color with bg_button_puper, and every other name gets
        // error_setting_select_text with bg_button_orange_grade.
        if (item.getExam_type_name().equals("课后练习")) {
            bookViewHolder.m_tv_exam_type_name.setTextColor(mContext.getResources().getColor(R.color.exam_text_color));
            bookViewHolder.m_tv_exam_type_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_puper));
        }else{
            bookViewHolder.m_tv_exam_type_name.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
            bookViewHolder.m_tv_exam_type_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_orange_grade));
        }

        // Answer type 1 shows APP. Any other value shows the second label and falls to the else
        // branch below.
        bookViewHolder.m_tv_answer_type.setText("答题方式："+(item.getExam_answer_type()==1?"APP":"线下"));
        if(item.getExam_answer_type()==1){
            // Rows are recycled, so every branch sets the label text, its color and the icon, and
            // no value from a previously bound item carries over. Only status 3 switches to
            // exam_begin_text_color and icon_view_report. Status 2 and any other status keep
            // icon_view and differ only in the label.
            switch (item.getExam_student_status())
            {
                case 2:
                    bookViewHolder.m_tv_begin.setText("开始练习");
                    bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
                    bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view);
                    break;
                case 3:
                    bookViewHolder.m_tv_begin.setText("查看报告");
                    bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.exam_begin_text_color));
                    bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view_report);
                    break;
                default:
                    bookViewHolder.m_tv_begin.setText("阅卷中");
                    bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
                    bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view);
                    break;
            }
        }else{
            // For non-app answering the upload flag decides first. Flag 1 with status 3 gives the
            // report look, and flag 1 with any other status gives a second label. Any flag other
            // than 1 gives a third label, whatever the status.
            switch (item.getExam_student_is_upload_answer())
            {
                case 1:
                    if(item.getExam_student_status()==3){
                        bookViewHolder.m_tv_begin.setText("查看报告");
                        bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.exam_begin_text_color));
                        bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view_report);
                    }else {
                        bookViewHolder.m_tv_begin.setText("修改答卷");
                        bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
                        bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view);
                    }
                    break;
                default:
                    bookViewHolder.m_tv_begin.setText("上传答卷");
                    bookViewHolder.m_tv_begin.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
                    bookViewHolder.m_iv_view.setImageResource(R.mipmap.icon_view);
                    break;
            }
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the inherited mHeaderView as is; no layout is inflated for the header.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }
    /**
     * The fields are package-private so the matching _ViewBinding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView m_tv_date;
        @BindView(R.id.tv_begin)
        TextView m_tv_begin;
        @BindView(R.id.tv_title)
        TextView m_tv_title;
        @BindView(R.id.tv_count)
        TextView m_tv_count;
        @BindView(R.id.tv_exam_type_name)
        TextView m_tv_exam_type_name;
        @BindView(R.id.iv_view)
        ImageView m_iv_view;
        @BindView(R.id.tv_answer_type)
        TextView m_tv_answer_type;
        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
