/*
 * Shows the outcome of an uploaded question. The question data comes from a JSON string passed in
 * the arguments, or is fetched from the server by collection id when that string is empty. Either
 * way the text goes through initDataString, which parses it with Gson and builds one pager page
 * per question. A row of numbered buttons is kept in step with the pager: the button for page n
 * sits at index n of buttonList and has view id n. The screen also toggles the favourite state,
 * rolling back on failure, and for logged-out users gates a further upload on a stored photo
 * count.
 */
package com.jalrono.student.app.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorQuestion;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.api.bean.SearchQuestionResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.RegisterActivity;
import com.jalrono.student.app.controllers.RecognitionResultFragment;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.ImageLoader;
import com.jalrono.student.util.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传成功
 */
public class UpSuccessFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.base_viewPager)
    protected ViewPager mBaseViewPager;

    @BindView(R.id.iv_thumb)
    ImageView m_iv_thumb;
    @BindView(R.id.iv_fav)
    ImageView m_iv_fav;

    @BindView(R.id.lay_button)
    LinearLayout m_lay_button;

    AlertDialog dialog;

    /**
     * Keeps 0 when the arguments carry no id; it is used both for the fetch and for the favourite
     * request.
     */
    int error_question_collect_id = 0;
    /**
     * initPagers overwrites this from the parsed result; if no pages are built, the first toggle
     * starts from true.
     */
    boolean isFav = true;
    /**
     * Filled in page order by createButtonView, so index i holds the button for page i.
     */
    List<Button> buttonList = new ArrayList<>();
    List<QuestionInfo> errorQuestionList;
    SearchQuestionResult searchQuestionResult;
    /**
     * An empty value means the data must be fetched from the server instead.
     */
    String search_question_result = "";
    /**
     * An empty value means the thumbnail URL is taken from the parsed result instead.
     */
    String error_question_collect_img = "";

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Each key is optional; a missing key leaves the field at its default.
            if (bundle.containsKey("error_question_collect_id"))
            {
                error_question_collect_id = bundle.getInt("error_question_collect_id");
            }
            if (bundle.containsKey("search_question_result"))
            {
                search_question_result = bundle.getString("search_question_result");
            }
            if (bundle.containsKey("error_question_collect_img"))
            {
                error_question_collect_img = bundle.getString("error_question_collect_img");
            }

            Log.i("error_question",String.valueOf(error_question_collect_id));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadErrorQuestionCollect();
    }

    private void loadErrorQuestionCollect() {

        // A non-empty string passed in skips the network entirely and is parsed directly.
        if (!search_question_result.equals(""))
        {
            initDataString(search_question_result);
        }
        else
        {
            // The reply arrives in mCustomHandler, whose onSuccess feeds the same initDataString
            // path.
            OSChinaApi.error_question_record(error_question_collect_id,mCustomHandler);
        }
    }

    //网络请求处理
    TextHttpResponseHandler mCustomHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure nothing is parsed, so the pager and buttons stay empty.
            AppContext.showCommonError(responseString);
            Log.i("Result","HttpResponseHandler:onFailure responseString:"+responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.i("Result","HttpResponseHandler:onSuccess responseString:"+responseString);
            initDataString(responseString);
        }
    };

    private void initDataString(String responseString){
        // Reset on every call so that a list from an earlier parse is not reused.
        errorQuestionList = new ArrayList<>();
        // A bare "[]" body is not parsed; searchQuestionResult then keeps its earlier value, which
        // is null on the first call, so no pages are built.
        if (!responseString.equals("[]")) {
            searchQuestionResult = AppOperator.createGson().fromJson(responseString,
                    new TypeToken<SearchQuestionResult>() {
                    }.getType());
        }

        if(searchQuestionResult != null){
            // This may still be null if the JSON had no question list; the check below covers it.
            errorQuestionList = searchQuestionResult.getQuestion();
        }

        // initPagers reads searchQuestionResult, so it needs a parsed result
        if (searchQuestionResult != null && errorQuestionList != null) {
            initPagers();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_up_success;
    }

    protected Type getType()
    {
        return new TypeToken<List<ErrorQuestion>>(){
        }.getType();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    /**
     * ViewPager的初始化
     */
    void initPagers() {
        int i = 0;
        // Sized to the list so that the adapter's page count equals the number of buttons.
        PagerInfo[] pagerInfos = new PagerInfo[errorQuestionList.size()];
        for (QuestionInfo errorQuestion : errorQuestionList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", errorQuestion);
            // Every page gets the same fixed title, and the buttons carry the numbering. i has
            // already been incremented, so i-1 is this page's index: for the first question i
            // becomes 1, and the button gets index 0 and text "1".
            pagerInfos[i++] = new PagerInfo("第一题", RecognitionResultFragment.class, bundle);
            m_lay_button.addView(createButtonView(i-1));
        }
        // Only the value 1 counts as collected; any other value shows the plain icon.
        isFav = searchQuestionResult.getIs_collect() == 1;
        m_iv_fav.setImageResource(isFav ? R.mipmap.icon_fav_selected : R.mipmap.icon_fav);

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), pagerInfos);
        mBaseViewPager.setAdapter(adapter);

        // Opening at page 0 matches the button that createButtonView already highlighted.
        mBaseViewPager.setCurrentItem(0, true);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every button is reset before one is highlighted, which relies on button
                // positions matching page positions.
                for (Button b : buttonList) {
                    b.setTextColor(getResources().getColor(R.color.text_title_color));
                    b.setBackgroundResource(R.drawable.bg_button_min);
                }
                Button select = buttonList.get(position);
                select.setTextColor(getResources().getColor(R.color.white));
                select.setBackgroundResource(R.drawable.bg_button_orange_min);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A thumbnail URL passed in the arguments takes precedence over the one in the result.
        if(error_question_collect_img.equals(""))
        {
                ImageLoader.loadImage(getImgLoader(), m_iv_thumb,searchQuestionResult.getError_question_collect_img());
        }
        else
        {
            ImageLoader.loadImage(getImgLoader(), m_iv_thumb,error_question_collect_img);
        }
    }

    Button createButtonView(int index) {
        // The button is inflated without being attached, so initPagers adds it to the row itself.
        final Button btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.fragment_up_success_button, m_lay_button, false);
        // The id doubles as the page index, which the default branch of onClick reads back.
        btn.setId(index);
        btn.setText(String.valueOf(index+1));

        // Only the first button starts highlighted, since the pager opens on page 0.
        if (index == 0) {
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setBackgroundResource(R.drawable.bg_button_orange_min);
        }
        btn.setOnClickListener(this);
        buttonList.add(btn);
        return btn;
    }

    @Override
    @OnClick({R.id.btn_upwrong, R.id.iv_fav, R.id.iv_rec_exec})
    public void onClick(View v) {
        // The numbered page buttons reach the default branch, where their id is used as the page
        // index.
        switch (v.getId()) {
            case R.id.btn_upwrong:
                if(AccountHelper.isLogin()) {
                    WrongUploadActivity.show(mContext,1,0,0);
                }else {
                    // The stored count defaults to 0 and is compared with a limit of 3.
                    int photoCount =  AppContext.get("photoCount",0);
                    Log.i("RESULT", String.valueOf(photoCount));
                    // At 3 or more, the dialog's second button only closes it; below 3 it opens
                    // the upload screen. The last argument is what remains of the limit: a count
                    // of 1 passes 2.
                    if(photoCount >= 3){
                        dialog=DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing to register opens the register screen with 2 and closes
                                // the host activity.
                                dialog.dismiss();
                                RegisterActivity.show(mContext,2);
                                getActivity().finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        },1, 3 - photoCount).show();
                        // The window is taken after show(), so the dialog already exists when its
                        // background is cleared.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    }else{
                        dialog=DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                RegisterActivity.show(mContext,2);
                                getActivity().finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                WrongUploadActivity.show(mContext,1,0,0);
                            }
                        },2, 3 - photoCount).show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                break;
            case R.id.iv_fav:
                // The icon is flipped before the request is sent; 1 asks to collect and 2 to
                // remove. A failure flips isFav and the icon back.
                isFav = !isFav;
                m_iv_fav.setImageResource(isFav ? R.mipmap.icon_fav_selected : R.mipmap.icon_fav);

                // isFav has already been flipped here, so a question that was collected (true) is
                // now false and sends 2.
                OSChinaApi.error_question_collection(error_question_collect_id, isFav ? 1 : 2, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        AppContext.showCommonError(responseString);
                        // The flip is undone and the icon redrawn, so the shown state matches the
                        // server again.
                        isFav = !isFav;
                        m_iv_fav.setImageResource(isFav ? R.mipmap.icon_fav_selected : R.mipmap.icon_fav);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        AppContext.showToast("操作成功");
                    }
                });

                break;
            case R.id.iv_rec_exec:
                // Logged-in users go to the course page; others are sent to register with 3.
                if(AccountHelper.isLogin()) {
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.Course);
                }
                else {
                    RegisterActivity.show(mContext,3);
                }

                break;
            default:
                for (Button b : buttonList) {
                    b.setTextColor(getResources().getColor(R.color.text_title_color));
                    b.setBackgroundResource(R.drawable.bg_button_min);
                }
                // The id is the index set in createButtonView, so it selects the matching button.
                Button select = buttonList.get(v.getId());
                select.setTextColor(getResources().getColor(R.color.white));
                select.setBackgroundResource(R.drawable.bg_button_orange_min);
                // When the page actually changes, onPageSelected runs and applies the same
                // highlighting again.
                mBaseViewPager.setCurrentItem(v.getId());
                break;
        }
    }

    /**
     * Builds each page from the PagerInfo at its position, so the page count and order follow the
     * array passed in.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private Fragment mCurFragment;
        private PagerInfo[] mInfoList;

        public BaseViewPagerAdapter(FragmentManager fm, PagerInfo[] infoList) {
            super(fm);
            mInfoList = infoList;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page currently shown so that getCurFragment can return it.
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment)
                mCurFragment = (Fragment) object;
        }

        public Fragment getCurFragment() {
            return mCurFragment;
        }

        @Override
        public Fragment getItem(int position) {
            PagerInfo info = mInfoList[position];
            // A new fragment is made by class name with the page's arguments. FragmentPagerAdapter
            // calls this only when it has no fragment stored yet for that position.
            return Fragment.instantiate(getContext(), info.clx.getName(), info.args);
        }

        @Override
        public int getCount() {
            return mInfoList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mInfoList[position].title;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged treat every page as changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Holds the title, the fragment class and the arguments for one page. The enclosing adapter
     * reads these private fields directly.
     */
    public static class PagerInfo {
        private String title;
        private Class<?> clx;
        private Bundle args;

        public PagerInfo(String title, Class<?> clx, Bundle args) {
            this.title = title;
            this.clx = clx;
            this.args = args;
        }
    }
}
