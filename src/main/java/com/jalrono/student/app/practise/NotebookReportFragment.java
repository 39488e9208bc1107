/*
 * Shows an exercise report in a WebView loaded from a bundled HTML page, and reacts to messages
 * the page sends back. initBundle reads the exercise id, and initData acts only when that id is
 * positive. It then configures the WebView, starts loading the asset page and shows a blocking
 * loading dialog. When the page finishes loading, the user's token and the exercise id are passed
 * into the page's setToken function. The page then calls postMessage on the JavaScript bridge with
 * JSON whose act field selects one of two paths: reveal the report and close the loading dialog,
 * or open an analysis dialog for one question.
 */
package com.jalrono.student.app.practise;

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
import com.jalrono.student.api.bean.JsMethodObject;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;

import java.io.Serializable;

public class NotebookReportFragment extends BaseFragment {
    String TAG = "NotebookReportFragment";

    @BindView(R.id.webview)
    WebView webView;
    /**
     * Stays 0 when no bundle is given, which makes initData skip loading altogether.
     */
    int exercise_id = 0;

    /**
     * Holds the most recently opened analysis dialog; each showDetail message replaces it.
     */
    AlertDialog dialog;
    AlertDialog clear_dialog;
    /**
     * Builds the loading dialog once and reuses it. It is undimmed, transparent and not
     * cancelable, so only a loadSuccess message from the page dismisses it.
     */
    private void showClearDialog() {
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, "正在加载...").create();

            clear_dialog.getWindow().setDimAmount(0);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }

    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing key gives getInt's default of 0, so the report is not loaded.
        if (bundle != null) {
            exercise_id = bundle.getInt("exercise_id");
        }

    }

    @Override
    protected void initData() {
        super.initData();
        if(this.exercise_id>0) {
            // The page load is started first; the loading dialog is then built and shown while the
            // page loads.
            initWebContent();
            showClearDialog();
            clear_dialog.show();
        }
    }

    void initWebContent(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置交互模式
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        // Returning true consumes long presses, so the WebView does not start its own long-press
        // handling such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // 设置 WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: with token abc and exercise id 42 the page runs setToken('abc',42).
                webView.loadUrl("javascript:setToken('" + AccountHelper.getToken() +  "',"+NotebookReportFragment.this.exercise_id +")");
                super.onPageFinished(view, url);
            }
        });

        // The android_asset path maps to the app's assets folder.
        webView.loadUrl("file:///android_asset/exercise_report.html");
    }

    public class JsObject {

        @JavascriptInterface
        public void postMessage(String msg) {
            Log.i(TAG, msg);
            Gson gson = new Gson();
            // This parse is used only to read act; the full payload is parsed again below when the
            // act needs parameters.
            JsMethodObject jmo = gson.fromJson(msg,JsMethodObject.class);
            // The page may post after the user has left and the fragment is detached.
            if(jmo!=null && getActivity()!=null){
                // An act of loadSuccess reveals the WebView and dismisses the loading dialog. An act
                // of showDetail opens the analysis dialog.
                if(jmo.getAct().equals("loadSuccess")){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.setVisibility(View.VISIBLE);
                            clear_dialog.dismiss();
                        }
                    });

                }
                if(jmo.getAct().equals("showDetail")){
                    // Re-reads the same JSON, this time with params typed as a QuestionInfo.
                    ShowDetailParams sdp =  gson.fromJson(msg,ShowDetailParams.class);

                    // Declared final so that the Runnable can capture it.
                    final QuestionInfo qi = sdp.getParams();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(qi);
                        }
                    });
                }
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_report;
    }
    /**
     * Builds and shows a topic-analysis dialog for one question; both click listeners passed to it
     * are empty.
     */
    private void showDialog(QuestionInfo questionInfo) {
        dialog =   DialogHelper.getTopicAnalysisDialog(mContext,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, questionInfo).show();
    }
    /**
     * Gson target for showDetail messages, mirroring the act and params keys of the page's JSON.
     */
    class ShowDetailParams implements Serializable {
        String act;

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public QuestionInfo getParams() {
            return params;
        }

        public void setParams(QuestionInfo params) {
            this.params = params;
        }

        QuestionInfo params;
    }
}
