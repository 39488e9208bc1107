/*
 * Shows one question's answer options as a list with a header slot at position 0, so adapter
 * position p maps to option p-1. Each option row holds a normal and a selected layout, and binding
 * shows one of them based on the option's selected flag. A tap toggles that flag, clearing all
 * flags first for category ids 1 and 6, then redraws the list. update swaps in a new option list
 * and category id together.
 */
package com.jalrono.student.app.fragment.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.util.HTMLUtil;

import java.util.List;

public class OnlinePracticeAdapter extends RecyclerView.Adapter<OnlinePracticeAdapter.OnlinePracticeViewHolder> {
    /**
     * View type to indicate if it is header
     */
    public static final int TYPE_HEADER = 0;
    /**
     * View type to indicate if it is footer
     */
    public static final int TYPE_FOOTER = 1;
    /**
     * View type to indicate if it is normal view
     */
    public static final int TYPE_NORMAL = 2;


    /**
     * Context from Constructor
     */
    private Context mContext;

    /**
     * Data list to show
     */
    private List<OptionInfo> mList;

    /**
     * HeaderView to show
     */
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // The header slot exists whether or not a view is set, because getItemCount always adds
        // one, so the slot changes rather than being inserted.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header and every other position is TYPE_NORMAL, so TYPE_FOOTER is
        // never returned.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * Defaults to 1, so before update is called taps behave as single choice.
     */
    private int mQuestion_type_category_id = 1;
    public void update(List<OptionInfo> list,int question_type_category_id){
        // The list is kept by reference; taps later write selection flags into these same
        // OptionInfo objects.
        this.mList=list;
        Log.i("question_type",String.valueOf(question_type_category_id));
        this.mQuestion_type_category_id=question_type_category_id;
        notifyDataSetChanged();
    }

    public OnlinePracticeAdapter(Context context, List<OptionInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    @NonNull
    public OnlinePracticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no header view set, position 0 gets an inflated option row, which onBindViewHolder
        // leaves blank because that position is still TYPE_HEADER.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new OnlinePracticeViewHolder(mHeaderView);
        }

        return new OnlinePracticeViewHolder(LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_list_online_practice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OnlinePracticeViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            // Offset by one for the header slot; for example, position 1 binds option 0.
            final OptionInfo optionInfo = mList.get(position-1);
            holder.m_tv_option.setText(optionInfo.getOption_name());
            // Image tags are rewritten by HTMLUtil, the result is parsed as HTML, and toString
            // flattens it to plain text, so styling is dropped before display.
            Spanned spanned= Html.fromHtml(HTMLUtil.replaceImgTag(optionInfo.getOption_content()));
            holder.m_tv_title.setText(spanned.toString());
            holder.m_tv_title.setVisibility(View.VISIBLE);

            // The selected layout gets the same name and content, so switching layouts needs no
            // new text.
            holder.m_tv_option_selected.setText(optionInfo.getOption_name());
            Spanned spanned2= Html.fromHtml(HTMLUtil.replaceImgTag(optionInfo.getOption_content()));
            holder.m_tv_title_selected.setText(spanned2.toString());
            // Exactly one of the two layouts is visible per row.
            if (optionInfo.isSelected()) {
                holder.m_lay_normal.setVisibility(View.GONE);
                holder.m_lay_selected.setVisibility(View.VISIBLE);
            } else {
                holder.m_lay_normal.setVisibility(View.VISIBLE);
                holder.m_lay_selected.setVisibility(View.GONE);
            }
            // Each bind sets a new listener that captures this row's optionInfo, replacing the one
            // from the row's previous item.
            holder.m_lay_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For these question types only one option may be selected at a time
                    if (mQuestion_type_category_id == 1|| mQuestion_type_category_id == 6) {
                        for (OptionInfo op : mList) {
                            op.setSelected(false);
                        }
                    }
                    // The flag is read after the clearing loop, so in single-choice mode a tapped
                    // option always ends selected, even if it was already selected. In other
                    // categories it simply flips.
                    optionInfo.setSelected(!optionInfo.isSelected());
                    // Refreshes everything because in single-choice mode any row may have changed.
                    notifyDataSetChanged();
                }
            });
        } else if (getItemViewType(position) == TYPE_HEADER) {
            // Header rows carry no bound fields, so nothing is bound.
            return;
        } else {
            return;
        }


    }


    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list gives a count of 1.
        return mList.size() + 1;
    }

    /**
     * Inner rather than static so the constructor can compare against the adapter's mHeaderView.
     */
    class OnlinePracticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lay_selected)
        View m_lay_selected;
        @BindView(R.id.lay_normal)
        View m_lay_normal;
        @BindView(R.id.lay_root)
        View m_lay_root;
        @BindView(R.id.tv_title)
        FlexibleRichTextView m_tv_title;
        @BindView(R.id.tv_option)
        TextView m_tv_option;
        @BindView(R.id.tv_title_selected)
        FlexibleRichTextView m_tv_title_selected;
        @BindView(R.id.tv_option_selected)
        TextView m_tv_option_selected;


        OnlinePracticeViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the row ids, so binding is skipped and its fields stay
            // null; onBindViewHolder never touches them for position 0.
            if (itemView == mHeaderView) {
                return;
            } else {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
