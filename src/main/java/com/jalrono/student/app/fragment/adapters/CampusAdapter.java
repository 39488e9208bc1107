/*
 * Lists a student's campuses, one StudentInfo per row, showing the campus name and a check icon
 * for the entry whose is_current_login flag is "1". Tapping a row's icon makes the list a single
 * choice: every item's flag becomes "0", the tapped item's becomes "1", all rows are redrawn, and
 * then the listener given to setOnCheckedChange receives the tapped icon view. The adapter passes
 * itself as its own header callback, and its header holder wraps the inherited header view.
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
import com.jalrono.student.app.account.bean.StudentInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

public class CampusAdapter extends BaseGeneralRecyclerAdapter<StudentInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * May stay null; a tap then only updates the flags and icons.
     */
    private View.OnClickListener onCheckedChange;

    public CampusAdapter(Callback callback, int mode) {
        super(callback, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new BookViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_campus, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder,
                                           StudentInfo item, int position) {
        final BookViewHolder holder = (BookViewHolder) viewHolder;
        holder.m_tv_title.setText(item.getCampus().getCampus_name());
        // The flag is a string, so only exactly "1" shows the checked icon; a null flag throws
        // NullPointerException here.
        if (item.getIs_current_login().equals("1")) {
            holder.m_iv_checked.setImageResource(R.mipmap.icon_checked);
        } else {
            holder.m_iv_checked.setImageResource(R.mipmap.icon_un_checked);
        }
        holder.m_iv_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**先把集合中的选中项取消**/
                for(StudentInfo mStudentInfo:getItems()){
                    mStudentInfo.setIs_current_login("0");
                }
                /**把选中项设置成1**/
                item.setIs_current_login("1");
                // Every row is redrawn because the previously checked row must also switch its
                // icon.
                notifyDataSetChanged();
                // The listener runs after the flags change, so it can read the new selection from
                // the items.
                if (onCheckedChange != null) {
                    onCheckedChange.onClick(v);
                }
            }
        });
    }

    /**
     * 设置选中监听
     */
    public void setOnCheckedChange(View.OnClickListener onCheckedChange) {
        this.onCheckedChange = onCheckedChange;
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView m_tv_title;

        @BindView(R.id.iv_checked)
        ImageView m_iv_checked;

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
