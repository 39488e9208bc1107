/*
 * Home tab with a continuously running white ripple animation and two entries. For a logged-in
 * user, the take-photo button resets the cached upload state and opens WrongUploadActivity;
 * without a login it opens LoginActivity instead. The after-class icon and text both open the
 * Homework page.
 */
package com.jalrono.student.app.main.tabs;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.ObjectRippleView;

/**
 * @ClassName: HomeTabFragment
 * @Description: 首页
 */
public class HomeTabFragment extends BaseFragment implements android.view.View.OnClickListener {

    @BindView(R.id.rippleview)
    ObjectRippleView mObjectRippleView;

    int photoCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        initObjectRippleView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so a count stored elsewhere while this tab was hidden is
        // picked up; the value is 0 if it was never stored.
        photoCount = AppContext.get("photoCount", 0);
    }

    private void initObjectRippleView() {
        // One ripple cycle lasts 5000 ms and slows toward its end through the decelerate
        // interpolator.
        mObjectRippleView.setDuration(5000);
        mObjectRippleView.setStyle(Paint.Style.FILL);
        mObjectRippleView.setColor(Color.WHITE);
        mObjectRippleView.setInterpolator(new DecelerateInterpolator());
        mObjectRippleView.start();
    }

    AlertDialog dialog;

    @OnClick({R.id.lay_takephoto, R.id.iv_after_exec, R.id.tv_after_exec})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_takephoto:
                if (AccountHelper.isLogin()) {
                    ACache aCache = ACache.get(mContext);
                    // Both image lists are emptied so that each new upload starts with no stored
                    // images.
                    aCache.put("content_img_list", "");
                    aCache.put("answer_img_list", "");

                    // Resets the stored choices to their starting values: proficiency 1, subject 1
                    // named 语文, group 1 and book 0.
                    AppContext.set("error_question_book_proficiency", 1);
                    AppContext.set("subject_parent_id", 1);
                    AppContext.set("subject_parent_name", "语文");
                    AppContext.set("error_question_book_group_id", 1);
                    AppContext.set("error_question_book_id", 0);
                    // Passes image_use_type 1, book id 0 and source 0, so the upload screen's
                    // cancel button comes back here.
                    WrongUploadActivity.show(mContext, 1, 0, 0);
                } else {
                    LoginActivity.show(mContext, 0);
                }
                break;
            case R.id.iv_after_exec:
            case R.id.tv_after_exec:
                UIHelper.showSimpleBack(mContext, SimpleBackPage.Homework);
                break;
        }
    }
}
