/*
 * Shows the report of one submitted exercise. initBundle reads exercise_id and posts the
 * exercise_detail request; reportHandler parses the JSON into ExerciseInfo and runs
 * initExerciseInfo on the UI thread. initExerciseInfo fills the labels, a circle of mastered
 * knowledge points, a pie chart page in a WebView, one coloured tag per question, tables of
 * mastered and weak knowledge points, and the analysis list. A loading dialog opened in initWidget
 * is hidden by MyThread four seconds after drawing starts, or at once when the answer fails or is
 * empty. The chart data reach the page through error_percent and correct_percent, which
 * onPageFinished reads.
 */
package com.jalrono.student.app.practise;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExerciseInfo;
import com.jalrono.student.api.bean.ExercisesKnowledgeQuestionInfo;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.api.bean.QuestionSmallInfo;
import com.jalrono.student.api.bean.WeakKnowledgeInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.bean.Book;
import com.jalrono.student.app.controllers.adapters.TopicAnalysisAdapter;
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

public class NotebookDetailFragment extends BaseFragment implements BaseGeneralRecyclerAdapter.Callback, View.OnClickListener {

    @BindView(R.id.table_1)
    TableLayout table_1;
    @BindView(R.id.table_2)
    TableLayout table_2;
    @BindView(R.id.tv_subject_full_name)
    TextView m_tv_subject_full_name;
    @BindView(R.id.tv_use_time)
    TextView m_tv_use_time;
    @BindView(R.id.progressBar2)
    ProgressBar m_progressBar2;
    @BindView(R.id.tv_exercise_submit_time)
    TextView m_tv_exercise_submit_time;
    @BindView(R.id.tv_knowledge_count)
    TextView m_tv_knowledge_count;
    @BindView(R.id.lay_flow)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rv_jiexi)
    RecyclerView mRecyclerView;
    @BindView(R.id.wv_v1)
    WebView mWebView_v1;
    TopicAnalysisAdapter mAdapter;
    AlertDialog dialog;
    AlertDialog clear_dialog;
    @BindView(R.id.line_progress)
    CircleProgressBar m_line_progress;
    private Typeface tf;

    /**
     * Set when the chart page finishes loading; apart from that it is only logged.
     */
    private volatile boolean pageLoaded;

    ExerciseInfo exerciseInfo;
    int exercise_id = 0;
    TextHttpResponseHandler reportHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.i("Result", String.valueOf(responseString));
            AppContext.showCommonError(responseString);
            // Nothing is drawn, so MyThread never starts to hide the loading dialog.
            clear_dialog.hide();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.i("Result", responseString);
            // The user may have left before the answer came, and the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            // An answer of "[]" leaves exerciseInfo unchanged, which is null on the first load, so
            // the else branch below hides the dialog.
            if (!responseString.equals("[]")) {
                exerciseInfo = AppOperator.createGson().fromJson(responseString, new TypeToken<ExerciseInfo>() {
                }.getType());

            }
            if (exerciseInfo != null) {
                // initExerciseInfo touches views, so it is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initExerciseInfo();
                    }
                });

            } else {
                // Nothing is drawn, so MyThread never starts to hide the loading dialog.
                clear_dialog.hide();
            }


        }


    };

    /**
     * The loading dialog is built once and reused. Both buttons do nothing and it cannot be
     * cancelled, so it stays up until MyThread hides it, or a failed or empty answer does.
     */
    private void showDialog() {
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, "正在加载...").create();
            // No dim and a transparent window, so only the dialog's own layout shows over the
            // report.
            clear_dialog.getWindow().setDimAmount(0f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            exercise_id = bundle.getInt("exercise_id");


            // Posting to the main looper starts the request after the current lifecycle step
            // returns instead of inside initBundle; without a bundle no request is made.
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    OSChinaApi.exercise_detail(exercise_id, reportHandler);
                }
            });
        }
    }

    double error_percent = 0;
    double correct_percent = 0;

    void initExerciseInfo() {
        m_tv_subject_full_name.setText("练习科目：" + exerciseInfo.getSubject_name());
        m_tv_exercise_submit_time.setText("交卷时间：" + exerciseInfo.getExercise_submit_time());
        // The rates are stored before the chart page is loaded below, so onPageFinished already
        // sees them when it draws.
        error_percent = exerciseInfo.getErrorRate();
        correct_percent = exerciseInfo.getCorrectRate();
        TLog.i("pageLoaded", String.valueOf(error_percent));
        TLog.i("pageLoaded", String.valueOf(correct_percent));
        TLog.i("pageLoaded", String.valueOf(pageLoaded));

        mWebView_v1.loadUrl("file:///android_asset/piechart.html");

        m_tv_use_time.setText(StringUtils.timeToMM(exerciseInfo.getExercise_actual_time()));
        m_progressBar2.setProgress(100);
        // Logs the mastered share, for example 3 mastered and 1 weak give 0.75; with both counts 0
        // the float division gives NaN.
        Log.i("no_weak_knowledge_count", String.valueOf((float) exerciseInfo.getNo_weak_knowledge_count() / (exerciseInfo.getNo_weak_knowledge_count() + exerciseInfo.getWeak_knowledge_count())));

        m_line_progress.setProgress(exerciseInfo.getNo_weak_knowledge_count());
        // Progress is the mastered count and the maximum is the total, so 3 mastered of 4 fill
        // three quarters of the circle.
        m_line_progress.setMax(exerciseInfo.getNo_weak_knowledge_count() + exerciseInfo.getWeak_knowledge_count());
        m_line_progress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                // Shows the raw mastered count, such as "3", rather than a percentage.
                return "" + progress;
            }
        });
        m_tv_knowledge_count.setText("共" + (exerciseInfo.getNo_weak_knowledge_count() + exerciseInfo.getWeak_knowledge_count()) + "个知识点");


        mFlowLayout.removeAllViews();
        // The old adapter's tags are removed before the new one is set; tags are built from the
        // same list the click handler indexes.
        mFlowLayout.setAdapter(new TagAdapter<QuestionInfo>(exerciseInfo.getQuestion()) {
            @Override
            public View getView(FlowLayout parent, int position, QuestionInfo questionInfo) {
                final Button tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_item,
                        mFlowLayout, false);
                // Labels are 1-based, so the first question reads "1".
                tvTag.setText(String.valueOf(position + 1));
                // The colour follows only the first small question, so each question needs at
                // least one; values other than 0, 1 and 2 keep the layout's own background.
                QuestionSmallInfo questionSmallInfo = questionInfo.getExercise_question_small().get(0);
                switch (questionSmallInfo.getExercise_question_small_is_right()) {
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

                // A tag's position is the same index in getQuestion, since the tag adapter was
                // built on that list.
                QuestionInfo questionInfo = exerciseInfo.getQuestion().get(position);
                showDialog(questionInfo);
                return true;
            }
        });


        // Rows alternate white and light grey starting with white at index 0, and each has three
        // cells: knowledge name, the orders of its questions, and its importancy; an empty list
        // gets one placeholder row.
        if (exerciseInfo.getNo_weak_knowledge_arr().size() > 0) {
            for (int i = 0; i < exerciseInfo.getNo_weak_knowledge_arr().size(); i++) {
                TableRow row = new TableRow(mContext);
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    row.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
                WeakKnowledgeInfo weakKnowledgeInfo = exerciseInfo.getNo_weak_knowledge_arr().get(i);
                TextView tv ;
                tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
                tv.setText(weakKnowledgeInfo.getKnowledge_name());
                row.addView(tv);

                tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
                String r = "";
                for (ExercisesKnowledgeQuestionInfo exercisesKnowledgeQuestionInfo : weakKnowledgeInfo.getExercises_knowledge_question()) {
                    // A comma goes before every order except the first, so orders 2, 5 and 7 give
                    // "2,5,7".
                    if (!r.equals("")) {
                        r += ",";
                    }
                    r += String.valueOf(exercisesKnowledgeQuestionInfo.getExercise_question_order());
                }
                tv.setText(r);
                row.addView(tv);

                tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
                tv.setText(String.valueOf(weakKnowledgeInfo.getImportancy()));
                row.addView(tv);

                table_1.addView(row);
            }

        } else {
            TableRow row = new TableRow(mContext);
            row.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
            tv.setText("你还未掌握任何知识点");
            row.addView(tv);
            table_1.addView(row);


        }


        // Same row layout as the mastered table, but an empty weak list adds no placeholder row.
        for (int i = 0; i < exerciseInfo.getWeak_knowledge_arr().size(); i++) {
            TableRow row = new TableRow(mContext);
            if (i % 2 == 0) {
                row.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                row.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }

            WeakKnowledgeInfo weakKnowledgeInfo = exerciseInfo.getWeak_knowledge_arr().get(i);
            TextView tv ;
            tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
            tv.setText(weakKnowledgeInfo.getKnowledge_name());
            row.addView(tv);

            tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
            String r = "";
            for (ExercisesKnowledgeQuestionInfo exercisesKnowledgeQuestionInfo : weakKnowledgeInfo.getExercises_knowledge_question()) {
                if (!r.equals("")) {
                    r += ",";
                }
                r += String.valueOf(exercisesKnowledgeQuestionInfo.getExercise_question_order());
            }
            tv.setText(r);
            row.addView(tv);

            tv= (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_item, row, false);
            tv.setText(String.valueOf(weakKnowledgeInfo.getImportancy()));
            row.addView(tv);

            table_2.addView(row);
        }


        List<QuestionInfo> items;


        items = exerciseInfo.getQuestion();

        // Both the items and the previous items are cleared before adding, so the list shows only
        // this exercise's questions.
        mAdapter.clear();
        mAdapter.clearPreItems();
        mAdapter.addItems(items);

        // The dialog stays up while the WebView and tables draw, and MyThread hides it after its
        // wait.
        new MyThread().start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_detail;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Built here, before any answer can reach initExerciseInfo, which fills it.
        mAdapter = new TopicAnalysisAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        WebSettings webSettings = mWebView_v1.getSettings();
        // JavaScript must be on for onPageFinished to call showCharts in the page.
        webSettings.setJavaScriptEnabled(true);
        //  这句话可以支持方法window.open   
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //  自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView_v1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                TLog.i("pageLoaded", String.valueOf(error_percent));
                TLog.i("pageLoaded", String.valueOf(correct_percent));
                // Both rates at 0 skip the chart call; the int casts truncate, so 66.7 becomes 66.
                if (correct_percent != 0 || error_percent != 0) {
                    mWebView_v1.loadUrl("javascript:showCharts(" + (int) correct_percent + "," + (int) error_percent + ")");
                }
                super.onPageFinished(view, url);
            }
        });


        // Shown as soon as the widgets exist. MyThread hides it, and MyThread is started only from
        // initExerciseInfo; a failed or empty answer hides it at once.
        showDialog();
        clear_dialog.show();
    }

    @Override
    protected void initData() {
        super.initData();


    }

    /**
     * Each tag tap builds and shows a new dialog and keeps only the latest in dialog, which a tap
     * on lay_root dismisses.
     */
    private void showDialog(QuestionInfo questionInfo) {
        dialog = DialogHelper.getTopicAnalysisDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, questionInfo).show();
    }


    protected Type getType() {
        return new TypeToken<ResultBean<PageBean<Book>>>() {
        }.getType();
    }

    @Override
    public Date getSystemTime() {
        return new Date();
    }


    @Override
    @OnClick({R.id.lay_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_root:
                // Nothing happens when no analysis dialog has been opened yet or it is already
                // closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
        }
    }


    /**
     * Sleeps four seconds off the UI thread, then hides the loading dialog on the UI thread; an
     * interrupt only prints the trace and hides it sooner.
     */
    public class MyThread extends Thread
    {
        private static final String TAG = "My Thread ===> ";
        @Override
        public void run()
        {
            Log.d(TAG, "run");
            try
            {
                Thread.sleep(4000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // The user may have left during the wait, and the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Guards the hide in case the loading dialog was never built.
                    if(clear_dialog!=null)
                    {
                        clear_dialog.hide();
                    }

                }
            });

        }
    }

}
