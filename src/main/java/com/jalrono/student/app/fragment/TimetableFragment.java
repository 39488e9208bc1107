/*
 * Shows a paged list of the student's courses for a one-month window, fetched from the curriculum
 * API and shown through TimetableAdapter. The window is two strings, start_time and end_time, each
 * the first day of a month. initWidget opens it on the current month, and the prev, next and now
 * clicks shift or reset it, relabel tv_now and request again with isRefreshing set. mCustomHandler
 * turns each response into a list and wraps it with getPageBean for setListData; a failed or
 * unparsable response shows the error and passes an empty page.
 */
package com.jalrono.student.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.CourseStudent;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.fragment.adapters.TimetableAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimetableFragment extends BaseGeneralRecyclerFragment<CourseStudent> {
    /**
     * Page number sent with each request; requestData resets it to 1 on a refresh and otherwise
     * adds one per call.
     */
    int page = 1;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tv_now)
    TextView m_tv_now;
    /**
     * start_time and end_time are "yyyy-MM-01" strings one month apart; now is the current month's
     * start and decides when tv_now reads 本月.
     */
    String start_time,end_time,now;
    /**
     * Shared by initWidget and onClick, whose prev and next branches parse with it, so initWidget
     * must have set it before any click.
     */
    SimpleDateFormat format;
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The day is the literal 01, so any date formats to the first of its month; the 17th of
        // month 3 becomes yyyy-03-01.
        format = new SimpleDateFormat("yyyy-MM-01");
        Calendar c=Calendar.getInstance();
        now = format.format(new Date());
        start_time = now;
        // Adding a month may clamp the day (the 31st of month 1 becomes the last day of month 2),
        // but only year and month reach the output, so end_time is still the next month's first
        // day.
        c.add(Calendar.MONTH,1);
        end_time = format.format(c.getTime());
        Log.i("RESULT",start_time);
        Log.i("RESULT",end_time);

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timetable;
    }

    @Override
    protected void requestData(String key) {
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A refresh restarts at page 1; any other call asks for the next page of the same window.
        page = isRefreshing ? 1 : page + 1;
        OSChinaApi.userCurriculumTable(page, start_time, end_time, mCustomHandler);
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    TimetableAdapter adapter;

    @Override
    protected BaseRecyclerAdapter<CourseStudent> getRecyclerAdapter() {
        adapter = new TimetableAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);
        return adapter;
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<CourseStudent>>() {
        }.getType();
    }

    @Override
    protected Class<CourseStudent> getCacheClass() {
        return CourseStudent.class;
    }

    /**
     * handler
     */
    TextHttpResponseHandler mCustomHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Besides reporting the error, an empty page goes to setListData, the same path an
            // empty successful response takes.
            onRequestError();
            AppContext.showCommonError(responseString);
            setListData(getPageBean(new ArrayList<CourseStudent>()));

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                List<CourseStudent> curriculumTableResult = new ArrayList<>();
                // An exact "[]" body skips Gson and keeps the empty list; any other body is
                // parsed, and a body Gson reads as null, such as an empty string, takes the
                // no-more branch instead.
                if (!responseString.equals("[]")) {
                    curriculumTableResult = AppOperator.createGson()
                            .fromJson(responseString, getType());
                }
                if (curriculumTableResult != null) {
                    setListData(getPageBean(curriculumTableResult));
                } else {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                }
                onRequestFinish();
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors go to onFailure, so the user sees the error and the list gets an
                // empty page.
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFinish() {
            // onFinish runs after success or failure, so onRequestFinish is reached here for every
            // request.
            super.onFinish();
            onRequestFinish();
        }
    };

    @Override
    @OnClick({R.id.tv_next, R.id.tv_now, R.id.tv_prev, R.id.iv_prev, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets the window to the current month, computed from today the same way as
            // initWidget.
            case R.id.tv_now:
                Calendar c=Calendar.getInstance();
                now = format.format(new Date());
                start_time = now;
                c.add(Calendar.MONTH,1);
                end_time = format.format(c.getTime());
                m_tv_now.setText("本月");
                Log.i("RESULT",start_time);
                Log.i("RESULT",end_time);
                // isRefreshing makes requestData restart at page 1 for the new window.
                isRefreshing = true;
                requestData();
                break;
            case R.id.tv_prev:
            case R.id.iv_prev:
                // A ParseException is caught and dropped: the window, label and list stay as they
                // were and no request is sent.
                try {
                    // Steps back one month: the old start becomes the end, so a window from month
                    // 5 to month 6 becomes month 4 to month 5.
                    Date date = format.parse(start_time);
                    Calendar cal = Calendar.getInstance(); // 得到当前的日历
                    cal.setTime(date);
                    cal.add(Calendar.MONTH, -1);
                    end_time = start_time;
                    start_time = format.format(cal.getTime()); // 减一个月
                    // Back at the current month the label reads 本月; otherwise it shows the month
                    // name of the new start.
                    if (start_time.equals(now)){
                        Log.i("RESULT", "本月");
                        m_tv_now.setText("本月");
                    }
                    else
                        m_tv_now.setText(getMonthStr(start_time));
                    Log.i("RESULT", start_time);
                    Log.i("RESULT", end_time);
                    isRefreshing = true;
                    requestData();
                } catch (ParseException e) {
                }
                break;
            case R.id.tv_next:
            case R.id.iv_next:
                try {
                    // Steps forward: the old end becomes the start and one month is added for the
                    // new end, so month 5 to 6 becomes month 6 to 7.
                    Date date = format.parse(end_time); // 解析出日期
                    Calendar cal = Calendar.getInstance(); // 得到当前的日历
                    cal.setTime(date);
                    cal.add(Calendar.MONTH, 1);
                    start_time = end_time;
                    end_time = format.format(cal.getTime()); // 加一个月
                    if (start_time.equals(now)){
                        Log.i("RESULT", "本月");
                        m_tv_now.setText("本月");
                    }
                    else
                    m_tv_now.setText(getMonthStr(start_time));
                    Log.i("RESULT", start_time);
                    Log.i("RESULT", end_time);
                    isRefreshing = true;
                    requestData();
                } catch (ParseException e) {
                }
                break;
            default:
                // Any other id goes to the base class's click handling.
                super.onClick(view);
                break;
        }
    }

    /**
     * Takes the field between the first and second "-", so for "yyyy-03-01" Integer.valueOf("03")
     * is 3 and the result is 三月; a number outside 1 to 12 returns the empty string.
     */
    String getMonthStr(String date) {
        String month_str = "";
        switch (Integer.valueOf(date.split("-")[1])) {
            case 1:
                month_str = "一月";
                break;
            case 2:
                month_str = "二月";
                break;
            case 3:
                month_str = "三月";
                break;
            case 4:
                month_str = "四月";
                break;
            case 5:
                month_str = "五月";
                break;
            case 6:
                month_str = "六月";
                break;
            case 7:
                month_str = "七月";
                break;
            case 8:
                month_str = "八月";
                break;
            case 9:
                month_str = "九月";
                break;
            case 10:
                month_str = "十月";
                break;
            case 11:
                month_str = "十一月";
                break;
            case 12:
                month_str = "十二月";
                break;
        }
        return month_str;
    }

    /**
     * Puts the list in as the rows of a PageBean inside a ResultBean, the shape setListData takes;
     * no other field of either bean is set.
     */
    public ResultBean<PageBean<CourseStudent>> getPageBean(List<CourseStudent> timetables) {
        ResultBean<PageBean<CourseStudent>> resultBean = new ResultBean<>();
        PageBean<CourseStudent> pageBean = new PageBean<>();
        pageBean.setRows(timetables);
        resultBean.setData(pageBean);
        return resultBean;
    }
}
