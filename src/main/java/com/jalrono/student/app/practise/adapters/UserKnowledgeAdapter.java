/*
 * Shows KnowledgeInfo items as rows with a name and a check icon. Tapping the icon flips the
 * item's own check flag, redraws the icon and, when a KnowledgeCheckEvent was given, reports the
 * knowledge id with its new state. The row holder's two views are filled in by ButterKnife. The
 * adapter also serves as its own header callback, wrapping the inherited header view.
 */
package com.jalrono.student.app.practise.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrono.student.R;
import com.jalrono.student.api.bean.KnowledgeInfo;
import com.jalrono.student.app.controllers.events.KnowledgeCheckEvent;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

public class UserKnowledgeAdapter extends BaseGeneralRecyclerAdapter<KnowledgeInfo> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * May be null; clicks then still toggle the item but report nothing.
     */
    KnowledgeCheckEvent mCheckEvent;

    public UserKnowledgeAdapter(Callback callback, int mode,KnowledgeCheckEvent checkEvent) {
        super(callback, mode);
        this.mCheckEvent=checkEvent;
        // Registers this adapter as its own header callback, supplying the two header methods at
        // the end.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final KnowledgeInfo item, int position) {
        final BookViewHolder h = (BookViewHolder) holder;
        h.m_tv_title.setText(item.getKnowledge_name());
        // A recycled holder still shows the icon of its previous item, so it is set from this one.
        h.m_iv_checked.setImageResource(item.isCheck() ? R.mipmap.icon_checked : R.mipmap.icon_un_checked);
        // Each bind sets a new listener that holds this item, so a recycled row acts on its
        // current item and not on an earlier one.
        h.m_iv_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the item itself, so it outlives scrolling and is what the
                // icon is drawn from on rebind.
                item.setCheck(!item.isCheck());
                if(item.isCheck()){
                    h.m_iv_checked.setImageResource(R.mipmap.icon_checked);
                }
                else {
                    h.m_iv_checked.setImageResource(R.mipmap.icon_un_checked);
                }
                if(mCheckEvent!=null) mCheckEvent.KnowledgeCheck(item.getKnowledge_id(),item.isCheck());
            }
        });
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        return new UserKnowledgeAdapter.BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_user_knowledge, parent, false));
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
        // The header holder wraps mHeaderView inherited from the base adapter.
        return new BaseRecyclerAdapter.HeaderViewHolder(this.mHeaderView);
    }

    /**
     * Left empty because the header has no data for each position.
     */
    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
