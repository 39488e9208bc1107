/*
 * Shows the report for one finished practice: it reads a student exam id from the arguments,
 * requests the report, and fills the screen with the subject, submit time, time used, a pie chart,
 * a knowledge ring, numbered question tags, two knowledge tables and a list of analyses.
 * initWidget sets up the list adapter and the WebView and shows a non-cancelable loading dialog.
 * reportHandler parses the answer into examReport and calls initExerciseInfo, which fills every
 * view and starts MyThread to close the dialog later. error_percent and correct_percent are
 * written by initExerciseInfo before the chart page loads and read by the WebViewClient when the
 * page finishes.
 */
package com.jalrono.student.app.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExamQuestion;
import com.jalrono.student.api.bean.ExamQuestionInfo;
import com.jalrono.student.api.bean.ExamQuestionSmall;
import com.jalrono.student.api.bean.ExamQuestionType;
import com.jalrono.student.api.bean.ExamReport;
import com.jalrono.student.api.bean.WeakKnowledge;
import com.jalrono.student.api.bean.WeakMasterKnowledge;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.bean.Book;
import com.jalrono.student.app.fragment.adapters.HomeAnalysisAdapter;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class HomeworkPracticeDetailFragment extends BaseFragment implements
                                                                 BaseGeneralRecyclerAdapter.Callback, View.OnClickListener {
    /**
     * Stays null until a non-empty answer is parsed; initExerciseInfo and the tag click listener
     * both read it.
     */
    ExamReport examReport;
    @BindView(R.id.wv_v1)
    WebView mWebView_v1;
    @BindView(R.id.lay_flow)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rv_jiexi)
    RecyclerView mRecyclerView;
    HomeAnalysisAdapter mAdapter;
    @BindView(R.id.table_2)
    TableLayout table_2;
    @BindView(R.id.table_1)
    TableLayout table_1;
    @BindView(R.id.tv_subject_full_name)
    TextView m_tv_subject_full_name;
    @BindView(R.id.tv_exercise_submit_time)
    TextView m_tv_exercise_submit_time;
    @BindView(R.id.tv_use_time)
    TextView m_tv_use_time;
    @BindView(R.id.progressBar2)
    ProgressBar m_progressBar2;
    @BindView(R.id.line_progress)
    CircleProgressBar m_line_progress;
    @BindView(R.id.tv_knowledge_count)
    TextView m_tv_knowledge_count;
    private Typeface tf;
    /**
     * Read from the arguments in initBundle; Bundle.getInt yields 0 when the key is absent.
     */
    int exam_student_id = 0;
    /**
     * Written in initExerciseInfo before the chart page is loaded, so onPageFinished sees the
     * values of the current report.
     */
    double error_percent = 0d;
    double correct_percent = 0d;
    AlertDialog clear_dialog;
    AlertDialog dialog;
    /**
     * Set only when the chart page finishes; otherwise it is just logged.
     */
    private volatile boolean pageLoaded;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if(bundle!=null){
            exam_student_id=bundle.getInt("exam_student_id");
            // The request runs asynchronously, so the handler may run before or after the views
            // and dialog exist; this is why the handler checks clear_dialog for null.
            OSChinaApi.class_after_report(exam_student_id,reportHandler);
        }
    }

    /**
     * On failure an error is shown and the loading dialog is closed, as it is when there is no
     * report.
     */
    TextHttpResponseHandler reportHandler= new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            Log.i("Result", String.valueOf(responseString));
            AppContext.showCommonError(responseString);
            if(clear_dialog != null) {
                clear_dialog.dismiss();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.i("Result", responseString);
            // A literal empty JSON array means there is no report, so examReport keeps its current
            // value, null on the first answer.
            if(!responseString.equals("[]")) {
                Gson gson = AppOperator.createGson();
                Type type = new TypeToken<ExamReport>() {
                }.getType();
                examReport = gson.fromJson(responseString, type);
            }
            if(examReport!=null){
                initExerciseInfo();
            }else if(clear_dialog != null){
                clear_dialog.dismiss();
            }
        }
    };
    /**
     * Fills every view from examReport and must run after initWidget, because it uses mAdapter and
     * the bound views. Only the first question type and the first question group are read, so the
     * report must hold at least one of each.
     */
    void initExerciseInfo(){
        m_tv_subject_full_name.setText("练习科目："+examReport.getExam_student().getExam().getSubject_full_name());
        m_tv_exercise_submit_time.setText("交卷时间："+examReport.getExam_student().getUpdated_at());
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ExamQuestionType examQuestionType=examReport.getExam_question_type().get(0);

        // Right plus wrong answers; the rates shown come from the question type itself, not from
        // this sum.
        int total_count=examQuestionType.getExam_question_corrct_count()+examQuestionType.getExam_question_error_count();
        error_percent=examQuestionType.getErrorRate();
        correct_percent=examQuestionType.getCorrectRate();


        TLog.i("pageLoaded",String.valueOf(error_percent));
        TLog.i("pageLoaded",String.valueOf(correct_percent));
        TLog.i("pageLoaded",String.valueOf(pageLoaded));
        // Loading the page starts the chart; the data is pushed later by onPageFinished through
        // showCharts.
        mWebView_v1.loadUrl("file:///android_asset/piechart.html");
        m_tv_use_time.setText(String.valueOf(StringUtils.timeToMM(examReport.getExam_student().getExam_student_actual_time())));
        // The bar is set to 100, which is full if it keeps the default maximum.
        m_progressBar2.setProgress(100);
        WeakMasterKnowledge weakMasterKnowledge=examReport.getWeak_master_knowledge();
        // The ring's maximum is the total number of knowledge points and its progress the mastered
        // ones. For example, master 3 and weak 2 give a ring 3/5 full.
        m_line_progress.setMax(weakMasterKnowledge.getMaster()+weakMasterKnowledge.getWeak());
        m_line_progress.setProgress(weakMasterKnowledge.getMaster());
        m_line_progress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                // The centre text shows the raw mastered count, "3" in the example above, not a
                // percentage.
                return progress+"";
            }
        });

        m_tv_knowledge_count.setText("共"+(weakMasterKnowledge.getMaster()+weakMasterKnowledge.getWeak())+"个知识点");
        // Old tags are cleared before the new adapter is set.
        mFlowLayout.removeAllViews();
        ExamQuestion examQuestion=examReport.getExam_question().get(0);
        mFlowLayout.setAdapter(new TagAdapter<ExamQuestionInfo>(examQuestion.getExam_question()) {
            @Override
            public View getView(FlowLayout parent, int position, ExamQuestionInfo o) {
                Button tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_item,
                        mFlowLayout, false);
                // Tags are numbered from 1 in list order.
                tvTag.setText(String.valueOf(position+1));
                ExamQuestionSmall questionSmallInfo = o.getExam_question_small().get(0);
                // The colour comes from the first small question: 0, 1 and 2 pick three different
                // colours, and any other value keeps the background from the layout.
                int question_state = questionSmallInfo.getExam_question_small_is_right();
                switch (question_state) {
                    case 0:
                        tvTag.setBackgroundColor(getResources().getColor(R.color.quesiton_no));
                        break;
                    case 1:
                        tvTag.setBackgroundColor(getResources().getColor(R.color.quesiton_correct));
                        break;
                    case 2:
                        tvTag.setBackgroundColor(getResources().getColor(R.color.quesiton_error));
                        break;
                }
                return tvTag;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position is used again to look up the question, so the tags must keep the
                // same order as the list.
                ExamQuestionInfo examQuestionInfo=examReport.getExam_question().get(0).getExam_question().get(position);
                showDialog(examQuestionInfo);
                // Returning true marks the tap as handled.
                return true;
            }
        });

        // Mastered points go to table_1, one row each with name, question order and importance; an
        // empty list adds one message row instead.
        if(examReport.getMaster_knowledge_list().size()>0) {
            for (int i=0;i<examReport.getMaster_knowledge_list().size();i++) {
                TableRow tableRow = new TableRow(mContext);
                // Even rows are white and odd rows light grey, so row 0 is white, row 1 grey, row
                // 2 white.
                if (i % 2 == 0) {
                    tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    tableRow.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
                WeakKnowledge weakKnowledgeInfo=examReport.getMaster_knowledge_list().get(i);
                TextView tableCell_1 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
                tableCell_1.setText(weakKnowledgeInfo.getKnowledge_name());
                tableRow.addView(tableCell_1);

                TextView tableCell_2 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
                tableCell_2.setText(String.valueOf(weakKnowledgeInfo.getExam_question_order()));
                tableRow.addView(tableCell_2);

                TextView tableCell_3 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
                tableCell_3.setText(String.valueOf(weakKnowledgeInfo.getImportancy()));
                tableRow.addView(tableCell_3);
                table_1.addView(tableRow);
            }

        }else{
            TableRow tableRow = new TableRow(mContext);
            tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView tableCell_2 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
            tableCell_2.setText("你还未掌握任何知识点");
            tableRow.addView(tableCell_2);
            table_1.addView(tableRow);
        }


        // Weak points go to table_2 in the same three-cell form; an empty list adds no row here.
        for (int i=0;i<examReport.getWeak_knowledge_list().size();i++) {
            TableRow tableRow = new TableRow(mContext);
            if (i % 2 == 0) {
                tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                tableRow.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }

            WeakKnowledge weakKnowledgeInfo=examReport.getWeak_knowledge_list().get(i);
            TextView tableCell_1 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
            tableCell_1.setText(weakKnowledgeInfo.getKnowledge_name());
            tableRow.addView(tableCell_1);

            TextView tableCell_2 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
            tableCell_2.setText(String.valueOf(weakKnowledgeInfo.getExam_question_order()));
            tableRow.addView(tableCell_2);

            TextView tableCell_3 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, tableRow, false);
            tableCell_3.setText(String.valueOf(weakKnowledgeInfo.getImportancy()));
            tableRow.addView(tableCell_3);
            table_2.addView(tableRow);
        }

        List<ExamQuestionInfo> questions= examQuestion.getExam_question();
        // Both the current items and the earlier items are cleared before the questions are added,
        // so the list shows only this report.
        mAdapter.clear();
        mAdapter.clearPreItems();
        mAdapter.addItems(questions);
        mAdapter.notifyDataSetChanged();
        // Started only after all views are filled.
        new MyThread().start();

    }

    // Closes the loading dialog after a fixed delay.
    public class MyThread extends Thread
    {
        private static final String TAG = "My Thread ===> ";

        @Override
        public void run()
        {
            Log.d(TAG, "run");
            try
            {
                // A 4000 ms wait. If it is interrupted, the trace is printed and the dialog is
                // still closed.
                Thread.sleep(4000);

            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, and then the dialog is left
            // alone.
            if (activity == null) {
                return;
            }
            // Dialogs must be closed on the UI thread, not on this worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // dismiss() keeps the dialog object, so clear_dialog stays non-null and is
                    // never rebuilt.
                    if(clear_dialog != null) {
                        clear_dialog.dismiss();
                    }
                }
            });
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_detail;
    }
    /**
     * Builds the loading dialog only once. Both button listeners do nothing, a zero dim amount
     * keeps the screen behind it undimmed, and setCancelable(false) stops the back key from
     * closing it.
     */
    private void showDialog() {
        if(clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    "正在加载...").create();
            clear_dialog.getWindow().setDimAmount(0.0f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }

    }
    /**
     * Builds and shows a new analysis dialog on each tag tap and keeps it in dialog so that
     * onClick can close it.
     */
    private void showDialog(ExamQuestionInfo examQuestionInfo) {
        dialog = DialogHelper.getHomeWorkAnalysisDialog(mContext, new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                              }
                          }, new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                              }
                          },
                examQuestionInfo, 1).show();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The adapter calls back into this fragment through BaseGeneralRecyclerAdapter.Callback.
        mAdapter = new HomeAnalysisAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        WebSettings webSettings = mWebView_v1.getSettings();
        // JavaScript must be on for the javascript: call that draws the chart.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView_v1.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded=true;
                TLog.i("pageLoaded",String.valueOf(error_percent));
                TLog.i("pageLoaded",String.valueOf(correct_percent));
                // The chart is drawn only when at least one rate is non-zero. Both rates are cut
                // to int, so 66.7 and 33.3 become showCharts(66,33).
                if(correct_percent!=0||error_percent!=0) {
                    mWebView_v1.loadUrl("javascript:showCharts(" + (int) correct_percent + "," + (int) error_percent + ")");
                }
                super.onPageFinished(view, url);

            }
        });
        // The loading dialog is created and shown here. MyThread closes it, or the answer does when
        // it fails or holds no report.
        showDialog();
        clear_dialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The type for a ResultBean holding a PageBean of Book.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<PageBean<Book>>>() {
        }.getType();
    }

    @Override
    public Date getSystemTime() {
        // The device's current time.
        return new Date();
    }

    @OnClick(R.id.lay_root)
    @Override
    public void onClick(View v) {
        // A tap on the root layout closes the analysis dialog if it is open. The switch has only
        // this one case.
        switch (v.getId()) {
            case R.id.lay_root:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
        }
    }

}
