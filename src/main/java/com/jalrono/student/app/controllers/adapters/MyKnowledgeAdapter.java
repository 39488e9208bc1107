/*
 * Supplies RecyclerView rows for a list of ErrorQuestionPracticeInfo items through
 * BaseGeneralRecyclerAdapter. The base adapter calls onCreateDefaultViewHolder and
 * onBindDefaultViewHolder for item rows, and calls the header methods for the header slot. Item
 * rows inflate item_list_my_knowledge. The header row wraps the base adapter's mHeaderView in a
 * HeaderViewHolder.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorQuestionPracticeInfo;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

public class MyKnowledgeAdapter extends BaseGeneralRecyclerAdapter<ErrorQuestionPracticeInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    public MyKnowledgeAdapter(Callback callback, int mode) {
        super(callback, mode);
        // Registering itself as the header callback is what lets the base adapter reach
        // onCreateHeaderHolder and onBindHeaderHolder in this class.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_my_knowledge, viewGroup, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ErrorQuestionPracticeInfo item, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the single mHeaderView held by the base adapter instead of inflating a new view,
        // so the header content is whatever was set on the base adapter.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        BookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
