/*
 * Hosts a bundled HTML exercise page in a WebView and drives it from native code. initData shows a
 * loading dialog, loads the asset page, passes the login token and the chosen subject and
 * knowledge ids to setToken once the page finishes, and starts a one-second timer shown in the
 * title bar. The page replies through jsObject.postMessage, and the act it sends decides what
 * happens next: update the question index, ask to confirm submission, close the loader, show the
 * empty layout, or leave after a successful submit. elapsedMillis and isPause tie the timer to
 * submission: submitEx pauses the timer and sends the elapsed time in hours to submitExecise.
 */
package com.jalrono.student.app.fragment;

import android.content.Intent;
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
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.ui.empty.EmptyLayout;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.widget.TitleBar;

import java.util.ArrayList;

public class OnlinePracticeFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    String TAG = "OnlinePracticeFragment";
    @BindView(R.id.lay_titlebar)
    TitleBar m_lay_titlebar;
    @BindView(R.id.error_layout)
    EmptyLayout m_error_layout;
    int question_type_category_id = 1;
    AlertDialog dialog;

    /**
     * Both stay null when no bundle is given, and then the text null reaches the page as the
     * subject and knowledge arguments of setToken.
     */
    String subject_id;
    ArrayList<String> knowledge_id;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            subject_id = bundle.getString("subject_id");
            knowledge_id = bundle.getStringArrayList("knowledge_id");
        }
    }

    /**
     * elapsedMillis counts milliseconds: each tick shows the current value, then
     * adds 1000, so the first tick shows zero. The loop stops rescheduling once isPause is true.
     * Clearing isPause afterwards does not restart it; only a new post does.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (m_lay_titlebar != null) {
                m_lay_titlebar.setBackDesc(StringUtils.getFormatHMS(elapsedMillis));
            }
            elapsedMillis += 1000;
            if (!isPause) {
                mhandle.postDelayed(this, 1000);
            }
        }
    };
    /**
     * The handler is created with the fragment, so it posts to the looper of the thread that
     * builds the fragment, and each timer tick runs on that thread.
     */
    private Handler mhandle = new Handler();
    /**
     * Set by submitEx, no_question and no_data. Cleared by the confirm dialog's cancel button,
     * loadsuccess and no_entho. onStart resumes the timer only while this is false.
     */
    private boolean isPause = false;
    /**
     * Only timer ticks advance it, so time while the fragment is stopped or paused is not counted.
     */
    private long elapsedMillis = 0;

    AlertDialog clear_dialog;

    /**
     * Builds the loading dialog on the first call only; later calls reuse it. Both button
     * listeners do nothing, so it closes only when a page message dismisses it.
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
            // Zero dim and a transparent window background keep the page visible behind the
            // loading message.
            clear_dialog.getWindow().setDimAmount(0);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading dialog is created once and cannot be cancelled, so only the page's
        // loadsuccess, no_question or no_data act dismisses it.
        showDialog();
        clear_dialog.show();
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the jsObject bridge and for the javascript: URLs used by
        // setToken and submitExecise.
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge is registered before loadUrl because WebView injects such objects on the next
        // page load, so the exercise page can see jsObject from the start.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        // Returning true consumes long presses, so the WebView does not start text selection or
        // its context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load finishes. The token is quoted, but subject_id and
                // knowledge_id are pasted in raw, and ArrayList.toString gives a bracketed list.
                // For example, subject "3" and ids ["5","7"] give
                // javascript:setToken('<token>',3,[5, 7]).
                webView.loadUrl("javascript:setToken('" + AccountHelper.getToken() + "'," + subject_id + "," + knowledge_id + ")");
                Log.i(TAG, "setToken: " + subject_id + "," + knowledge_id);
                super.onPageFinished(view, url);
            }
        });

        // Loads the exercise page from the app's assets; onPageFinished above then passes it the
        // token.
        webView.loadUrl("file:///android_asset/exercise.html");

        // The timer starts while the loading dialog is still up, so loading time counts toward the
        // submitted duration.
        mhandle.postDelayed(timeRunable, 1000);
    }


    /**
     * Bridge the page calls as jsObject.postMessage(json). It runs on a WebView background thread,
     * not the UI thread, so every view change below is posted with runOnUiThread. A message that
     * parses to null, such as empty input, is ignored, and so is an unknown act or one that comes
     * after the fragment is detached.
     */
    public class JsObject {
        @JavascriptInterface
        public void postMessage(String msg) {
            Log.i(TAG, msg);
            Gson gson = new Gson();
            JsMethodObject jsMethodObject = gson.fromJson(msg, JsMethodObject.class);
            if (jsMethodObject != null && getActivity() != null) {
                switch (jsMethodObject.getAct()) {
                    case "question_index_change":
                        // The index text is stored in a field before the post, so the UI runnable
                        // reads whatever value the field holds when it runs.
                        cur_index_str = jsMethodObject.getParams().toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_lay_titlebar.setMoreTitle(cur_index_str);
                            }
                        });
                        break;
                    case "is_can_submit_answer":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "提示框");
                                // A new confirm dialog is built for each is_can_submit_answer
                                // message and kept in dialog, which submit_error and no_entho
                                // later hide. Confirm calls submitEx; cancel clears isPause and
                                // hides the dialog.
                                dialog = DialogHelper.getRxtConfirmDialog(mContext, "提示", "是否确认交卷", "确定", "取消"
                                        , new View.OnClickListener() {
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
                    case "submit_success":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.showToast("提交成功");
                                Intent intent = new Intent(mContext, MainActivity.class);
                                // MainActivity receives the ACTION_Practice action, and the
                                // current activity is then finished, so back does not return to
                                // the submitted exercise.
                                intent.setAction("ACTION_Practice");
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });

                        break;
                    case "submit_error":
                        // The params are read on the bridge thread and captured as final so the UI
                        // runnable can use them. Nothing in this case restarts the timer that
                        // submitEx paused.
                        final String errorMsg = jsMethodObject.getParams().toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.showCommonError(errorMsg);
                                dialog.hide();
                            }
                        });

                        break;
                    case "no_question":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // no_question and no_data both stop the timer, show the same
                                // error layout and close the loading dialog.
                                isPause = true;
                                m_error_layout.setErrorType(EmptyLayout.NODATA);
                                m_error_layout.setVisibility(View.VISIBLE);
                                clear_dialog.dismiss();
                            }
                        });
                        break;
                    case "no_data":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = true;
                                m_error_layout.setErrorType(EmptyLayout.NODATA);
                                m_error_layout.setVisibility(View.VISIBLE);
                                clear_dialog.dismiss();
                            }
                        });
                        break;
                    case "loadsuccess":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = false;
                                clear_dialog.dismiss();
                            }
                        });
                        break;
                    case "no_entho":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPause = false;
                                // submitEx stopped the loop, so it is posted again.
                                mhandle.removeCallbacks(timeRunable);
                                mhandle.postDelayed(timeRunable, 1000);
                                AppContext.showToast("所有题目都需要完成");
                                dialog.hide();
                            }
                        });
                        break;
                }
            }
        }
    }

    void submitEx() {
        // Pausing first makes the next tick stop rescheduling. The elapsed time then goes to the
        // page in hours: 90000 ms becomes 90000 / 3600000 = 0.025. The submit_success,
        // submit_error and no_entho cases above handle the page's reply.
        isPause = true;
        webView.loadUrl("javascript:submitExecise(" + (elapsedMillis * 1.0 / 3600000) + ")");
        AppContext.showToast("正在提交");
    }

    /**
     * Holds the last index text from question_index_change. It is written on the bridge thread and
     * read on the UI thread.
     */
    String cur_index_str = "";

    @Override
    public void onStart() {
        super.onStart();
        // Starts the timer again after onStop, unless no questions or a submit has paused it.
        mhandle.removeCallbacks(timeRunable);
        if (!isPause) {
            mhandle.postDelayed(timeRunable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer while the screen is away; onStart starts it again.
        mhandle.removeCallbacks(timeRunable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_practice;
    }
}
