/*
 * Shows one row per ErrorQuestion record, with a thumbnail image and a line giving the record's
 * question count. The image request manager is taken from the callback once in the constructor and
 * passed to ImageLoader.loadImage for every row. The adapter registers itself as the header
 * callback, so the base adapter's mHeaderView becomes the header row.
 */
package com.jalrono.student.app.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorQuestion;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.util.ImageLoader;

public class WrongCollectionAdapter extends BaseGeneralRecyclerAdapter<ErrorQuestion> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    /**
     * Glide RequestManager taken from callback.getImgLoader() in the constructor and shared by
     * every row's image load.
     */
    RequestManager loader;

    public WrongCollectionAdapter(Callback callback, int mode) {
        super(callback, mode);
        loader = callback.getImgLoader();
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
        return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_wrongcollection, viewGroup, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ErrorQuestion error_collectBook, int i) {
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // The count is appended to a fixed label, so a record with a count of 5 reads "识别题目数：5".
        holder.m_tv_title.setText("识别题目数：" + error_collectBook.getQ_count());
        ImageLoader.loadImage(loader, holder.m_iv_thumb, error_collectBook.getError_question_collect_img());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView m_tv_title;
        @BindView(R.id.iv_thumb)
        ImageView m_iv_thumb;

        BookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
