/*
 * Base activity for a paged list with pull-to-refresh and load-more. initWidget creates and wires
 * the adapter and refresh listeners. initData then builds the shared HTTP handler and starts the
 * first refresh once the layout is posted. Subclasses supply the adapter, the Gson Type and a
 * requestData(keyword) that sends the request. Each response is parsed into
 * ResultBean<PageBean<T>>, and setListData either replaces the rows or appends them, depending on
 * mIsRefresh. onRefreshing sets that flag and onLoadingFinish clears it, so it stays true until
 * the response has been applied.
 */
package com.jalrono.student.base.activities;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.RequestManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;
import com.jalrono.student.util.TLog;
import com.jalrono.student.widget.RecyclerRefreshLayout;
import com.jalrono.student.widget.SimplexToast;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 需要分页加载的列表
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseBackActivity
        implements BaseRecyclerAdapter.OnItemClickListener,
        RecyclerRefreshLayout.SuperRefreshLayoutListener,BaseGeneralRecyclerAdapter.Callback,View.OnClickListener {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;

    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;

    /**
     * A subclass may assign this before initWidget runs; getRecyclerAdapter is called only when it
     * is still null.
     */
    protected BaseRecyclerAdapter<T> mAdapter;

    /**
     * True from a pull-to-refresh until onLoadingFinish; setListData reads it to choose between
     * replacing the rows and appending them.
     */
    protected boolean mIsRefresh;

    protected TextHttpResponseHandler mHandler;

    /**
     * Keeps the latest next/previous page values across requests, plus the rows of the last
     * refresh.
     */
    protected PageBean<T> mBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_base_recycler;
    }

    /**
     * 是否显示标题栏
     * @param isShow
     */
    public void showNavBar(boolean isShow){
        mTitleBar.setVisibility(isShow? View.VISIBLE:View.GONE);
    }

    /**
     * 设置导航图标
     * @param resourceid
     */
    public void setNavMore(int resourceid,View.OnClickListener clickListener){
        mTitleBar.setIcon(resourceid);
        mTitleBar.setIconOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click goes on to the base class handler.
        switch (v.getId()){

        }
        super.onClick(v);
    }

    /**
     * 设置导航标题
     * @param head
     */
    public void setNavTitle(String head){
        mTitleBar.setTitle(head);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAdapter = mAdapter == null ? getRecyclerAdapter() : mAdapter;
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    @Override
    protected void initData() {
        super.initData();
        mBean = new PageBean<>();
        // One handler is shared by every list request and kept in a protected field, which lets
        // requestData overrides pass it to their HTTP calls.
        mHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLoadingFailure();
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TLog.log("HttpResponseHandler:onSuccess responseString:" + responseString);
                try {
                    // Generic T is erased at runtime, so getType must describe the full
                    // ResultBean<PageBean<T>> for Gson to build typed rows.
                    ResultBean<PageBean<T>> resultBean = AppOperator.createGson().fromJson(responseString, getType());
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getData().getRows() != null) {
                        setListData(resultBean);
                        onRequestSuccess(resultBean.getCode());
                    } else {
                        // A failed result, or rows that are null, ends paging with STATE_NO_MORE;
                        // code 204 also shows the server's message as a toast.
                        if (resultBean.getCode() == 204) {
                            SimplexToast.show(BaseRecyclerViewActivity.this, resultBean.getMsg());
                        }
                        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or processing exception is sent on to onFailure, which sets the
                    // error or no-more state and shows the common error.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                onLoadingStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadingFinish();
            }

            /**
             * 成功后
             * @param code
             */
            protected void onRequestSuccess(int code) {

            }
        };
        // Posting waits until the layout is attached, so the spinner appears before onRefreshing
        // sends the first request.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    /**
     * Applies a response string supplied directly rather than through mHandler. It calls
     * onLoadingFinish itself because no onFinish callback will follow, and it only prints
     * exceptions.
     */
    public void initFromString(String responseString) {
        TLog.log("HttpResponseHandler:onSuccess responseString:" + responseString);
        try {
            ResultBean<PageBean<T>> resultBean = AppOperator.createGson().fromJson(responseString, getType());
            if (resultBean != null && resultBean.isSuccess() && resultBean.getData().getRows() != null) {
                setListData(resultBean);
                onLoadingFinish();
            } else {
                if (resultBean != null && resultBean.getCode() == 204) {
                    SimplexToast.show(BaseRecyclerViewActivity.this, resultBean.getMsg());
                }
                mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击列表
     * @param position
     * @param itemId
     */
    @Override
    public void onItemClick(int position, long itemId) {
        // Turns the adapter position into its item for the typed onItemClick hook.
        onItemClick(mAdapter.getItem(position), position);
    }

    // 下拉刷新
    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        requestData("");
    }

    @Override
    public void onRefreshing(String keyword) {
        mIsRefresh = true;
        requestData(keyword);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // If a refresh is already running the footer is hidden rather than showing a loading
        // state; load-more always requests with an empty keyword.
        mAdapter.setState(mRefreshLayout.isRefreshing() ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING, true);
        requestData("");
    }

    protected void onItemClick(T item, int position) {

    }

    /**
     * 请求数据
     */
    protected void requestData() {

    }

    // 按关键字请求数据
    protected void requestData(String keyword) {

    }

    /**
     * 设置列表数据
     *
     * @param resultBean
     */
    protected void setListData(ResultBean<PageBean<T>> resultBean) {
        // Page pointers are copied on every response, whether it is a refresh or a load-more.
        mBean.setNextPage(resultBean.getData().getNextPage());
        mBean.setPrevPage(resultBean.getData().getPrevPage());
        // A refresh clears the adapter and re-enables load-more; otherwise the new rows are
        // appended after the existing ones.
        if (mIsRefresh) {
            mBean.setRows(resultBean.getData().getRows());
            mAdapter.clear();
            mAdapter.addAll(mBean.getRows());
            mBean.setPrevPage(resultBean.getData().getPrevPage());
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addAll(resultBean.getData().getRows());
        }
        // A page of 20 or more rows leaves the loading footer in place because more may follow: 20
        // rows gives STATE_LOADING, while 7 rows gives STATE_NO_MORE.
        mAdapter.setState((resultBean.getData().getRows() != null
                && resultBean.getData().getRows().size() >= 20) ?
                BaseRecyclerAdapter.STATE_LOADING : BaseRecyclerAdapter.STATE_NO_MORE, true);
    }

    protected void onLoadingStart() {

    }

    protected void onLoadingSuccess() {

    }

    /**
     * Clearing the flag makes later responses append unless onRefreshing sets it again.
     */
    protected void onLoadingFinish() {
        mRefreshLayout.onComplete();
        mIsRefresh = false;
    }

    protected void onLoadingFailure() {
        // With no rows yet the list shows the load-error state; otherwise the existing rows stay
        // and the footer shows no-more.
        if (mAdapter.getItems().size() == 0) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
        } else {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        }
    }

    /**
     * 获取列表的布局管理器
     *
     * @return
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RequestManager getImgLoader() {
        return getImageLoader();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Date getSystemTime() {
        return new Date();
    }
    /**
     * Called once from initWidget, and only if mAdapter was not assigned earlier.
     */
    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    protected abstract Type getType();

}
