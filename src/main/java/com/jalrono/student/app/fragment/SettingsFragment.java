/*
 * Builds the settings screen: it shows the cache size and masked student and parent phone numbers,
 * and routes row taps to the account screens, feedback, the version check, cache clearing and
 * logout. initData measures the cache, sends the title-bar icon to the same onClick and hides the
 * account rows for guests. onResume refreshes both phone numbers each time the screen returns, one
 * from the stored user and one from a server request. Logout runs through a confirm dialog, a
 * guard flag and logoutSuccess, while a Handler using message codes 1 and 2 drives the cleaning
 * and success dialogs built by showDialog.
 */
package com.jalrono.student.app.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ParentMobileResult;
import com.jalrono.student.api.bean.UpgradeResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.BindParentMobileActivity;
import com.jalrono.student.app.account.ChangeStudentMobileActivity;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.account.ResetPwdActivity;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.others.FeedbackActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.FileUtil;
import com.jalrono.student.util.MethodsCompat;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_changestudentmobile)
    View m_rl_changestudentmobile;
    @BindView(R.id.rl_bind_parent_mobile)
    View m_rl_bind_parent_mobile;
    @BindView(R.id.rl_changepsw)
    View m_rl_changepsw;
    @BindView(R.id.rl_logout)
    LinearLayout mCancel;
    @BindView(R.id.tv_student_mobile)
    TextView m_tv_student_mobile;
    @BindView(R.id.tv_parent_mobile)
    TextView m_tv_parent_mobile;
    @BindView(R.id.tv_version)
    TextView m_tv_version;
    AlertDialog dialog;
    AlertDialog clear_dialog;
    AlertDialog success_dialog;
    /**
     * Guards the logout request so repeated taps on confirm send it only once. The cancel button
     * resets it, and a finished logout leaves it set as the activity closes.
     */
    boolean islogouting = false;

    /**
     * Message 1 hides the cleaning dialog, shows the success dialog, waits and then queues message
     * 2, which hides the success dialog; any other code shows a failure toast. The wait is a
     * Thread.sleep inside handleMessage, so this looper runs nothing else for those six seconds.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                clear_dialog.hide();
                success_dialog.show();
                try {
                    Thread.sleep(6000);
                    Message msgs = new Message();
                    msgs.what = 2;
                    if (handler != null) {
                        handler.sendMessage(msgs);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                success_dialog.hide();
            } else {
                AppContext.showToastShort("缓存清除失败");
            }
        }
    };


    @Override
    protected void initData() {
        super.initData();
        calculateCacheSize();
        mTitleBar.setIconOnClickListener(this);
        checkUserLogin();
    }

    private void showDialog() {
        // Both dialogs are created together on the first call only, so later calls reuse them.
        // Their button listeners do nothing, so only the handler's messages hide them.
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, "正在清理...").create();
            clear_dialog.getWindow().setDimAmount(0);
            success_dialog = DialogHelper.getClearCacheSuccessDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).create();
            success_dialog.getWindow().setDimAmount(0);
        }
    }

    /**
     * 计算缓存大小
     */
    private void calculateCacheSize() {
        // Adds the sizes of the internal files directory, the internal cache and, when the API
        // check passes, the external cache. A total of 0 keeps the literal 0KB instead of going
        // through formatFileSize.
        long fileSize = 0;
        String cacheSize = "0KB";
        File filesDir = getActivity().getFilesDir();
        File cacheDir = getActivity().getCacheDir();
        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // 2.2 及以上版本同时统计外部缓存目录
        if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir =
                    MethodsCompat.getExternalCacheDir(getActivity());
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        mTvCacheSize.setText(cacheSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a number changed in the change-mobile screen shows on return.
        // Masking keeps indices 0 to 2 and everything from index 7: 12345678901 becomes
        // 123***8901.
        User user = AccountHelper.getUser();
        if (user != null && !StringUtils.isEmpty(user.getBind_mobile())) {
            m_tv_student_mobile.setText(user.getBind_mobile().substring(0, 3) + "***" + user.getBind_mobile().substring(7));
        }

        // The parent number is fetched from the server on each resume and masked the same way. A
        // failed request leaves the label as it was.
        OSChinaApi.get_parent_mobile(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ParentMobileResult parentMobileResult = AppOperator.createGson().fromJson(s, new TypeToken<ParentMobileResult>() {
                }.getType());
                if (parentMobileResult != null && !StringUtils.isEmpty(parentMobileResult.getParent_mobile())) {
                    m_tv_parent_mobile.setText(parentMobileResult.getParent_mobile().substring(0, 3) + "***" + parentMobileResult.getParent_mobile().substring(7));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @OnClick({R.id.rl_clean_cache, R.id.rl_about, R.id.rl_changepsw, R.id.rl_logout, R.id.rl_changestudentmobile, R.id.rl_feedback, R.id.rl_bind_parent_mobile})
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is not in the @OnClick list; the case is reached through the title-bar icon
            // listener set in initData.
            case R.id.iv_icon:
                WrongUploadActivity.show(mContext, 1, 0, 0);
                break;
            case R.id.rl_changestudentmobile:
                ChangeStudentMobileActivity.show(mContext);

                break;
            case R.id.rl_changepsw:
                ResetPwdActivity.show(mContext);

                break;
            case R.id.rl_feedback:
                FeedbackActivity.show(mContext);
                break;
            case R.id.rl_bind_parent_mobile:
                BindParentMobileActivity.show(mContext);
                break;
            case R.id.rl_about:
                // The local version is fixed at 10 and compared with the server's app_upgrade. A
                // server value of 12 shows a toast with both numbers, and 10 or less shows the
                // up-to-date message.
                final int curVersionCode = 10;
                OSChinaApi.init(curVersionCode, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        AppContext.showCommonError(s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        UpgradeResult upgradeResult = AppOperator.createGson().fromJson(s, new TypeToken<UpgradeResult>() {
                        }.getType());
                        if (upgradeResult.getApp_upgrade() > curVersionCode) {
                            AppContext.showToast("当前版本为:" + curVersionCode + ",最新版本为:" + upgradeResult.getApp_upgrade());
                        } else {
                            AppContext.showToast("已经是最新版");
                        }
                    }
                });
                break;
            case R.id.rl_clean_cache:
                // The label is reset to 0KB at once instead of measuring the directories again
                // through calculateCacheSize.
                UIHelper.clearAppCache(true);
                mTvCacheSize.setText("0KB");
                break;
            case R.id.rl_logout:
                // A new confirm dialog is created on each logout tap and kept in dialog, which
                // logoutSuccess dismisses once the local logout completes.
                dialog = DialogHelper.getRxtConfirmDialog(mContext, "提示", "确定要退出登录吗", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!islogouting) {
                            islogouting = true;
                            // Failure and success both end in logoutSuccess, so the local token
                            // and account are cleared whatever the server answers.
                            OSChinaApi.logout(new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                    if (s != null) {
                                        Log.i("RESULT", s);
                                    }
                                    AppContext.showCommonError(s);
                                    logoutSuccess();
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, String s) {
                                    if (s != null) {
                                        Log.i("RESULT", s);
                                    }
                                    logoutSuccess();
                                }
                            });
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        islogouting = false;
                    }
                }).show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                break;
        }
    }

    /**
     * The token is removed first. The callback then dismisses the confirm dialog, opens login and
     * finishes this activity.
     */
    private void logoutSuccess() {
        OSChinaApi.removeToken();
        AccountHelper.logout(mCancel, new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                dialog.dismiss();
                LoginActivity.show(mContext, 0);
                getActivity().finish();
            }
        });
    }

    /**
     * 检查是否已登录
     */
    private void checkUserLogin() {
        // Called only from initData, so the rows keep this state until the fragment is rebuilt.
        // Guests see no password, student-phone, parent-phone or logout rows.
        if (!AccountHelper.isLogin()) {
            m_rl_changepsw.setVisibility(View.GONE);
            m_rl_changestudentmobile.setVisibility(View.GONE);
            m_rl_bind_parent_mobile.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
        } else {
            m_rl_changepsw.setVisibility(View.VISIBLE);
            m_rl_changestudentmobile.setVisibility(View.VISIBLE);
            m_rl_bind_parent_mobile.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
        }
    }

}
