/*
 * Shows the logged-in user's student entries as a selectable list of campuses and asks the server
 * to switch to one of them. The list is not requested; it is built from the user cached in
 * initWidget and wrapped in the ResultBean and PageBean shape the base list activity consumes.
 * Tapping the icon sends the id of the entry flagged as current to the switch-campus API. The
 * response handler parses a LoginResult, stores its user with the response headers through
 * AccountHelper, and closes the screen only when that succeeds.
 */
package com.jalrono.student.app.others;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.LoginResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.bean.StudentInfo;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.fragment.adapters.CampusAdapter;
import com.jalrono.student.base.activities.BaseRecyclerViewActivity;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 切换校区
 */

public class ChangeCampusActivity extends BaseRecyclerViewActivity<StudentInfo> {
    /**
     * Assigned in initWidget and read by requestData and onClick, which both assume it is already
     * set.
     */
    User user;

    public static void show(Context context) {
        Intent intent = new Intent(context, ChangeCampusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_campus;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setNavTitle("选择校区");
        user=AccountHelper.getUser();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("选择校区");
    }

    @Override
    protected void requestData(String mKeyword) {
        // The keyword is ignored. The page is filled from the user's student list in one step, and
        // onLoadingFinish runs on both branches to end the loading state.
        super.requestData();
        if(user.getStudent_user_list()!=null&&user.getStudent_user_list().size()>0){
            ResultBean<PageBean<StudentInfo>> resultBean=new ResultBean<>();
            PageBean<StudentInfo> pageBean=new PageBean<>();
            pageBean.setRows(user.getStudent_user_list());
            resultBean.setData(pageBean);
            setListData(resultBean);
        }else{
            // A null or empty student list shows the no-more footer state instead of rows.
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        }
        onLoadingFinish();

    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<PageBean<StudentInfo>>>() {
        }.getType();
    }

    @Override
    protected BaseRecyclerAdapter<StudentInfo> getRecyclerAdapter() {
        CampusAdapter adapter=new CampusAdapter(this,BaseRecyclerAdapter.ONLY_FOOTER);
        // The activity itself listens for check changes coming from the rows.
        adapter.setOnCheckedChange(this);
        return adapter;
    }

    @Override
    @OnClick({R.id.tv_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_icon://进入校区
                // The loop keeps the last entry whose is_current_login is "1" and parses its
                // string id. For example, entries "12" (flag "0") and "15" (flag "1") send 15. If
                // no entry is flagged, 0 is sent.
                List<StudentInfo> studentInfoList = user.getStudent_user_list();
                int cur_id=0;
                for(StudentInfo studentInfo:studentInfoList){
                    if(studentInfo.getIs_current_login().equals("1")){
                        cur_id=Integer.valueOf(studentInfo.getStudent_user_id());
                    }
                }
                OSChinaApi.auth_switch_campus(cur_id,changeHanle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * On failure the raw response body is shown as the error. On success a null parse result
     * produces no message at all.
     */
    TextHttpResponseHandler changeHanle = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.i("LoginResult", responseString);
            Type type = new TypeToken<LoginResult>() {
            }.getType();
            LoginResult result = AppOperator.createGson().fromJson(responseString, type);
            if (result != null) {
                User user = result.getUser();
                // The switch response carries a new user; it is stored with the response headers,
                // and success is shown and the screen closed only if that login succeeds.
                if (AccountHelper.login(user, headers)) {
                    AppContext.showToast("切换成功");
                    finish();
                } else {
                    AppContext.showToast("登录异常");
                }
            }
        }
    };
}
