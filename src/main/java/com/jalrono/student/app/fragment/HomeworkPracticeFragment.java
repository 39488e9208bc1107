/*
 * Runs a timed homework exercise in a WebView that loads a bundled HTML page, passes it the login
 * token and exam id, and reacts to JSON messages the page posts through the jsObject bridge. A
 * Handler-driven tick counts elapsed milliseconds into the title bar. isPause decides whether that
 * tick keeps reposting, and it is shared by the tick, the bridge handlers, the confirmation dialog
 * and onStart. Submitting pauses the clock and sends the elapsed time in hours to the page; the
 * submit_error and no_entho messages restart the clock, and submit_success finishes the activity.
 * exam_student_id must be set by initBundle before the page finishes loading, because
 * onPageFinished reads it at that point.
 */
package com.jalrono.student.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.JsMethodObject;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.ui.empty.EmptyLayout;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.widget.TitleBar;

public class HomeworkPracticeFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.lay_titlebar)
    TitleBar m_lay_titlebar;
    @BindView(R.id.error_layout)
    EmptyLayout m_error_layout;
    String TAG = "HomeworkPracticeFragment";
    /**
     * clear_dialog is the loading dialog, and only a loadsuccess message closes it; dialog is the
     * hand-in confirmation, which is rebuilt whenever the page posts is_can_submit_answer.
     */
    AlertDialog clear_dialog,dialog;
    /**
     * Only question_type_category_id gets the initialiser; exam_student_id starts at 0 and changes
     * only when initBundle receives a bundle.
     */
    int exam_student_id,question_type_category_id = 1;
    /**
     * Builds the loading dialog the first time it is needed and keeps it for later calls. No dim
     * and a transparent window mean only its content shows, and setCancelable(false) stops back
     * from closing it. Callers show it themselves.
     */
    private void showDialog(){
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
    /**
     * Ticks once a second. It shows the elapsed time, then adds 1000, so elapsedMillis holds
     * milliseconds. It only reposts itself while isPause is false at the moment it runs.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // The null check lets a tick run without failing while the bound title bar is null.
            if(m_lay_titlebar!=null)
                m_lay_titlebar.setBackDesc(StringUtils.getFormatHMS(elapsedMillis));
            elapsedMillis+=1000;
            if(!isPause) {
                mhandle.postDelayed(this, 1000);//计时
            }
        }
    };
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, normally the
     * main thread, so ticks may touch views directly.
     */
    private Handler mhandle = new Handler();
    /**
     * Becomes true when a hand-in starts or an empty-state page is shown. Both the tick and
     * onStart read it before queuing another tick.
     */
    private boolean isPause = false;
    /**
     * Advanced only by the tick, 1000 per run; submitEx may raise it to 60000 before sending it.
     */
    private long elapsedMillis = 0;
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getInt returns 0 for a missing key, so a bundle without the id leaves
        // exam_student_id at 0.
        if(bundle != null){
            exam_student_id = bundle.getInt("exam_student_id");
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // The loading dialog goes up before the page starts loading and stays until the page posts
        // loadsuccess.
        showDialog();
        clear_dialog.show();
        // Built here so dialog is non-null before any bridge handler hides it. Its OK button
        // submits, and its cancel button clears isPause and hides the dialog.
        dialog= DialogHelper.getRxtConfirmDialog(this.mContext, "提示", "是否确认交卷", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEx();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = false;
                dialog.hide();
            }
        }).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // JavaScript must be enabled both for the page itself and for the setToken and
        // submitExecise calls injected as javascript: URLs.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Registered before the first loadUrl, so page script can call jsObject.postMessage as
        // soon as it runs.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, never runs.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完成
                webView.loadUrl("javascript:setToken('"+AccountHelper.getToken()+"',"+exam_student_id+")");
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("file:///android_asset/exam.html");

        // The clock starts one second after setup whether or not the page has loaded, and that
        // first tick displays 0 ms.
        mhandle.postDelayed(timeRunable, 1000);//开始计时
    }
    /**
     * Called from the confirmation's OK button. Setting isPause first means the already-queued
     * tick runs once more without reposting, so the clock stops. elapsedMillis is raised to at
     * least one minute and sent in hours: 90000 ms becomes 90000 / 3600000 = 0.025, and 20000 ms
     * is first raised to 60000, giving about 0.0167.
     */
    void submitEx(){
        isPause = true;
        if(elapsedMillis<60000) elapsedMillis=60000;
        Log.i("ERROR","javascript:submitExecise("+elapsedMillis*1.0/(3600*1000)+")");
        webView.loadUrl("javascript:submitExecise("+elapsedMillis*1.0/(3600*1000)+")");
        AppContext.showToast("正在提交");
    }
    /**
     * Latest position text posted by the page; it is set on the bridge thread and read by the UI
     * runnable that puts it in the title bar.
     */
    String cur_index_str = "";
    public class JsObject {
        /**
         * WebView calls this on its bridge thread, not the main thread, so every view or dialog
         * change below is posted with runOnUiThread.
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
            // A null parse result is skipped, and act values that match no case do nothing.
            final JsMethodObject jsMethodObject = gson.fromJson(msg, JsMethodObject.class);
            if(jsMethodObject!=null){
                switch (jsMethodObject.getAct())
                {
                    // The page content is ready: the loading dialog is removed and the clock may
                    // keep running.
                    case "loadsuccess"://加载成功事件
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause =false;
                                clear_dialog.dismiss();
                            }
                        });
                        break;
                    // The hand-in was refused. Removing before posting keeps a single queued tick,
                    // so a restart never makes the clock count twice per second; the confirmation
                    // is hidden rather than dismissed.
                    case "no_entho":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause =false;
                                mhandle.removeCallbacks(timeRunable);
                                mhandle.postDelayed(timeRunable, 1000);
                                AppContext.showToast("所有题目都需要完成");
                                dialog.hide();
                            }
                        });
                        break;
                    // Dismisses any earlier confirmation and shows a new one built the same way as
                    // in initData; show() returns the dialog, so the field then refers to the one
                    // on screen.
                    case "is_can_submit_answer":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(dialog != null) dialog.dismiss();
                                dialog = DialogHelper.getRxtConfirmDialog(mContext, "提示", "是否确认交卷", "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitEx();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPause = false;
                                        dialog.hide();
                                    }
                                }).show();
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        });
                        break;
                    // The hand-in was accepted: finishing the activity captured at entry also ends
                    // this fragment.
                    case "submit_success":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.showToast("提交成功");
                                activity.finish();
                            }
                        });
                        break;
                    case "submit_error":
                        // Read on the bridge thread before posting; params.toString() is the exact
                        // text shown to the user.
                        final String errorMsg = jsMethodObject.getParams().toString();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = false;
                                mhandle.removeCallbacks(timeRunable);
                                mhandle.postDelayed(timeRunable, 1000);
                                AppContext.showCommonError(errorMsg);
                                dialog.hide();
                            }
                        });
                        Log.i(TAG,jsMethodObject.getParams().toString());
                        break;
                    // Nothing to practise: with isPause set, the next tick does not repost and
                    // onStart does not restart the clock, while the empty layout covers the page.
                    // no_question below behaves the same way.
                    case "no_data":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = true;
                                m_error_layout.setErrorType(EmptyLayout.NODATA);
                                m_error_layout.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case "no_question":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = true;
                                m_error_layout.setErrorType(EmptyLayout.NODATA);
                                m_error_layout.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case "question_index_change":
                        // The params value goes into the title bar unchanged through setMoreTitle.
                        cur_index_str = jsMethodObject.getParams().toString();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_lay_titlebar.setMoreTitle(cur_index_str);
                            }
                        });
                        break;
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_practice;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the timer again after onStop, unless a hand-in or an error page has paused it.
        mhandle.removeCallbacks(timeRunable);
        // Removing first keeps at most one tick queued, so an already-pending tick is not doubled.
        if(!isPause) {
            mhandle.postDelayed(timeRunable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer while the screen is away; onStart starts it again.
        mhandle.removeCallbacks(timeRunable);
    }
}
