/*
 * Shows an exercise report in a WebView loaded from a bundled HTML page, giving it the login
 * token, the exam id and the answer type from the bundle. The page talks back through
 * jsObject.postMessage with JSON messages: loadSuccess reveals the WebView and closes the loading
 * dialog, and showDetail carries one question that opens an analysis dialog. A showDetail message
 * is parsed twice, first as JsMethodObject to read act and then as ShowDetailParams for the typed
 * question fields. Nothing loads unless the bundle supplied a positive exam id.
 */
package com.jalrono.student.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExamQuestionInfo;
import com.jalrono.student.api.bean.JsMethodObject;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;

import java.io.Serializable;

public class HomeworkPracticeReportFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Loading dialog shown while the report page loads; only a loadSuccess message dismisses it.
     */
    AlertDialog clear_dialog;
    /**
     * Both values are overwritten when a bundle arrives. Bundle.getInt gives 0 for a missing key,
     * so a bundle without exam_answer_type turns the default 1 into 0.
     */
    int exam_student_id = 0,exam_answer_type = 1;
    /**
     * Creates the loading dialog once, with no dim, a transparent window and back-button
     * cancelling disabled; callers show it.
     */
    private void showClearDialog(){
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
            clear_dialog.getWindow().setDimAmount(0.0f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if(bundle != null){
            exam_student_id = bundle.getInt("exam_student_id");
            exam_answer_type = bundle.getInt("exam_answer_type");
        }
    }
    String TAG = "HomeworkPracticeReportFragment";
    @Override
    protected void initData() {
        super.initData();
        // With an id of 0 or less the WebView is never configured and no dialog appears, leaving
        // the layout as inflated.
        if(exam_student_id > 0) {
            initWebContent();
            showClearDialog();
            clear_dialog.show();
        }
    }
    /**
     * Registers the bridge and the page client before starting the load, so the page can post
     * messages and receive setToken in onPageFinished.
     */
    void initWebContent(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long presses keeps the WebView's default long-press handling from
                // running.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完成
                Log.i(TAG,"javascript:setToken('***',"+exam_student_id+","+exam_answer_type+")");
                // With token abc, id 42 and type 1, the page executes setToken('abc',42,1).
                webView.loadUrl("javascript:setToken('"+AccountHelper.getToken()+"',"+exam_student_id+","+exam_answer_type+")");
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("file:///android_asset/exam_report.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_report;
    }
    AlertDialog dialog;
    /**
     * Each call builds and shows a new analysis dialog and stores it in dialog, replacing the
     * earlier reference.
     */
    private void showDialog(ExamQuestionInfo questionInfo,int question_type_category_id) {
        dialog = DialogHelper.getHomeWorkAnalysisDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        },questionInfo,question_type_category_id).show();
    }
    /**
     * Typed shape of a showDetail message: act plus params holding question_info and
     * question_type_category_id. Gson maps JSON keys to these field names, so the names must match
     * the page's keys exactly.
     */
    class ShowDetailParams implements Serializable {
        String act;
        ShowDetailParamsDetail params;

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public ShowDetailParamsDetail getParams() {
            return params;
        }

        public void setParams(ShowDetailParamsDetail params) {
            this.params = params;
        }
    }
    class ShowDetailParamsDetail implements Serializable {
        ExamQuestionInfo question_info;
        int question_type_category_id;

        public int getQuestion_type_category_id() {
            return question_type_category_id;
        }

        public void setQuestion_type_category_id(int question_type_category_id) {
            this.question_type_category_id = question_type_category_id;
        }

        public ExamQuestionInfo getQuestion_info() {
            return question_info;
        }

        public void setQuestion_info(ExamQuestionInfo question_info) {
            this.question_info = question_info;
        }
    }
    public class JsObject {
        /**
         * Runs on the WebView bridge thread, so view and dialog work is posted to the UI thread;
         * messages with other act values do nothing.
         */
        @JavascriptInterface
        public void postMessage(String msg) {
            Log.i(TAG,msg);
            // The page can still post after the fragment has left its activity; nothing is shown then.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Gson gson = new Gson();
            final JsMethodObject jsMethodObject = gson.fromJson(msg, JsMethodObject.class);
            if(jsMethodObject!=null) {
                // equals is case-sensitive, so only the exact act loadSuccess reveals the WebView.
                if(jsMethodObject.getAct().equals("loadSuccess")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.setVisibility(View.VISIBLE);
                            clear_dialog.dismiss();
                        }
                    });
                }
                if(jsMethodObject.getAct().equals("showDetail")){
                    // Second parse of the same JSON into the typed class. The question and its
                    // category are read here on the bridge thread and handed to the UI runnable as
                    // final locals.
                    ShowDetailParams showDetailParams = gson.fromJson(msg, ShowDetailParams.class);
                    final ExamQuestionInfo questionInfo = showDetailParams.getParams().getQuestion_info();
                    final int question_type_category_id = showDetailParams.getParams().getQuestion_type_category_id();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(questionInfo,question_type_category_id);
                        }
                    });
                }
            }
        }
    }
}
