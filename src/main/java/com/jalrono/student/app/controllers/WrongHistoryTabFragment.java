/*
 * Holds one subject's wrong-question history as five date-range tabs, and drives printing the
 * chosen questions into a downloaded document that is then shared. getPagers builds five
 * WrongHistoryFragment pages whose yyyy-MM-dd start and end dates come from getBundleByDayType. A
 * right-side drawer holds content tags, stored as 0/1 flags, and a sort order. Print mode is
 * switched by the title-bar cancel button or by PrintChangeEvents that the child page sends
 * through EventBus. A "print" event carries comma-separated question ids, which printRequest posts
 * as JSON; the returned file is saved under the app's save path and offered through a filtered
 * share chooser.
 */
package com.jalrono.student.app.controllers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrono.student.AppConfig;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ErrorQuestionReportSubmit;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.controllers.events.PrintChangeEvent;
import com.jalrono.student.base.fragments.BaseGeneralListFragment;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.base.fragments.BaseViewPagerFragment;
import com.jalrono.student.interf.OnTabReselectListener;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.OpenFiles;
import com.jalrono.student.util.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrongHistoryTabFragment extends BaseViewPagerFragment implements OnTabReselectListener, View.OnClickListener {
    @BindView(R.id.lay_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_order_asc)
    TextView m_tv_order_asc;
    @BindView(R.id.tv_order_desc)
    TextView m_tv_order_desc;
    @BindView(R.id.tag_content_set)
    TagFlowLayout tag_content_set;

    TagAdapter tagBookAdapter;
    AlertDialog clear_dialog;

    /**
     * When true, the title bar hides the back icon and shows cancel, the print-settings title and
     * the icon. The cancel button flips it, events set it, and printRequest clears it once
     * validation passes.
     */
    boolean isPrinting = false;

    String TAG = "WrongHistoryTabFragment";

    int subject_id=0;
    String subject_name="";

    /**
     * Each flag is 1 when its content tag is selected and 0 otherwise. The starting values match
     * the two tags preselected in initData: question and think are 1, the rest 0.
     */
    int question=1;
    int answer = 0;
    int analysis = 0;
    int remark = 0;
    int think = 1;
    /**
     * Either "asc" or "desc", set by the drawer buttons and sent unchanged in the print request.
     */
    String order = "desc";

    /**
     * Holds tag labels. A label's presence here decides its tag colour and, on click, which flag
     * flips.
     */
    List<String> selected_content_set_list = new ArrayList<>();
    List<String> content_set_list = new ArrayList<>();

    /**
     * Builds the print-progress dialog once but does not show it; printRequest shows it, and the
     * network callbacks dismiss it. Its transparent, non-dimmed window and non-cancellable setting
     * match the child page's loading dialog.
     */
    private void showDialog() {
        if(clear_dialog == null){
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, "正在打印...").create();
            clear_dialog.getWindow().setDimAmount(0f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clear_dialog.setCancelable(false);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
            subject_name = bundle.getString("subject_name");
        }
    }

    /**
     * All five tabs use the same page class and differ only in the date range in their bundle.
     * Each bundle also copies subject_id and subject_name as they stand when getPagers runs.
     */
    @Override
    protected PagerInfo[] getPagers() {
        return new PagerInfo[]{
                new PagerInfo("今日", WrongHistoryFragment.class,getBundleByDayType(0)),
                new PagerInfo("昨日", WrongHistoryFragment.class,getBundleByDayType(1)),
                new PagerInfo("本周", WrongHistoryFragment.class,getBundleByDayType(2)),
                new PagerInfo("本月", WrongHistoryFragment.class,getBundleByDayType(3)),
                new PagerInfo("全部", WrongHistoryFragment.class,getBundleByDayType(4))
        };
    }

    /**
     * Toggles the right-edge drawer: it opens when closed and closes when open.
     */
    private void showDrawerLayout()
    {
        if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Builds a page's bundle whose end date, in every case, is tomorrow's date or today's. Cases:
     * 0 is today to tomorrow; 1 is yesterday to today; 2 is a Sunday of the current week to
     * tomorrow; 3 is the first of this month to tomorrow; 4 is a fixed start date to tomorrow. Any
     * other dayType leaves start_time and end_time unset, so the page reads null for both. Dates
     * use the default time zone and locale.
     */
    private Bundle getBundleByDayType(int dayType)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("subject_id",subject_id);
        bundle.putString("subject_name",subject_name);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-01");
        // The calendar starts at the current time, which the week case relies on because it
        // adjusts the day of week without calling setTime first.
        Calendar c = Calendar.getInstance();//获得一个日历的实例
        String now_time = sdf.format(new Date());
        switch (dayType) {
            case 0:
                bundle.putString("start_time", now_time);
                c.setTime(new Date());
                c.add(Calendar.DATE, 1);// +1今天的时间加一天
                bundle.putString("end_time", sdf.format(c.getTime()));
                break;
            case 1:
                c.setTime(new Date());
                c.add(Calendar.DATE, -1);// -1今天的时间减一天
                bundle.putString("start_time", sdf.format(c.getTime()));
                bundle.putString("end_time", now_time);
                break;
            case 2:
                // The day it resolves to depends on the locale's first day of the week.
                c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                bundle.putString("start_time", sdf.format(c.getTime()));
                // The calendar is reset to now because the Sunday adjustment above moved it, and
                // the end date must be tomorrow, not the day after that Sunday.
                c.setTime(new Date());
                c.add(Calendar.DATE, 1);// +1今天的时间加一天
                bundle.putString("end_time", sdf.format(c.getTime()));
                break;
            case 3:
                c.setTime(new Date());
                // In sdf2 the characters 01 are not pattern letters, so they are printed as
                // written. Any day in a month therefore formats as that month's first day, for
                // example yyyy-MM-01.
                bundle.putString("start_time", sdf2.format(c.getTime()));
                c.setTime(new Date());
                c.add(Calendar.DATE, 1);// +1今天的时间加一天
                bundle.putString("end_time", sdf.format(c.getTime()));
                break;
            case 4:
                c.setTime(new Date());
                c.add(Calendar.YEAR,-1);
                bundle.putString("start_time","2000-01-01");
                c.setTime(new Date());
                c.add(Calendar.DATE, 1);// +1今天的时间加一天
                bundle.putString("end_time", sdf.format(c.getTime()));
                break;
        }
        return bundle;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected String getMoreTitle() {
        return null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    /**
     * Undoes the EventBus registration made at the end of initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The title bar is set up, then showPrintView hides the print controls because isPrinting
     * starts false. Both tag lists are filled before initContentTagFlow builds its adapter from
     * them. Registering on EventBus comes last.
     */
    @Override
    protected void initData() {
        super.initData();
        setTitle(subject_name);
        mTitleBar.setMore2Title("打印设置");
        mTitleBar.setIcon(R.mipmap.icon_print_setting);
        showPrintView();
        content_set_list.add("题干");
        content_set_list.add("答案");
        content_set_list.add("解析");
        content_set_list.add("备注");
        content_set_list.add("反思");

        selected_content_set_list.add("题干");
        selected_content_set_list.add("反思");
        // The cancel button flips print mode, then tells the page now showing to switch its own
        // print view through hidePrint.
        mTitleBar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrinting = !isPrinting;
                showPrintView();
                if(mBaseViewPager!=null) {
                    // getCurFragment can return null before a page is current, hence the check.
                    BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
                    Fragment fragment = pagerAdapter.getCurFragment();
                    if (fragment != null) {
                        if (fragment instanceof WrongHistoryFragment) {
                            ((WrongHistoryFragment) fragment).hidePrint();
                        }
                    }
                }
            }
        });
        mTitleBar.setIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrawerLayout();
            }
        });
        initContentTagFlow();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because showPrintView changes views, while the events start on the
     * WebView bridge thread. A change_print event only enters print mode; a print event also
     * starts the request with the carried ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CourseEvent(PrintChangeEvent messageEvent){
        isPrinting = messageEvent.isPrint();
        showPrintView();
        if(messageEvent.getMethod().equals("print")) {
            printRequest(messageEvent.getIds());
        }
    }

    private void htmlShowPrint()
    {

    }

    /**
     * Each tag is coloured by whether its label is in selected_content_set_list. A click toggles
     * that membership and sets the matching flag to 1 when the label is added or 0 when it is
     * removed. For example, clicking the answer tag while it is unselected adds it and sets answer
     * to 1. notifyDataChanged then redraws every tag so the colours follow the list.
     */
    void initContentTagFlow()
    {
        // Clears the old tag views before the new adapter is attached.
        tag_content_set.removeAllViews();
        tagBookAdapter = new TagAdapter<String>(content_set_list) {
            @Override
            public View getView(FlowLayout parent, int position, String group_info) {
                Button tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, tag_content_set, false);
                tvTag.setText(group_info);
                if(selected_content_set_list.contains(group_info)) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                }else
                {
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
                // Positions follow content_set_list order, the same list the adapter was built
                // from.
                String groupInfo = content_set_list.get(position);
                int result = 0;
                if(selected_content_set_list.contains(groupInfo))
                {
                    selected_content_set_list.remove(groupInfo);
                    result = 0;
                }else
                {
                    selected_content_set_list.add(groupInfo);
                    result = 1;
                }
                switch (groupInfo)
                {
                    case "题干":
                        question = result;
                        break;
                    case "答案":
                        answer = result;
                        break;
                    case "解析":
                        analysis = result;
                        break;
                    case "备注":
                        remark = result;
                        break;
                    case "反思":
                        think = result;
                        break;
                    default:
                        break;
                }
                tagBookAdapter.notifyDataChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * The two branches set each title-bar element to the opposite state, so the back icon shows
     * only outside print mode and the print controls only inside it.
     */
    void showPrintView()
    {
        if(isPrinting) {
            mTitleBar.hideBackIcon(true);
            mTitleBar.hideCancelIcon(false);
            mTitleBar.hideMore2Title(false);
            mTitleBar.hideIcon(false);
        }else
        {
            mTitleBar.hideBackIcon(false);
            mTitleBar.hideCancelIcon(true);
            mTitleBar.hideMore2Title(true);
            mTitleBar.hideIcon(true);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_wrong_history_tab;
    }

    /**
     * Passes the reselect to the current page only if it is a list or recycler base fragment; any
     * other page type is left alone.
     */
    @Override
    public void onTabReselect() {
        if (mBaseViewPager != null) {
            BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurFragment();
            if (fragment != null) {
                if (fragment instanceof BaseGeneralListFragment) {
                    BaseGeneralListFragment listFragment = (BaseGeneralListFragment) fragment;
                    listFragment.onTabReselect();
                } else if (fragment instanceof BaseGeneralRecyclerFragment) {
                    BaseGeneralRecyclerFragment recyclerFragment = (BaseGeneralRecyclerFragment) fragment;
                    recyclerFragment.onTabReselect();
                }
            }
        }
    }

    @Override
    public void onTabReselect(String type) {
    }

    /**
     * Only the order field and the two buttons' highlight change here. The value is read when
     * printRequest builds its body, so it affects the next print.
     */
    @OnClick({R.id.tv_order_desc,R.id.tv_order_asc})
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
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
        }
    }


    /**
     * Both early returns leave isPrinting unchanged, so the user stays in print mode to fix the
     * selection. For example, if every flag is 0 the second toast shows and no request is sent.
     * After these checks, the page's print view is switched, the progress dialog is shown and
     * print mode ends before the asynchronous request is queued.
     */
    void printRequest(String question_ids) {
        if(StringUtils.isEmpty(question_ids)) {
            AppContext.showToast("请选择需要打印的错题");
            return;
        }else if(analysis==0&&answer==0&&question==0&&remark==0&&think==0)
        {
            AppContext.showToast("请选择需要打印的选项");
            return;
        }
        if(mBaseViewPager!=null) {
            BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurFragment();
            if (fragment != null) {
                if (fragment instanceof WrongHistoryFragment) {
                    ((WrongHistoryFragment) fragment).hidePrint();
                }
            }
        }
        showDialog();
        clear_dialog.show();
        isPrinting = false;
        showPrintView();
        Log.i(TAG,question_ids);
        OkHttpClient client = new OkHttpClient();
        ErrorQuestionReportSubmit errorQuestionReportSubmit = new ErrorQuestionReportSubmit();
        // String.split drops trailing empty strings, so "12,34," becomes two ids, "12" and "34".
        errorQuestionReportSubmit.setQuestions(question_ids.split(","));
        // Each flag goes into the JSON as the string "0" or "1", not as a number.
        errorQuestionReportSubmit.setAnalysis(String.valueOf(analysis));
        errorQuestionReportSubmit.setAnswer(String.valueOf(answer));
        errorQuestionReportSubmit.setQuestion(String.valueOf(question));
        errorQuestionReportSubmit.setRemark(String.valueOf(remark));
        errorQuestionReportSubmit.setThink(String.valueOf(think));
        errorQuestionReportSubmit.setOrder(order);

        MediaType mediaType = MediaType.parse("application/json");
        final RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(errorQuestionReportSubmit));

        String url = ApiHttpClient.getAbsoluteApiUrl("https://api.tutoring.example/v1/error-question/down-load");

        // The stored token is sent as the whole Authorization header value, with no scheme prefix.
        Request request = new Request.Builder().url(url).post(requestBody).tag(mContext).addHeader("Authorization",AccountHelper.getToken()).build();
        // OkHttp runs both callbacks on its own worker thread. That is why the dialog, toasts and
        // chooser are posted to the UI thread.
        client.newBuilder().build().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                /***
                 * 请求失败的时候调用
                 */
                Log.i(TAG,"onFailure");
                // With no activity attached there is no UI thread to post to, so the failure is
                // only logged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clear_dialog.dismiss();
                            AppContext.showToast("打印失败");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // After the fragment is detached there is no activity, so the answer is dropped.
                if (getActivity() == null) {
                    response.close();
                    return;
                }
                // The dialog is dismissed before the body is read, so it closes whether the
                // response succeeded or failed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clear_dialog.dismiss();
                    }
                });
                if(response.isSuccessful()){
                    /***
                     * 想要保存文件的话需要写文件的读写权限
                     */
                    File dir1 = new File(AppConfig.DEFAULT_SAVE_FILE_PATH);
                    if (!dir1.exists()) {
                        dir1.mkdirs();
                    }
                    /**
                     * 转换成字节
                     */
                    byte[] buffer = response.body().bytes();
                    // The file name is fixed, so each successful print overwrites the previous
                    // file.
                    String pdf_path = AppConfig.DEFAULT_SAVE_FILE_PATH+"question_01.docx";
                    OutputStream oStream = new FileOutputStream(pdf_path);
                    try {
                        oStream.write(buffer);
                    } finally {
                        oStream.close();
                    }
                    showShare(pdf_path);
                }else {
                    // The error body is read here on the worker thread because reading it can
                    // block; only the finished string is passed to the UI thread.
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
     * Called from the OkHttp thread, so all the work is posted to the UI thread. It looks for
     * activities that accept ACTION_SEND for the msword type and builds one explicit intent per
     * match from OpenFiles.getWordFileIntent. Only matches whose labels pass three fixed label
     * checks are kept. The first kept intent becomes the chooser's main target, and the rest go
     * into EXTRA_INITIAL_INTENTS. If no activity matches at all, nothing is shown.
     */
    private void showShare(final String filePath){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/msword");
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (ResolveInfo info : resInfo) {
                        Intent targeted = OpenFiles.getWordFileIntent(mContext,filePath);
                        ActivityInfo activityInfo = info.activityInfo;
                        Log.v("logcat", "packageName=" + activityInfo.packageName + "Name=" + activityInfo.name);
                        targeted.setPackage(activityInfo.packageName);
                        targeted.setClassName(activityInfo.packageName, info.activityInfo.name);
                        PackageManager pm = getActivity().getApplication().getPackageManager();
                        // Matching uses the displayed app and activity labels, so an app whose
                        // label text differs fails these checks and is left out.
                        if (info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("微信")&& !info.loadLabel(pm).toString().contains("添加到微信收藏")){
                            targetedShareIntents.add(targeted);
                        }
                        if(info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("WPS Office")){
                            targetedShareIntents.add(targeted);
                        }
                        if(info.activityInfo.applicationInfo.loadLabel(pm).toString().equals("QQ")&&info.loadLabel(pm).toString().contains("发送给好友")){
                            targetedShareIntents.add(targeted);
                        }
                    }
                    if (targetedShareIntents.isEmpty()) {
                        AppContext.showToast("找不到该分享应用组件");
                        return;
                    }
                    // remove(0) takes the first intent out of the list, so it is not added a
                    // second time through EXTRA_INITIAL_INTENTS; with three kept intents, the
                    // chooser gets one main target and two extras.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "选择分享");
                    if (chooserIntent == null) {
                        return;
                    }
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    try {
                        // If the chooser cannot be launched, the same not-found toast is shown
                        // instead of crashing.
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        AppContext.showToast("找不到该分享应用组件");
                    }
                }
            }
        });

    }
}
