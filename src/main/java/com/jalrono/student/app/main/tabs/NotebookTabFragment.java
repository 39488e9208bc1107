/*
 * Lists the user's exercises page by page for the analysis tab, loading them through
 * OSChinaApi.exercise with one shared response handler. Every resume refreshes from page 1 unless
 * a load is already running; isLoading and page are the state shared by both request methods and
 * the handler. Successful responses are parsed with Gson into ExerciseResult and passed to the
 * base list, while failures show an error, fill the list from an empty result and roll back the
 * page counter. Tapping a row opens the NotebookDetail page with that row's exercise_id.
 */
package com.jalrono.student.app.main.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExerciseInfo;
import com.jalrono.student.api.bean.ExerciseResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.fragment.adapters.NotebookAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * @ClassName: NotebookTabFragment
 * @Description: 笔记
 */
public class NotebookTabFragment extends BaseGeneralRecyclerFragment<ExerciseInfo> {
    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_exicse)
    ImageView m_tv_exicse;

    NotebookAdapter adapter;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar.setTitle("练习分析");

        mTitleBar.hideBackIcon(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The course shortcut is shown only to logged-in users and is checked again on each
        // resume.
        m_tv_exicse.setVisibility(AccountHelper.isLogin() ? View.VISIBLE : View.GONE);

        // Skipping while a load is running keeps two requests from competing over page and
        // isLoading.
        if (!isLoading) {
            isRefreshing = true;
            requestData();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.tv_exicse})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exicse:
                UIHelper.showSimpleBack(mContext, SimpleBackPage.Course);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notebook_tab;
    }

    @Override
    protected void requestData(String keyword) {
        // The keyword is not used, so this does the same as requestData() below.
        super.requestData();
        isLoading = true;
        // A refresh resets to page 1; otherwise the counter moves on, for example from 2 to 3 for
        // the next page.
        page = isRefreshing ? 1 : ++page;
        OSChinaApi.exercise(page, mCustomHandler);
    }

    @Override
    protected void requestData() {
        super.requestData();
        isLoading = true;
        page = isRefreshing ? 1 : ++page;
        OSChinaApi.exercise(page, mCustomHandler);
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<ExerciseInfo> getRecyclerAdapter() {
        // Kept in a field so that onItemClick can look up the tapped row.
        adapter = new NotebookAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);
        return adapter;
    }

    @Override
    protected Type getType() {
        // The Gson target that onSuccess uses to parse the whole response into ExerciseResult.
        return new TypeToken<ExerciseResult>() {
        }.getType();
    }

    @Override
    protected Class<ExerciseInfo> getCacheClass() {
        return ExerciseInfo.class;
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Bundle bundle = new Bundle();
        // exercise_id is the only value the detail page receives.
        bundle.putInt("exercise_id", adapter.getItem(position).getExercise_id());
        UIHelper.showSimpleBack(mContext, SimpleBackPage.NotebookDetail, bundle);
    }

    boolean isLoading = false;
    /**
     * The number of the page last requested; requestData moves it and a failed next-page load
     * steps it back.
     */
    int page = 1;
    TextHttpResponseHandler mCustomHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onRequestError();
            isLoading = false;
            // A failed next page is asked for again on the next load, not skipped.
            if (!isRefreshing) {
                // For example, a failed request for page 3 leaves page at 2, so the next load asks
                // for 3 again.
                page--;
            }
            AppContext.showCommonError(responseString);

            // After a failure, the page bean of a new, unfilled ExerciseResult is handed to the
            // list.
            ExerciseResult exerciseResult = new ExerciseResult();
            setListData(exerciseResult.getPageBean());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            isLoading = false;
            try {
                ExerciseResult exerciseResult = new ExerciseResult();
                // A body of exactly "[]" is not parsed; the newly built ExerciseResult is checked
                // below instead.
                if (!responseString.equals("[]"))
                    exerciseResult = AppOperator.createGson().fromJson(responseString, NotebookTabFragment.this.getType());

                // A result with no data marks the list as having no more pages and leaves its
                // contents unchanged.
                if ((exerciseResult != null && exerciseResult.getData() != null)) {
                    setListData(exerciseResult.getPageBean());
                } else
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);

                onRequestFinish();
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or processing errors take the failure path, so the page counter is rolled
                // back as it is for a network error.
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after either callback, so after a success onRequestFinish has already been
            // called once in onSuccess.
            onRequestFinish();
        }
    };
}
