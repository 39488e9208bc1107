/*
 * Clears the locally cached question and answer image lists on start and resets several AppContext
 * values to fixed starting ones. It then offers two buttons. The end button opens the
 * WrongTopicList page with the passed subject. The continue button goes straight to
 * WrongUploadActivity for a logged-in user; for a guest it shows a dialog built from the stored
 * photo count, whose buttons lead to registration, dismissal or WrongUploadActivity.
 */
package com.jalrono.student.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.RegisterActivity;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;

public class RecordSuccessActivity extends BaseActivity {

    String TAG = "RecordSuccessActivity";

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    int subject_id = 0;
    String subject_name = "";

    ///////////////////////////////////////////////////////////////////////////
    // 界面控件
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.lay_titlebar)
    TitleBar titleBar;

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    AlertDialog dialog;

    /**
     * The subject id and name travel as extras and come back in initBundle.
     */
    public static void show(Context context, int subject_id,String subject_name) {
        Intent intent = new Intent(context, RecordSuccessActivity.class);
        intent.putExtra("subject_id",subject_id);
        intent.putExtra("subject_name",subject_name);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without a bundle, the defaults 0 and an empty name stay in place.
        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
            subject_name = bundle.getString("subject_name");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();

        // The title bar shows no back icon on this screen.
        titleBar.hideBackIcon(true);

        // 清除缓存数据 content_img_list , answer_img_list
        ACache aCache = ACache.get(mContext);
        // Storing empty strings drops the image pairs that EraserActivity accumulates under these
        // keys, so the next record starts with no images.
        aCache.put("content_img_list","");
        aCache.put("answer_img_list","");
        // Resets these AppContext keys to fixed starting values.
        AppContext.set("error_question_book_proficiency",1);
        AppContext.set("subject_parent_id",1);
        AppContext.set("subject_parent_name","语文");
        AppContext.set("error_question_book_group_id",1);
        AppContext.set("error_question_book_id",0);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record_success;
    }

    @OnClick({R.id.btn_record_end,R.id.btn_record_continue})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record_end:{
                Bundle bundle = new Bundle();
                bundle.putInt("subject_id",subject_id);
                bundle.putString("subject_name",subject_name);
                // Hands this screen's subject id and name on to the WrongTopicList page.
                UIHelper.showSimpleBack(mContext, SimpleBackPage.WrongTopicList, bundle);
                break;
            }
            case R.id.btn_record_continue:{

                // Logged-in users go straight on; the photo count check below applies only to
                // guests.
                if(AccountHelper.isLogin()) {
                    WrongUploadActivity.show(mContext, 1, 1,0);
                }else{
                    // Falls back to 0 when no count has been stored.
                    int photoCount = AppContext.get("photoCount",0);
                    Log.i(TAG,String.valueOf(photoCount));

                    // From 3 photos on, the dialog uses variant 1 with 3 - photoCount remaining,
                    // for example 0 at exactly 3, and its second button only closes it. Below 3 it
                    // uses variant 2, for example 2 remaining at photoCount 1, and its second
                    // button continues to WrongUploadActivity.
                    if(photoCount >= 3) {
                        // The dialog returned by show() is kept in the field so these listeners
                        // can dismiss it when clicked.
                        dialog = DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first button in both variants opens RegisterActivity and
                                // finishes this screen.
                                dialog.dismiss();
                                RegisterActivity.show(mContext,2);
                                RecordSuccessActivity.this.finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, 1,3 - photoCount).show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    }else {
                        dialog = DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                RegisterActivity.show(mContext,2);
                                RecordSuccessActivity.this.finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                WrongUploadActivity.show(mContext, 1, 0,0);
                            }
                        }, 2,3 - photoCount).show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }

                break;
            }

        }
    }
}
