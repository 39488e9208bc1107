/*
 * Shows Book items in rows inflated from the course item layout; the bind step sets nothing per
 * item, so each row shows what the layout itself defines. The holder binds no views, and the
 * header holder wraps the inherited header view.
 */
package com.jalrono.student.app.fragment.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalrono.student.R;
import com.jalrono.student.app.bean.Book;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

public class CourseAdapter extends BaseGeneralRecyclerAdapter<Book> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {


    /**
     * Passes itself to setOnLoadingHeaderCallBack, since it implements that callback, so header
     * rows come from onCreateHeaderHolder below.
     */
    public CourseAdapter(Callback callback, int mode) {
        super(callback, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new BookViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_course, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, Book item, int position) {

    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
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
