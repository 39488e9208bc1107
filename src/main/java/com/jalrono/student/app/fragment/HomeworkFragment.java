package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExamInfo;
import com.jalrono.student.api.bean.ExamResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.fragment.adapters.HomeworkAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @ClassName: HomeworkFragment
 * @Description: 课后练习
 */
public class HomeworkFragment extends BaseGeneralRecyclerFragment<ExamInfo> {
    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;

    HomeworkAdapter adapter;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar.setTitle("课后练习");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on every return, so an exam just handed in shows its new state.
        // isLoading is cleared in both the success and failure callbacks.
        if (!isLoading) {
            isRefreshing = true;
            requestData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    protected void requestData(String keyword) {
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        isLoading = true;
        // A refresh restarts at page 1; otherwise the next page is asked for.
        page = isRefreshing ? 1 : page + 1;
        OSChinaApi.class_after_exercises(page, mCustomHandler);
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<ExamInfo> getRecyclerAdapter() {
        adapter = new HomeworkAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);
        return adapter;
    }

    @Override
    protected Type getType() {
        return new TypeToken<ExamResult>() {
        }.getType();
    }

    @Override
    protected Class<ExamInfo> getCacheClass() {
        return ExamInfo.class;
    }

    /**
     * Follows the row states of HomeworkAdapter: an APP exam in status 2 ("开始练习") opens the
     * practice page, a report ("查看报告": status 3 of an APP exam, or of an offline exam whose
     * answer sheet is uploaded) opens the report page, the offline "上传答卷" / "修改答卷" open the
     * answer-sheet photos. "阅卷中" opens nothing.
     */
    @Override
    public void onItemClick(int position, long itemId) {
        ExamInfo examInfo = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("exam_student_id", examInfo.getExam_student_id());
        if (examInfo.getExam_answer_type() == 1) {
            switch (examInfo.getExam_student_status()) {
                case 2:
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.HomeworkPractice, bundle);
                    break;
                case 3:
                    bundle.putInt("exam_answer_type", examInfo.getExam_answer_type());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.HomeworkPracticeDetail, bundle);
                    break;
            }
        } else if (examInfo.getExam_student_is_upload_answer() == 1 && examInfo.getExam_student_status() == 3) {
            bundle.putInt("exam_answer_type", examInfo.getExam_answer_type());
            UIHelper.showSimpleBack(mContext, SimpleBackPage.HomeworkPracticeDetail, bundle);
        } else {
            UIHelper.showSimpleBack(mContext, SimpleBackPage.AnswerSheet, bundle);
        }
    }

    /**
     * Stops onResume from starting a second request while one is pending.
     */
    boolean isLoading = false;
    int page = 1;
    TextHttpResponseHandler mCustomHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onRequestError();
            isLoading = false;
            AppContext.showCommonError(responseString);

            // The list is replaced by an empty page, so rows of an earlier request do not stay.
            ExamResult examResult = new ExamResult();
            examResult.setExam_students(new ArrayList<ExamInfo>());
            setListData(examResult.getPageBean());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            isLoading = false;
            try {
                ExamResult examResult = new ExamResult();
                // A bare "[]" body cannot be mapped onto an ExamResult object and is not parsed.
                if (!responseString.equals("[]"))
                    examResult = AppOperator.createGson().fromJson(responseString, HomeworkFragment.this.getType());

                if (examResult != null && examResult.getExam_students() != null) {
                    setListData(examResult.getPageBean());
                } else
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);

                onRequestFinish();
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            onRequestFinish();
        }
    };
}
