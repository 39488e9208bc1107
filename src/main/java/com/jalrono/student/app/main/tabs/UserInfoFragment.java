/*
 * Shows the signed-in user's profile on a tab, lets the user open pages to edit each field, and
 * uploads a new avatar. On initData and onResume, requestUserCache first draws the locally cached
 * account through updateView, then asks the server for fresh data; requestUserInfoHandler parses
 * the reply, redraws the view and writes it back to the account cache. A tap on the portrait opens
 * a dialog; choosing an image leads to uploadNewPhoto, which posts the file with OkHttp and, on
 * success, reruns requestUserCache. The mIsUploadIcon flag links these two paths: while it is set,
 * the shared refresh handler shows a wait dialog and failure toasts, and its onFinish clears it.
 */
package com.jalrono.student.app.main.tabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.GradeInfo;
import com.jalrono.student.api.bean.GradeResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.account.bean.StudentInfo;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.others.AboutUsActivity;
import com.jalrono.student.app.others.ChangeCampusActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.Author;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.interf.OnTabReselectListener;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.TDevice;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.PortraitView;
import com.jalrono.student.widget.media.SelectImageActivity;
import com.jalrono.student.widget.media.config.SelectOptions;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoFragment extends BaseFragment implements OnTabReselectListener, View.OnClickListener {

    @BindView(R.id.iv_portrait)
    PortraitView mPortrait;//用户头像
    @BindView(R.id.tv_nick)
    TextView mTvName;//用户名称
    @BindView(R.id.tv_nickname)
    TextView m_tv_nickname;//昵称
    @BindView(R.id.tv_sex)
    TextView m_tv_sex;//性别
    @BindView(R.id.tv_read_school)
    TextView m_tv_read_school;//就读学校
    @BindView(R.id.tv_full_name)
    TextView m_tv_full_name;//姓名
    @BindView(R.id.tv_campus)
    TextView m_tv_campus;//分校
    @BindView(R.id.iv_location)
    ImageView m_iv_location;//地址图标
    @BindView(R.id.tv_no)
    TextView m_tv_no;//学号
    @BindView(R.id.tv_grade)
    TextView m_tv_grade;//年级

    /**
     * Last user drawn by updateView; the edit cases in onClick and the avatar viewer read their
     * current values from it.
     */
    private User mUserInfo;
    /**
     * Set by uploadNewPhoto to the file being uploaded and checked by deleteCacheImage.
     */
    private File mCacheFile;
    /**
     * Created on first use by showWaitDialog and reused after that; onFinish of the refresh
     * handler dismisses it.
     */
    private ProgressDialog mDialog;
    /**
     * Set only by uploadNewPhoto. While it is true, the shared user-info handler shows a wait
     * dialog and a failure toast. It is cleared in that handler's onFinish, or when the upload
     * itself fails.
     */
    private boolean mIsUploadIcon;


    @Override
    public void onTabReselect() {

    }

    @Override
    protected void initData() {
        super.initData();
        getActivity().setTitle("个人中心");
        // Draws the cached user straight away, so the fields are filled before the network reply
        // arrives.
        requestUserCache();

    }

    //请求用户信息缓存
    private void requestUserCache() {
        // Logged in: draw from the cache and then refresh from the server. Logged out: clear every
        // field back to the sign-in prompt.
        if (AccountHelper.isLogin()) {
            User user = AccountHelper.getUser();
            this.updateView(user);
            this.sendRequestData();
        } else {
            hideView();
        }
    }

    private void hideView() {
        // Puts the view back into its signed-out state; the name line becomes the login hint at
        // size 16, against 20 in updateView.
        mPortrait.setImageResource(R.mipmap.widget_default_face);
        mTvName.setText(R.string.user_hint_login);
        mTvName.setTextSize(16);

        m_tv_nickname.setText("");
        m_tv_sex.setText("");
        m_tv_read_school.setText("");
        m_tv_full_name.setText("");
        m_tv_campus.setText("");
        m_iv_location.setVisibility(View.GONE);
        m_tv_no.setText("");
        m_tv_grade.setText("");
    }

    //请求网络数据
    private void sendRequestData() {
        // Without a connection or a login, no request is sent and the cached values stay on
        // screen.
        if (TDevice.hasInternet() && AccountHelper.isLogin()) {
            OSChinaApi.user(requestUserInfoHandler);
        }
    }

    //用户信息请求
    private TextHttpResponseHandler requestUserInfoHandler = new TextHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            // A plain refresh shows no dialog; only the refresh that follows a successful avatar
            // upload does, because only then is the flag still set.
            if (mIsUploadIcon) {
                showWaitDialog(R.string.title_updating_user_avatar);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.i("RESULT", String.valueOf(responseString));
            // Failures of ordinary refreshes are only logged; a toast is shown only during the
            // avatar flow.
            if (mIsUploadIcon) {
                Toast.makeText(getActivity(), R.string.title_update_fail_status, Toast.LENGTH_SHORT).show();
                deleteCacheImage();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Type type = new TypeToken<List<User>>() {
                }.getType();
                // The server returns a JSON array of users, and only its first element is used; an
                // empty array leaves both the view and the cache as they were.
                List<User> userInfo = AppOperator.createGson().fromJson(responseString, type);
                if (userInfo.size() > 0) {
                    updateView(userInfo.get(0));
                    // Writes the fresh values back to the account cache, so the next
                    // requestUserCache draws them before its own request returns.
                    AccountHelper.updatePartUserCache(userInfo.get(0));
                }
                if (mIsUploadIcon) {
                    deleteCacheImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null or unparseable body throws inside the parse or the size check and is
                // handed to onFailure, so the avatar flow still shows its failure toast.
                this.onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after both success and failure, so the flag holds for exactly one refresh and
            // later refreshes from onResume stay silent.
            if (mIsUploadIcon)
                mIsUploadIcon = false;
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };

    private void deleteCacheImage() {
        if (mCacheFile != null && mCacheFile.exists()) {
        }
    }

    public ProgressDialog showWaitDialog(int resid) {
        // The message is set again each time, so one reused dialog can show different texts.
        String text = getResources().getString(resid);
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(getActivity(), text);
        }
        mDialog.setMessage(text);

        mDialog.show();
        return mDialog;
    }

    @Override
    public void onTabReselect(String keyword) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same draw-then-refresh sequence as initData, so edits made on the pages opened
        // from onClick show up on return.
        if (AccountHelper.isLogin()) {
            User user = AccountHelper.getUser();
            this.updateView(user);
            this.sendRequestData();
        } else {
            hideView();
        }
    }

    private void updateView(User userInfo) {
        // The portrait widget takes an Author, so the nickname and the head image URL are copied
        // into a new one.
        Author author = new Author();
        author.setName(userInfo.getNickname());
        author.setPortrait(userInfo.getUser_head());
        //昵称
        mTvName.setText(userInfo.getNickname());
        mTvName.setVisibility(View.VISIBLE);
        mTvName.setTextSize(20);
        //头像
        mPortrait.setup(author);
        mPortrait.setVisibility(View.VISIBLE);

        //昵称
        m_tv_nickname.setText(userInfo.getNickname());

        //性别
        if (userInfo.getSex() != null)
            m_tv_sex.setText(getSexStr(Integer.valueOf(userInfo.getSex())));
        else
            m_tv_sex.setText("");

        //就读学校
        m_tv_read_school.setText(userInfo.getSchool_name());

        //姓名
        m_tv_full_name.setText(userInfo.getUser_full_name());

        //分校和地址图标
        if (userInfo.getStudent_info() != null) {
            // The campus text and location icon are only written when a campus exists, and the
            // student number only when it is non-empty; otherwise whatever those views already
            // held stays.
            StudentInfo studentInfo = userInfo.getStudent_info();
            if (studentInfo.getCampus() != null) {
                m_tv_campus.setText(studentInfo.getCampus().getCampus_name());
                m_iv_location.setVisibility(View.VISIBLE);
            }
        }

        //学号
        if (userInfo.getUser_no() != null && !userInfo.getUser_no().equals("")) {
            m_tv_no.setText(userInfo.getUser_no());
        }

        //年级
        m_tv_grade.setText(getGradeName(userInfo.getGrade_id()));

        // Stored last, after every field has been drawn from this user.
        this.mUserInfo = userInfo;
    }

    /**
     * Maps the numeric sex code to a label: 1 gives "男", 2 gives "女", and 3 or any other value
     * gives an empty string.
     */
    String getSexStr(int sex) {
        String str = "";
        switch (sex) {
            case 1:
                str = "男";
                break;
            case 2:
                str = "女";
                break;
            case 3: //未知
                str = "";
                break;
        }
        return str;
    }

    /**
     * Looks the grade name up in the grade list cached in AppContext under "grade". A null id, an
     * empty cache or an id with no match all return an empty string; for example, id "7" returns
     * the name of the first cached entry whose grade_id equals "7".
     */
    private String getGradeName(String grade_id) {
        String gradeName = "";
        if (grade_id != null) {
            String gradeInfo = AppContext.get("grade", "");
            if (!gradeInfo.equals("")) {
                Type type = new TypeToken<GradeResult>() {
                }.getType();
                // The cached list is parsed again on every call, including from the lay_grade
                // click, so it always reflects the current cache.
                GradeResult gradeResult = AppOperator.createGson().fromJson(gradeInfo, type);
                List<GradeInfo> gradeList = gradeResult.getGrade();

                for (GradeInfo grade : gradeList) {
                    if (grade.getGrade_id().equals(grade_id)) {
                        gradeName = grade.getGrade_name();
                        break;
                    }
                }
            }
        }

        return gradeName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    @OnClick({R.id.iv_icon, R.id.lay_exercise, R.id.lay_sex, R.id.lay_school, R.id.lay_nickname,
            R.id.tv_campus, R.id.lay_grade, R.id.rl_timetable, R.id.rl_myknowledge, R.id.iv_portrait,
            R.id.rl_about, R.id.rl_setting})
    public void onClick(View v) {
        // A fresh bundle is made on every tap; only the cases that open the edit or grade pages
        // fill it.
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_portrait:
                showAvatarOperation();
                break;
            case R.id.lay_sex:
                // Each edit case sends the edit page a type ("radio", "linkage" or "text"), a
                // field key, a title and the current value read from mUserInfo.
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    mBundle.putString("type", "radio");
                    mBundle.putString("key", "sex");
                    mBundle.putString("title", "性别");
                    mBundle.putString("value", mUserInfo.getSex());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.UserInfoEdit, mBundle);
                }
                break;
            case R.id.lay_school:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    mBundle.putString("type", "linkage");
                    mBundle.putString("key", "area");
                    mBundle.putString("title", "地区");
                    mBundle.putString("value", mUserInfo.getArea());
                    // The school picker also gets the school name as value_ext, next to the area
                    // in value.
                    mBundle.putString("value_ext", mUserInfo.getSchool_name());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.UserInfoEdit, mBundle);
                }
                break;
            case R.id.lay_nickname:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    mBundle.putString("type", "text");
                    mBundle.putString("key", "nickname");
                    mBundle.putString("title", "修改昵称");
                    mBundle.putString("value", mUserInfo.getNickname());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.UserInfoEdit, mBundle);
                }
                break;
            case R.id.lay_grade:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    // The grade page gets both the id and its name looked up from the cached grade
                    // list.
                    mBundle.putString("grade_id", mUserInfo.getGrade_id());
                    mBundle.putString("grade_name", getGradeName(mUserInfo.getGrade_id()));
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.ChangeGrade, mBundle);
                }
                break;
            case R.id.lay_exercise:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.Homework);
                }
                break;
            case R.id.rl_timetable:  //课程表
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.Timetable);
                }
                break;
            case R.id.rl_myknowledge:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.MyKnowledge);
                }
                break;
            // Opens wrong-answer entry with no login check, as do the settings and about cases
            // below.
            case R.id.iv_icon: //错题录入

                WrongUploadActivity.show(mContext, 1, 0, 0);
                break;
            case R.id.tv_campus:
                if (!AccountHelper.isLogin()) {
                    AppContext.showToast("请先登录");
                } else {
                    ChangeCampusActivity.show(mContext);
                }
                break;
            case R.id.rl_setting: //设置
                UIHelper.showSimpleBack(mContext, SimpleBackPage.SETTING);
                break;
            case R.id.rl_about: //关于我们
                AboutUsActivity.show(mContext);
                break;
        }
    }

    /**
     * 点击头像响应事件
     */
    private void showAvatarOperation() {
        // Logged-out users go to the login screen instead of the avatar dialog.
        if (!AccountHelper.isLogin()) {
            LoginActivity.show(getActivity(), 0);
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Position 0 picks a new photo and position 1 shows the current one, following the
                // order of the entries in R.array.avatar_option.
                switch (position) {
                    case 0:
                        // Asks for one image, with the camera allowed, cropped to 1024 by 768.
                        SelectImageActivity.show(getContext(), new SelectOptions.Builder()
                                .setSelectCount(1)
                                .setHasCam(true)
                                .setCropModel(0)
                                .setCrop(1024, 768)
                                .setCallback(new SelectOptions.Callback() {
                                    @Override
                                    public void doSelected(String[] images) {
                                        // The upload reads the crop output file rather than the
                                        // paths passed in images.
                                        File avatarFile = new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg");
                                        uploadNewPhoto(avatarFile);
                                    }
                                }).build());
                        break;
                    case 1: {
                        // The current avatar is only shown when one is set; otherwise the tap does
                        // nothing.
                        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUser_head())) {
                            UIHelper.showUserAvatar(getActivity(), mUserInfo.getUser_head());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        DialogHelper.getSelectDialog(getActivity(), getString(R.string.action_select),
                getResources().getStringArray(R.array.avatar_option), "取消", listener).show();
    }

    /**
     * 上传新照片
     */
    private void uploadNewPhoto(File file) {
        // Missing or zero-length files stop here with a toast, before the flag is set, so the
        // refresh handler never enters upload mode for them.
        if (file == null || !file.exists() || file.length() == 0) {
            AppContext.showToast(getString(R.string.title_icon_null));
            return;
        }
        // Set before the request is sent, so the success path and the refresh that follows it see
        // upload mode.
        mIsUploadIcon = true;
        this.mCacheFile = file;

        OkHttpClient mNetClient = new OkHttpClient();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //追加文件
        if (file != null) {

            MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
            RequestBody body = MultipartBody.create(MEDIA_TYPE_JPEG, file);
            // The image goes in the multipart form field "user_head" as image/jpeg, named after
            // the file.
            requestBody.addFormDataPart("user_head", file.getName(), body);

        }

        String url = ApiHttpClient.getAbsoluteApiUrl("https://saas-student-api.example/v1/user/edit-user-head");
        // The login token is sent in the Authorization header; the request is tagged with
        // mContext.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(mContext)
                .addHeader("Authorization", AccountHelper.getToken())
                .build();
        // OkHttp calls back on a background thread, so every view or toast change below is posted
        // to the UI thread.
        mNetClient.newBuilder().build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                uploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // The user may have left the screen before the response came.
                    if (getActivity() == null) {
                        response.close();
                        return;
                    }
                    // Posted before the body is read, so the toast and the refresh do not wait for
                    // the body.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success toast is shown only while the flag is still set;
                            // requestUserCache then refetches the user, and that refresh clears
                            // the flag in its onFinish.
                            if (mIsUploadIcon) {
                                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                deleteCacheImage();
                            }
                            requestUserCache();
                        }
                    });

                    String resp = response.body().string();
                    Log.i("lfq", response.message() + " , body " + resp);

                } else {
                    // A non-2xx status counts as a failure; the body is read only for the log
                    // line.
                    Log.i("lfq", response.message() + " error : body " + response.body().string());
                    uploadFailed();
                }
            }
        });

    }

    /**
     * Ends a failed upload: the flag is cleared and the failure toast shown on the UI thread, unless
     * the user has left the screen.
     */
    private void uploadFailed() {
        // Captured once, so the toast uses the same activity that was checked for null.
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsUploadIcon = false;
                Toast.makeText(activity, R.string.title_update_fail_status, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
