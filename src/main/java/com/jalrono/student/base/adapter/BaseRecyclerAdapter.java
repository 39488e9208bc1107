/*
 * Adapter base that lays out an optional header row, the data rows and an optional footer row,
 * chosen once by the mode passed to the constructor. Subclasses only create and bind data rows.
 * The adapter converts between adapter positions and data indexes by subtracting one when a header
 * exists. Header rows come from the OnLoadingHeaderCallBack, and the footer shows whatever state
 * setState last stored.
 */
package com.jalrono.student.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrono.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带可选头部和底部的列表适配器。头部由 OnLoadingHeaderCallBack 提供；底部显示加载状态（setState）。
 * position 参数都指数据项的位置，不含头部。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 布局模式：有无头部、底部
     */
    public static final int NEITHER = 0;
    /**
     * hasHeader and hasFooter test only these values, so any other mode value behaves like
     * NEITHER.
     */
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    /**
     * 底部状态
     */
    public static final int STATE_NO_MORE = 1;
    /**
     * The footer handles only these four values; any other value shows an empty text.
     */
    public static final int STATE_HIDE = 5;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    /**
     * The negative types set the header and footer apart from data rows, which all get type 0
     * here.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;

    protected List<T> mItems;
    protected Context mContext;
    private LayoutInflater mInflater;
    protected View mHeaderView;

    /**
     * Fixed at construction, so a header or footer cannot be added or removed later.
     */
    private final int BEHAVIOR_MODE;
    /**
     * The footer starts hidden until setState changes it.
     */
    private int mState = STATE_HIDE;

    private OnItemClickListener onItemClickListener;
    private OnLoadingHeaderCallBack onLoadingHeaderCallBack;

    public BaseRecyclerAdapter(Context context, int mode) {
        mItems = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        BEHAVIOR_MODE = mode;
    }

    private boolean hasHeader() {
        return BEHAVIOR_MODE == ONLY_HEADER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER;
    }

    private boolean hasFooter() {
        return BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items in BOTH_HEADER_FOOTER mode give 7 rows, with the header at 0, data at 1
        // to 5 and the footer at 6.
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // With no data and no header, the footer is row 0.
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // setOnLoadingHeaderCallBack must have been called before an adapter in a header
                // mode is shown, because the mode alone decides that a header row exists.
                return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(mInflater.inflate(R.layout.base_recycler_adapter_footer, parent, false));
            default:
                final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at creation, because a recycled
                        // holder shows different rows. Subtracting the header gives the data
                        // index.
                        int position = holder.getAdapterPosition() - (hasHeader() ? 1 : 0);
                        // getAdapterPosition returns NO_POSITION (-1) while a row is being
                        // removed, and the range check drops such clicks.
                        if (onItemClickListener != null && position >= 0 && position < mItems.size()) {
                            onItemClickListener.onItemClick(position, holder.getItemId());
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                ((FooterViewHolder) holder).bind(mState, mItems.isEmpty());
                break;
            default:
                // Example: with a header, adapter row 3 binds mItems.get(2).
                int index = position - (hasHeader() ? 1 : 0);
                onBindDefaultViewHolder(holder, mItems.get(index), index);
                break;
        }
    }

    /**
     * Called only for data rows, with the type returned by getItemViewType.
     */
    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    /**
     * position is the data index, already adjusted for the header.
     */
    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /**
     * 设置底部状态，isUpdate 为 true 时刷新底部
     */
    public void setState(int state, boolean isUpdate) {
        mState = state;
        if (isUpdate && hasFooter()) {
            // Only the last row is rebound, and only when a footer exists. With isUpdate false,
            // the new state appears at the footer's next bind.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Returns the live list, so changes made through it need a notify call from the caller.
     */
    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        // An out-of-range position gives null rather than an exception.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack onLoadingHeaderCallBack) {
        this.onLoadingHeaderCallBack = onLoadingHeaderCallBack;
    }

    /**
     * 底部：加载中显示进度，其余状态只显示文字，STATE_HIDE 时不显示
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView text;

        FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.footer_progress);
            text = view.findViewById(R.id.footer_text);
        }

        void bind(int state, boolean empty) {
            // STATE_HIDE hides the footer view, but the footer still counts as a row in
            // getItemCount.
            itemView.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            switch (state) {
                case STATE_LOADING:
                    text.setText("正在加载…");
                    break;
                case STATE_NO_MORE:
                    text.setText(empty ? "暂无数据" : "没有更多数据了");
                    break;
                case STATE_LOAD_ERROR:
                    text.setText("加载失败，下拉重试");
                    break;
                default:
                    text.setText("");
                    break;
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }
}
