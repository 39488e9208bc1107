/*
 * Shows one knowledge-point list as a local HTML page in a WebView and passes it the login token,
 * the chosen subject and a weak level through JavaScript calls. Subject changes made before the
 * page finishes loading are only stored. Once loading ends, setToken passes the stored values, and
 * later changes go straight to setSubject.
 */
package com.jalrono.student.app.controllers;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jalrono.student.R;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;

public class MyKnowledgeListFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;
    AlertDialog clear_dialog;
    String TAG = "MyKnowledgeListFragment";
    /**
     * Set only after the page finishes loading; changeSubject checks it to decide whether to call
     * into the page.
     */
    boolean pageLoaded = false;
    int subject_id = 0;
    String subject_name = "全部";
    /**
     * Marks which of the three pages this is; it is 1 unless the fragment arguments say otherwise.
     */
    int weak = 1;


    public void changeSubject(int subject_id, String subject_name) {
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        if (pageLoaded) {
            Log.i(TAG, "javascript:setSubject(" + this.subject_id + ",'" + this.subject_name + "'," + weak + ")");
            webView.loadUrl("javascript:setSubject(" + this.subject_id + ",'" + jsEscape(this.subject_name) + "'," + weak + ")");
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String jsEscape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the ones added in front of quotes are not doubled
        // again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_knowledge_list;
    }


    /**
     * Creates the loading dialog only once and reuses it afterwards; both button listeners do
     * nothing, and the dialog has no dimming and a transparent background.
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
            clear_dialog.getWindow().setDimAmount(0.f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without weak sets weak
            // to 0, not 1.
            weak = bundle.getInt("weak");
        }

    }

    @Override
    protected void initData() {
        super.initData();


        showDialog();
        // The dialog is not cancelable and stays up until onPageFinished dismisses it.
        clear_dialog.show();

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/knowledge_point_list.html");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // This replaces the LOAD_DEFAULT mode set above, so the page loads without the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From Honeycomb on, the WebView draws in a software layer; only older versions ask for a
        // hardware layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page may finish after the user has left and the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before setToken, so changeSubject calls made from here
                        // on go straight to the page.
                        pageLoaded = true;
                        webView.loadUrl("javascript:setToken('" + AccountHelper.getToken() + "'," + MyKnowledgeListFragment.this.subject_id + ",'" + jsEscape(MyKnowledgeListFragment.this.subject_name) + "'," + weak + ")");
                        clear_dialog.dismiss();
                    }
                });
                super.onPageFinished(view, url);
            }

        });

    }
}
