/*
 * Shows one subject's wrong-answer history for a single date range by hosting a local HTML page in
 * a WebView, and passes data both ways between the page and the app. initBundle stores the subject
 * id and the start and end dates. initData sets up the WebView, registers the jsObject bridge,
 * loads the asset page and keeps a loading dialog up until onPageFinished. After that, requestData
 * sends the token, subject id and dates to the page's setToken function, and sends them again on
 * every onResume. Messages the page posts back are parsed from JSON and sent out on EventBus as
 * PrintChangeEvent, for the enclosing tab fragment to handle.
 */
package com.jalrono.student.app.controllers;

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
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.controllers.events.PrintChangeEvent;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;

public class WrongHistoryFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;

    int subject_id;
    String start_time;
    String end_time;
    int page;
    /**
     * Set only in onPageFinished. While it is false, hidePrint and requestData do nothing, so
     * calls made while the asset is still loading are dropped, not queued.
     */
    boolean pageLoaded = false;
    AlertDialog loading_dialog;
    String TAG = "WrongHistoryFragment";

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
            start_time = bundle.getString("start_time");
            end_time = bundle.getString("end_time");
            page = 1;
        }
    }

    /**
     * Runs the page's changePrint function. The tab fragment calls this when print mode is toggled
     * from the title bar and just before a print request starts.
     */
    public void hidePrint()
    {
        if(pageLoaded)
            webView.loadUrl("javascript:changePrint()");
    }

    public class JsObject {
        /**
         * WebView calls bridge methods on a background thread, not the UI thread. The results go
         * out through EventBus, and the subscriber receives them on the main thread.
         */
        @JavascriptInterface
        public void postMessage(String msg) {
            // 接收页面中通过 window.jsObject.postMessage 传来的消息
            Log.i(TAG,msg);
            Gson gson = new Gson();
            // Gson returns null for an empty message, so that case is skipped. Malformed JSON
            // throws instead of returning null.
            JsMethodObject jsMethodObject = gson.fromJson(msg, JsMethodObject.class);
            if(jsMethodObject!=null) {
                if (jsMethodObject.getAct().equals("change_print"))
                {
                    // change_print carries no ids. The receiver only switches into print mode and
                    // refreshes its title bar.
                    EventBus.getDefault().post(new PrintChangeEvent(true,"","change_print"));
                }
                if (jsMethodObject.getAct().equals("print")) {
                    // The params text is passed on as the ids string, which the receiver splits on
                    // commas into question ids.
                    EventBus.getDefault().post(new PrintChangeEvent(true,jsMethodObject.getParams().toString(),"print"));
                }
            }
        }
    }

    /**
     * The dialog is built and shown only on the first call; later calls do nothing. Its zero dim
     * and transparent window leave only the dialog content over the page, and both button
     * listeners are empty. It cannot be cancelled until onPageFinished makes it cancellable and
     * dismisses it.
     */
    private void showLoadingDialog() {
        if(loading_dialog== null) {
            loading_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, "正在加载...").create();
            loading_dialog.getWindow().setDimAmount(0f);
            loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loading_dialog.setCancelable(false);
            loading_dialog.show();
        }
    }

    private void requestData() {
        // Both onResume and onPageFinished call this. A call that comes before the page has
        // finished loading is skipped, so the page gets the values at least once after it loads.
        // For subject 5 the call is setToken('<token>',5,'<start>','<end>'): the subject id goes
        // in as a bare number and the other three values as quoted strings.
        if(pageLoaded&&webView!=null)
            webView.loadUrl("javascript:setToken('" + AccountHelper.getToken()+"',"+subject_id+",'"+start_time+"','"+end_time+"')");
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        //设置webview缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Returning true consumes the long press, which suppresses the WebView's default selection
        // and context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The bridge is registered before loadUrl, so the page can see window.jsObject when it
        // loads.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.loadUrl("file:///android_asset/practice_list.html");
        // loadUrl returns before loading completes, so this client, set right after it, still
        // receives onPageFinished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                view.setVisibility(View.VISIBLE);
                // loading_dialog is not null here because showLoadingDialog ran at the start of
                // initData.
                loading_dialog.setCancelable(true);
                loading_dialog.dismiss();
                requestData();
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrong_history;
    }
}
