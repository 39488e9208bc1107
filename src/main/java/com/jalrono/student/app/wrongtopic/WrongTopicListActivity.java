/*
 * Hosts a bundled HTML list of wrong questions in a WebView and drives it from native filter and
 * print controls. The page calls back through JsObject.postMessage, which parses a JSON message
 * and, on the UI thread, enters print mode, starts a print request or opens a question's detail
 * page. Native code in turn calls the page's setToken, setParams and changePrint functions, but
 * only after onPageFinished has set pageLoaded. The group list comes from OSChinaApi into
 * wrongBookData, feeds the group tags, and is pushed to the page by setAllGroup, which needs both
 * the response and the finished page, so whichever of the two happens last sends it. Printing
 * posts the chosen ids, six 0/1 content flags and the sort order with OkHttp, writes the returned
 * bytes to a .docx file and offers it through a filtered share chooser.
 */
package com.jalrono.student.app.wrongtopic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppConfig;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ErrorQuestionReportSubmit;
import com.jalrono.student.api.bean.JsMethodObject;
import com.jalrono.student.api.bean.MasterInfo;
import com.jalrono.student.api.bean.QuestionGroupInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.AppConfigUtil;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.OpenFiles;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WrongTopicListActivity extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lay_print)
    View lay_print;

    @BindView(R.id.lay_filter)
    View lay_filter;
    @BindView(R.id.nav_title_bar)
    TitleBar nav_title_bar;

    @BindView(R.id.lay_empty)
    View lay_empty;

    @BindView(R.id.webview)
    WebView webView;

    String TAG = "RecordSuccessActivity";

    /**
     * True while the screen is in print-selection mode; showPrintView reads it to choose between
     * the print layout and the filter layout.
     */
    boolean isPrinting = false;


    @BindView(R.id.tv_order_asc)
    TextView m_tv_order_asc;
    @BindView(R.id.tv_order_desc)
    TextView m_tv_order_desc;

    /**
     * Filled from the bundle in initBundle and sent with both the group request and setToken; it
     * stays 0 when no bundle is given.
     */
    int subject_id = 0;
    String subject_name = "";
    /**
     * Each content flag is 1 when its content tag is selected and 0 otherwise. The starting values
     * match the three labels preselected in initData (question, tag, think). Only printRequest
     * reads them, and it refuses to print when all six are 0.
     */
    int question = 1;
    int answer = 0;
    int tag = 1;
    int original = 0;
    int remark = 0;
    int think = 1;
    /**
     * Either "asc" or "desc", set by the two sort buttons; it is sent only with the print request,
     * never with setParams.
     */
    String order = "asc";
    /**
     * Set in onPageFinished and never cleared; every javascript: call is guarded by it so that no
     * page function is called before the page exists.
     */
    boolean pageLoaded = false;


    /**
     * Registered on the page as jsObject. Interface methods run on a WebView background thread,
     * which is why each action posts its work to the UI thread before it touches views.
     */
    public class JsObject {
        @JavascriptInterface
        public void postMessage(final String msg) {
            Log.i(TAG, msg);
            Gson gson = new Gson();
            // The message is JSON carrying an act name and params. An act that none of the three
            // checks below matches is ignored, and a null parse result does nothing.
            JsMethodObject jsMethodObject = gson.fromJson(msg, JsMethodObject.class);
            if (jsMethodObject != null) {
                if (jsMethodObject.getAct().equals("change_print")) {
                    getActivity().runOnUiThread(new Runnable() {                        //在主线程中执行
                        @Override
                        public void run() {
                            PrintChangeEvent();
                        }
                    });
                }
                if (jsMethodObject.getAct().equals("print")) {
                    // For a print act the params text is treated as a comma-separated id list,
                    // which printRequest splits.
                    final String params = jsMethodObject.getParams().toString();
                    getActivity().runOnUiThread(new Runnable() {                        //在主线程中执行
                        @Override
                        public void run() {
                            // Print mode is entered first. When printRequest rejects the selection
                            // it returns before resetting, so the screen stays in print mode and
                            // the user can correct the choice; on success printRequest switches
                            // back to filter mode.
                            PrintChangeEvent();
                            printRequest(params);
                        }
                    });
                }
                if (jsMethodObject.getAct().equals("show_detail")) {
                    // showDetail parses this text as a double and truncates it, so both "12" and
                    // "12.0" open question 12.
                    final String error_question_book_id = jsMethodObject.getParams().toString();
                    getActivity().runOnUiThread(new Runnable() {                        //在主线程中执行
                        @Override
                        public void run() {
                            showDetail(error_question_book_id);
                        }

                    });
                }
            }
        }
    }


    /**
     * Called only from page messages, so unlike the cancel button it does not call changePrint
     * back on the page, because the page raised the change itself.
     */
    private void PrintChangeEvent() {
        isPrinting = true;
        showPrintView();
    }

    /**
     * In print mode the back arrow is hidden, the cancel icon is shown, the right-hand action
     * turns into print settings and the print bar replaces the filter bar; the else branch
     * restores the filter layout.
     */
    void showPrintView() {
        if (isPrinting) {
            nav_title_bar.hideBackIcon(true);
            nav_title_bar.hideCancelIcon(false);
            nav_title_bar.setMore2Title("打印设置");
            nav_title_bar.setIcon(R.mipmap.icon_print_setting);
            lay_filter.setVisibility(View.GONE);
            lay_print.setVisibility(View.VISIBLE);
        } else {
            nav_title_bar.hideBackIcon(false);
            nav_title_bar.hideCancelIcon(true);
            nav_title_bar.setMore2Title("筛选");
            nav_title_bar.setIcon(R.mipmap.icon_filter);
            lay_filter.setVisibility(View.VISIBLE);
            lay_print.setVisibility(View.GONE);
        }
    }


    /**
     * Validates the selection, tells the page and the title bar to leave print mode, then posts
     * the job asynchronously. The printing dialog stays up until a response or a failure arrives.
     */
    void printRequest(String question_ids) {
        if (StringUtils.isEmpty(question_ids)) {
            AppContext.showToast("请选择需要打印的错题");
            return;
        }
        // At least one content flag must be set; for example, with only think=1 the check passes.
        if (tag == 0 && answer == 0 && question == 0 && remark == 0 && think == 0 && original == 0) {
            AppContext.showToast("请选择需要打印的选项");
            return;
        }

        // The page leaves its own print mode here, matching the native reset just below.
        if (pageLoaded) {
            webView.loadUrl("javascript:changePrint()");
        }
        // showDialog only builds the dialog, once, and reuses it on later prints; showing it is a
        // separate call.
        showDialog();
        clear_dialog.show();

        isPrinting = false;
        showPrintView();
        Log.i(TAG, question_ids);

        OkHttpClient client = new OkHttpClient();

        ErrorQuestionReportSubmit errorQuestionReportSubmit = new ErrorQuestionReportSubmit();
        // "3,7,12" becomes an array of three id strings.
        errorQuestionReportSubmit.setError_question_book_ids(question_ids.split(","));
        // Each flag is sent as the string "0" or "1".
        errorQuestionReportSubmit.setTag(String.valueOf(tag));
        errorQuestionReportSubmit.setAnswer(String.valueOf(answer));
        errorQuestionReportSubmit.setQuestion(String.valueOf(question));
        errorQuestionReportSubmit.setRemark(String.valueOf(remark));
        errorQuestionReportSubmit.setThink(String.valueOf(think));
        errorQuestionReportSubmit.setOriginal(String.valueOf(original));
        errorQuestionReportSubmit.setOrder(order);

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(errorQuestionReportSubmit));

        String url = ApiHttpClient.getAbsoluteApiUrl("https://api.example/v1/error-book/down-load");

        // The account token travels in the Authorization header, and the JSON body is the
        // serialized submit object.
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .tag(mContext)
                .addHeader("Authorization", AccountHelper.getToken())
                .build();
        OkHttpClient httpClient = client.newBuilder().build();
        // enqueue runs both callbacks on an OkHttp worker thread, so every dialog or toast change
        // is posted to the UI thread.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure");
                // The dialog goes and a null text shows the network error. After the fragment is
                // detached there is no activity, so the dialog is left alone.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clear_dialog.dismiss();
                            AppContext.showCommonError(null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is dismissed before the status is checked, so it closes for both
                // success and error responses.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clear_dialog.dismiss();
                    }
                });
                // On success the whole body is read into memory and written to one fixed file name
                // under the default save folder. FileOutputStream truncates the file, so each
                // print replaces the previous document.
                if (response.isSuccessful()) {
                    // 创建目录
                    File dir1 = new File(AppConfig.DEFAULT_SAVE_FILE_PATH);
                    if (!dir1.exists()) {
                        dir1.mkdirs();
                    }
                    // 保存文件
                    byte[] buffer = response.body().bytes();
                    String filePath = AppConfig.DEFAULT_SAVE_FILE_PATH + "eror_01.docx";
                    OutputStream oStream = new FileOutputStream(filePath);
                    oStream.write(buffer);
                    oStream.close();
                    // showShare posts its own work to the UI thread, so it can be called from this
                    // worker thread.
                    showShare(filePath);

                } else {
                    // For an error status the raw body text is shown as the message.
                    final String error_msg = response.body().string();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext.showCommonError(error_msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds one explicit intent for each accepted share target and shows them all in a single
     * chooser.
     */
    private void showShare(String filePath) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/msword");
                //得到代表各个应用的Icon列表和名称
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (ResolveInfo info : resInfo) {
                        Intent targeted = OpenFiles.getWordFileIntent(mContext, filePath);
                        ActivityInfo activityInfo = info.activityInfo;

                        Log.v("logcat", "packageName=" + activityInfo.packageName + "Name=" + activityInfo.name);
                        targeted.setPackage(activityInfo.packageName);
                        targeted.setClassName(activityInfo.packageName, info.activityInfo.name);
                        PackageManager pm = getActivity().getApplication().getPackageManager();
                        // Targets are kept by the app's displayed label: for the first app, every
                        // target whose label lacks a given phrase; for the second, any target; for
                        // the third, only a target whose label contains a given phrase. A target
                        // that matches no rule is dropped.
                        if (info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("微信") && !info.loadLabel(pm).toString().contains("添加到微信收藏")) {
                            targetedShareIntents.add(targeted);
                        }
                        if (info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("WPS Office")) {
                            targetedShareIntents.add(targeted);
                        }
                        if (info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("QQ") && info.loadLabel(pm).toString().contains("发送给好友")) {
                            targetedShareIntents.add(targeted);
                        }
                    }

                    // A toast appears when no allowed app was found; when the query returns no
                    // activity at all, the method ends without any message.
                    if (targetedShareIntents.isEmpty()) {
                        AppContext.showToast("找不到该分享应用组件");
                        return;
                    }
                    // The first kept intent becomes the chooser's main intent and the rest become
                    // EXTRA_INITIAL_INTENTS, so each target appears once. For example, with three
                    // kept targets there is one main intent and two extras.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "选择分享");
                    if (chooserIntent == null) {
                        return;
                    }
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        AppContext.showToast("找不到该分享应用组件");
                    }
                }
            }
        });

    }

    /**
     * Opens the detail page inside the simple-back host, passing the id as an int. Text that is
     * not a number throws NumberFormatException.
     */
    void showDetail(String error_question_book_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("error_question_book_id", (int) Double.parseDouble(error_question_book_id));
        UIHelper.showSimpleBack(mContext, SimpleBackPage.ErrorBookDetail, bundle);
    }

    /**
     * Back is always handled here: MainActivity is started with the ACTION_NOTICE action and true
     * is returned to report the event as handled.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setAction("ACTION_NOTICE");
        startActivity(intent);
        return true;
    }

    /**
     * 筛选条件
     */

    private void initFilterWidget() {
        // Both pickers share this yyyy-MM-dd format; a picked day is stored as text and also shown
        // on its button.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //时间选择器
        beginTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                beginTime = simpleDateFormat.format(date);
                mBeginTime.setText(beginTime);
            }
        }).setCancelColor(getResources().getColor(R.color.gray88))
                .setSubmitColor(getResources().getColor(R.color.main_orange))
                .build();
        endTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                mEndTime.setText(endTime);
            }
        }).setCancelColor(getResources().getColor(R.color.gray88))
                .setSubmitColor(getResources().getColor(R.color.main_orange))
                .build();

        //掌握程度
        initMasterTag();
        user = AccountHelper.getUser();
        // setAllGroup copes with the group response arriving either before or after the page
        // finishes loading.
        requestGroupData();
    }

    void requestGroupData() {
        // The response is handled by questionGroupHandler.
        OSChinaApi.error_book_error_question_group(subject_id, questionGroupHandler);
    }

    private void initMasterTag() {
        // The proficiency options come from AppConfigUtil, and removeAllViews clears any tags left
        // by an earlier adapter before the new one is set.
        masterRangeData = AppConfigUtil.getMasterList(0);
        mMasterRange.removeAllViews();
        masterTagAdapter = new TagAdapter<MasterInfo>(masterRangeData) {
            @Override
            public View getView(FlowLayout parent, int position, MasterInfo title) {
                Button tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, mMasterRange, false);
                tvTag.setText(title.getName());
                // Selection is tested with List.contains, which uses MasterInfo.equals.
                // notifyDataChanged redraws every tag, so the styling always follows
                // master_selected.
                if (master_selected.contains(title)) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };
        mMasterRange.setAdapter(masterTagAdapter);

        mMasterRange.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MasterInfo masterInfo = masterRangeData.get(position);
                // A click toggles membership, so an item is never added twice.
                if (master_selected.contains(masterInfo)) {
                    master_selected.remove(masterInfo);
                } else {
                    master_selected.add(masterInfo);
                }
                masterTagAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    //更新错题班级
    TextHttpResponseHandler questionGroupHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // The loading dialog is closed here because setAllGroup does not close it while no
            // groups have arrived.
            AppContext.showCommonError(s);
            loading_dialog.dismiss();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // The raw response is cached in AppContext under "question_group" and parsed back by
            // getQuestionGroupList, which replaces wrongBookData with a new list; clear only
            // empties the old list.
            AppContext.set("question_group", s);
            wrongBookData.clear();
            wrongBookData = AppContext.getQuestionGroupList(0);
            initBookTag();
            setAllGroup();
            // With no group setAllGroup sends nothing, so the loading dialog is dismissed here.
            if (wrongBookData.size() == 0) {
                loading_dialog.dismiss();
            }
        }
    };


    /**
     * Builds "name|id" pairs joined by commas; for example, groups A (id 5) and B (id 9) give
     * "A|5,B|9". Each string is passed through jsString before it goes inside a single-quoted
     * JavaScript literal.
     */
    private void setAllGroup() {
        if (pageLoaded && wrongBookData.size() > 0) {
            String error_book = "";
            for (QuestionGroupInfo item : wrongBookData) {
                if (!error_book.equals("")) {
                    error_book += ",";
                }
                error_book += item.getError_question_book_group_name() + "|" + item.getError_question_book_group_id();
            }
            webView.loadUrl("javascript:setToken('" + jsString(AccountHelper.getToken()) + "'," + subject_id + ",'" + jsString(error_book) + "')");
            // Dismisses the loading dialog shown in initData; questionGroupHandler dismisses it
            // for a failed or empty group list.
            loading_dialog.dismiss();
        }
    }

    private static String jsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == ',' || c == '|' || c == '_' || c == '.' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    /**
     * Rebuilt on every group response because the adapter holds the wrongBookData list object, and
     * onSuccess replaces that list with a new one.
     */
    private void initBookTag() {
        mWrongBook.removeAllViews();
        bookTagAdapter = new TagAdapter<QuestionGroupInfo>(wrongBookData) {

            @Override
            public View getView(FlowLayout parent, int position, QuestionGroupInfo title) {
                Button tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, mWrongBook, false);
                tvTag.setText(title.getError_question_book_group_name());

                if (book_selected.contains(title)) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };

        mWrongBook.setAdapter(bookTagAdapter);
        mWrongBook.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                QuestionGroupInfo groupInfo = wrongBookData.get(position);
                // Same toggle rule as the proficiency tags: equals-based, no duplicates.
                if (book_selected.contains(groupInfo)) {
                    book_selected.remove(groupInfo);
                } else {
                    book_selected.add(groupInfo);
                }
                bookTagAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * beginTime and endTime stay empty until a date is picked and go back to empty on reset;
     * filterListData sends them even when they are empty.
     */
    SimpleDateFormat simpleDateFormat;
    String beginTime = "";
    String endTime = "";

    /**
     * Reset clears the dates and both tag selections and then reapplies the filter at once. The
     * sort buttons only change order and their styling, so a new sort takes effect at the next
     * print.
     */
    @Override
    @OnClick({R.id.btn_reset, R.id.btn_search, R.id.tv_begintime, R.id.tv_endtime, R.id.tv_order_asc, R.id.tv_order_desc, R.id.iv_icon, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_icon:
                showDrawerLayout();
                break;
            // filterListData toggles the drawer, so pressing reset or search while the drawer is
            // open also closes it.
            case R.id.btn_reset:
                mBeginTime.setText("开始时间");
                beginTime = "";
                mEndTime.setText("结束时间");
                endTime = "";
                master_selected.clear();
                masterTagAdapter.notifyDataChanged();
                book_selected.clear();
                bookTagAdapter.notifyDataChanged();
                filterListData();
                break;
            case R.id.btn_search:
                filterListData();
                break;
            case R.id.tv_begintime:
                beginTimePickerView.show();
                break;
            case R.id.tv_endtime:
                endTimePickerView.show();
                break;
            case R.id.tv_order_asc:
                order = "asc";
                m_tv_order_desc.setTextColor(getResources().getColor(R.color.text_title_color));
                m_tv_order_asc.setTextColor(getResources().getColor(R.color.main_orange));
                m_tv_order_asc.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                m_tv_order_desc.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                break;
            case R.id.tv_order_desc:
                m_tv_order_asc.setTextColor(getResources().getColor(R.color.text_title_color));
                m_tv_order_desc.setTextColor(getResources().getColor(R.color.main_orange));
                m_tv_order_asc.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                m_tv_order_desc.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                order = "desc";
                break;
            default:
                break;
        }

    }

    /**
     * Toggles the drawer on the right edge: it opens it when closed and closes it otherwise.
     */
    private void showDrawerLayout() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * When no group is selected, every loaded group is sent, so an empty selection means all
     * groups rather than none.
     */
    private void filterListData() {
        showDrawerLayout();
        if (pageLoaded) {

            String error_book = "";
            if (book_selected.size() > 0) {
                for (QuestionGroupInfo item : book_selected) {
                    if (!error_book.equals("")) {
                        error_book += ",";
                    }
                    error_book += item.getError_question_book_group_name() + "|" + item.getError_question_book_group_id();
                }
            } else {
                for (QuestionGroupInfo item : wrongBookData) {
                    if (!error_book.equals("")) {
                        error_book += ",";
                    }
                    error_book += item.getError_question_book_group_name() + "|" + item.getError_question_book_group_id();
                }
            }

            // Proficiency ids joined with commas, e.g. "1,3".
            String master = "";
            for (MasterInfo item : master_selected) {
                if (master != "") {
                    master += ",";
                }
                master += item.getId();
            }
            // Empty dates and an empty proficiency list are sent as empty strings. The sort order is
            // not passed here; it only reaches the print request.
            String script = "javascript:setParams('" + jsString(beginTime) + "','" + jsString(endTime) + "','" + jsString(error_book) + "','" + jsString(master) + "')";
            Log.i(TAG, script);
            webView.loadUrl(script);
        }
    }

    /**
     * 显示那些内容
     */
    @BindView(R.id.tag_content_set)
    TagFlowLayout tag_content_set;
    /**
     * Filled with the six labels in initData; list order gives tag positions, and the switch in
     * the click handler maps each label to exactly one content flag.
     */
    List<String> content_set_list = new ArrayList<>();
    List<String> selected_content_set_list = new ArrayList<>();
    TagAdapter tagBookAdapter;

    /**
     * Called last in initData, after both lists are filled, so the first draw already shows the
     * three preselected tags.
     */
    void initContentTagFlow() {
        tag_content_set.removeAllViews();
        tagBookAdapter = new TagAdapter<String>(content_set_list) {
            @Override
            public View getView(FlowLayout parent, int position, String title) {
                Button tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, tag_content_set, false);
                tvTag.setText(title);
                if (selected_content_set_list.contains(title)) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };

        tag_content_set.setAdapter(tagBookAdapter);
        tag_content_set.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String groupInfo = content_set_list.get(position);
                // result is the clicked tag's new state: 0 after deselecting and 1 after
                // selecting. For example, clicking the selected tag label sets tag to 0.
                int result;
                if (selected_content_set_list.contains(groupInfo)) {
                    selected_content_set_list.remove(groupInfo);
                    result = 0;
                } else {
                    selected_content_set_list.add(groupInfo);
                    result = 1;
                }
                // A label outside the six cases leaves every flag unchanged.
                switch (groupInfo) {
                    case "题干":
                        question = result;
                        break;
                    case "正解":
                        answer = result;
                        break;
                    case "标签":
                        tag = result;
                        break;
                    case "原题":
                        original = result;
                        break;
                    case "备注":
                        remark = result;
                        break;
                    case "反思":
                        think = result;
                        break;
                    default:
                }
                tagBookAdapter.notifyDataChanged();
                return true;
            }
        });
    }


    User user;
    /**
     * The selection lists hold items taken from the option lists; book_selected keeps its items
     * when a later response replaces wrongBookData.
     */
    List<MasterInfo> master_selected = new ArrayList<>();
    List<MasterInfo> masterRangeData = new ArrayList<>();
    List<QuestionGroupInfo> book_selected = new ArrayList<>();
    List<QuestionGroupInfo> wrongBookData = new ArrayList<>();

    /**
     * 筛选条件
     */
    @BindView(R.id.tv_begintime)
    Button mBeginTime;
    @BindView(R.id.tv_endtime)
    Button mEndTime;
    @BindView(R.id.lay_master_range)
    TagFlowLayout mMasterRange;
    @BindView(R.id.lay_wrong_book)
    TagFlowLayout mWrongBook;

    @BindView(R.id.lay_drawer)
    DrawerLayout mDrawerLayout;

    TagAdapter masterTagAdapter;
    TagAdapter bookTagAdapter;
    TimePickerView beginTimePickerView;
    TimePickerView endTimePickerView;
    //加载中
    AlertDialog loading_dialog;
    //打印中
    AlertDialog clear_dialog;

    /**
     * 显示加载缓冲中
     */
    private void showLoadingDialog() {
        // Built only once. Both button listeners do nothing and the dialog cannot be cancelled, so
        // it closes only through the dismiss calls in questionGroupHandler and setAllGroup.
        if (loading_dialog == null) {
            loading_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, "正在加载...")
                    .create();
            loading_dialog.getWindow().setDimAmount(0.0f); // 背景不变暗
            loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loading_dialog.setCancelable(false);
        }
    }

    /**
     * 显示打印中对话框
     */
    private void showDialog() {
        // Built the same way as the loading dialog and reused for each print; the print callbacks
        // dismiss it.
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, "正在打印...")
                    .create();
            clear_dialog.getWindow().setDimAmount(0.0f); // 背景不变暗
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }

    @Override
    protected void initData() {
        // initContentTagFlow runs last because it reads the two label lists that are filled below.
        super.initData();
        nav_title_bar.setTitle(subject_name);
        nav_title_bar.setMore2Title("筛选");

        initWebView();
        // The screen always starts in filter mode.
        isPrinting = false;
        showPrintView();
        // showLoadingDialog only builds the dialog; it is shown on the next line and dismissed in
        // setAllGroup or by the group response.
        showLoadingDialog();
        loading_dialog.show();
        content_set_list.add("题干");
        content_set_list.add("正解");
        content_set_list.add("标签");
        content_set_list.add("原题");
        content_set_list.add("备注");
        content_set_list.add("反思");

        selected_content_set_list.add("题干");
        selected_content_set_list.add("标签");
        selected_content_set_list.add("反思");

        // The cancel icon flips print mode and also tells the page to flip, so native and page
        // state change together.
        nav_title_bar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrinting = !isPrinting;
                showPrintView();
                if (pageLoaded) {
                    webView.loadUrl("javascript:changePrint()");
                }
            }
        });
        nav_title_bar.setIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrawerLayout();
            }
        });
        initContentTagFlow();
    }

    /**
     * Builds the pickers and tag views and sends the group request; back clicks from the title bar
     * reach onClick, which calls onBackPressed.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initFilterWidget();
        nav_title_bar.setBackOnClickListener(this);
    }


    void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 禁用长按事件：
                return true;
            }
        });
        // The interface is added before loadUrl so the bundled page sees jsObject from its first
        // load.
        webView.addJavascriptInterface(new WrongTopicListActivity.JsObject(), "jsObject");
        webView.loadUrl("file:///android_asset/error_list.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Marks the page as ready, shows it over the empty layout and sends the groups if
                // the response has already arrived.
                pageLoaded = true;
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                lay_empty.setVisibility(View.GONE);
                setAllGroup();
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_topic_list;
    }

    /**
     * A bundle without these keys gives subject_id 0 and subject_name null, and initData uses that
     * name as the title.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
            subject_name = bundle.getString("subject_name");
        }
    }
}
