/*
 * Shows one wrong-question entry, fetched by id: its question images, answer images, creation
 * time, group tag and proficiency tags. The id comes from the bundle, and initData wires the two
 * image lists to their adapters and builds the loading dialog. Every onResume calls requestData,
 * whose handler mHandle refills the shared lists, redraws both tag layouts and hides the dialog.
 * onClick opens the upload screen for new question or answer images, or the settings page once an
 * entry has loaded, so resuming afterwards fetches the changes again.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorQuestionBookAnswerInfo;
import com.jalrono.student.api.bean.ErrorQuestionBookContentInfo;
import com.jalrono.student.api.bean.ErrorQuestionBookInfo;
import com.jalrono.student.api.bean.MasterInfo;
import com.jalrono.student.api.bean.QuestionGroupInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.app.fragment.adapters.ErrorBookDetailAdapter;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.AppConfigUtil;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 错题本详情
 */
public class ErrorBookDetailFragment extends BaseFragment implements BaseGeneralRecyclerAdapter.Callback, View.OnClickListener {
    String TAG = "ErrorBookDetailFragment";
    @BindView(R.id.lay_titlebar)
    TitleBar m_titleBar;

    @BindView(R.id.lv_stem)
    RecyclerView m_lv_stem;
    @BindView(R.id.lay_no_answer_images)
    View lay_no_answer_images;
    @BindView(R.id.lv_answer)
    RecyclerView m_lv_answer;

    @BindView(R.id.tagfl_error_time)
    TextView mErrorTime;
    @BindView(R.id.tagfl_error_book)
    TagFlowLayout mFlowErrorBookLayout;
    @BindView(R.id.tagfl_error_zhangwo)
    TagFlowLayout mFlowWeakLayout;

    /**
     * Entry to show. It stays 0 if the bundle lacks the key, since Bundle.getInt defaults to 0,
     * and it is sent both to the server and to every screen opened from onClick.
     */
    int error_question_book_id = 0;

    /**
     * Created lazily by showLoadingDialog and reused on every reload; both response paths only
     * hide it, so the same instance can be shown again.
     */
    AlertDialog loading_dialog;
    ErrorBookDetailAdapter content_adapter, answer_adapter;
    /**
     * Backing list handed to content_adapter; the handler clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    List<ImgBean> content_list = new ArrayList<>();

    /**
     * Backing list of answer_adapter; its size also decides between the answer list and the
     * placeholder in resetAnswerContentView.
     */
    List<ImgBean> answer_list = new ArrayList<>();
    /**
     * Last parsed entry, null until the first successful response; onClick checks it before
     * opening settings.
     */
    ErrorQuestionBookInfo errorQuestionBookInfo;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        error_question_book_id = bundle.getInt("error_question_book_id");
    }

    File defaultPath;

    @Override
    protected void initData() {
        super.initData();
        defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Builds the dialog once and shows it at once; the response handler below hides it.
        showLoadingDialog();
        loading_dialog.show();

        // Mode 1 marks the stem list and 2 the answer list, the same values onClick passes to
        // WrongUploadActivity.show for question and answer uploads.
        content_adapter = new ErrorBookDetailAdapter(this, mContext, content_list, 1);
        m_lv_stem.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_lv_stem.setAdapter(content_adapter);


        answer_adapter = new ErrorBookDetailAdapter(this, mContext, answer_list, 2);
        m_lv_answer.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_lv_answer.setAdapter(answer_adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume means edits made in the upload or settings screens appear on
        // return, at the cost of one request per resume.
        requestData();
    }

    private void resetAnswerContentView() {
        // An empty answer list swaps the recycler for the placeholder, e.g. zero answers shows
        // lay_no_answer_images and hides m_lv_answer; one or more does the reverse.
        if (answer_list.size() > 0) {
            lay_no_answer_images.setVisibility(View.GONE);
            m_lv_answer.setVisibility(View.VISIBLE);
        } else {
            lay_no_answer_images.setVisibility(View.VISIBLE);
            m_lv_answer.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        OSChinaApi.error_book(error_question_book_id, mHandle);
    }

    TextHttpResponseHandler mHandle = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // String.valueOf logs "null" rather than throwing when the failure carries no body.
            Log.i(TAG, String.valueOf(responseString));
            AppContext.showCommonError(responseString);
            loading_dialog.hide();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // After the user has left the screen there is nothing to show the entry on.
            if (getActivity() == null) {
                return;
            }
            Type type = new TypeToken<ErrorQuestionBookInfo>() {
            }.getType();
            // Gson returns null for an empty body; then only the loading dialog is hidden.
            errorQuestionBookInfo = AppOperator.createGson().fromJson(responseString, type);
            if (errorQuestionBookInfo != null) {
                // Clearing first keeps repeated resumes from appending duplicates. Each content
                // item becomes an ImgBean of book id, content id, image and original image, and
                // the answers below are mapped the same way.
                content_list.clear();
                for (ErrorQuestionBookContentInfo errorQuestionBookContentInfo :
                        errorQuestionBookInfo.getContent()) {
                    content_list.add(new ImgBean(errorQuestionBookInfo.getError_question_book_id(), errorQuestionBookContentInfo.getError_question_book_content_id()
                            , errorQuestionBookContentInfo.getError_question_book_content_img(), errorQuestionBookContentInfo.getError_question_book_original_img()));
                }
                content_adapter.notifyDataSetChanged();
                answer_list.clear();
                for (ErrorQuestionBookAnswerInfo errorQuestionBookAnswerInfo :
                        errorQuestionBookInfo.getAnswer()) {
                    answer_list.add(new ImgBean(errorQuestionBookInfo.getError_question_book_id(), errorQuestionBookAnswerInfo.getError_question_book_answer_id(),
                            errorQuestionBookAnswerInfo.getError_question_book_answer_img(), errorQuestionBookAnswerInfo.getError_question_book_answer_original_img()));
                }
                answer_adapter.notifyDataSetChanged();
                // Runs only after the answer list is refilled, so the placeholder choice reflects
                // the new answer count.
                resetAnswerContentView();
                mErrorTime.setText(errorQuestionBookInfo.getCreated_at());

                //错题本设置
                mFlowErrorBookLayout.removeAllViews();


                // Holds zero or one tag, the entry's single group, skipped when null, so an
                // ungrouped entry leaves the layout empty.
                final List<QuestionGroupInfo> error_book_list = new ArrayList<QuestionGroupInfo>();
                if (errorQuestionBookInfo.getGroup() != null)
                    error_book_list.add(errorQuestionBookInfo.getGroup());
                mFlowErrorBookLayout.setAdapter(new TagAdapter<QuestionGroupInfo>(error_book_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, QuestionGroupInfo questionInfo) {
                        // Each tag is a Button styled as selected; passing false returns it
                        // unattached so the tag layout can add it itself.
                        Button tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_setting_item,
                                mFlowErrorBookLayout, false);
                        tvTag.setText(questionInfo.getError_question_book_group_name());
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                        return tvTag;
                    }
                });

                //薄弱环节设置
                mFlowWeakLayout.removeAllViews();
                // Tags come from AppConfigUtil.getMasterList for the entry's proficiency value,
                // drawn with the same style as the group tag.
                List<MasterInfo> weak_list = AppConfigUtil.getMasterList(errorQuestionBookInfo.getError_question_book_proficiency());
                mFlowWeakLayout.setAdapter(new TagAdapter<MasterInfo>(weak_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, MasterInfo masterInfo) {
                        Button tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_setting_item,
                                mFlowWeakLayout, false);
                        tvTag.setText(masterInfo.getName());
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                        return tvTag;
                    }
                });


                // Hidden only after the lists, time and both tag layouts are set, so the dialog
                // covers the whole refresh.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_dialog.hide();
                    }
                });

            } else {
                loading_dialog.hide();
            }
        }
    };

    private void showLoadingDialog() {
        // Built only on the first call; later calls reuse the same dialog.
        if (loading_dialog == null) {
            // Both button listeners are empty, so the dialog offers no action of its own.
            loading_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, "正在加载...").create();
            // No dimming and a transparent window leave only the dialog content over the page;
            // setCancelable(false) blocks dismissal by back or outside touch until a response
            // hides it.
            loading_dialog.getWindow().setDimAmount(0);
            loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loading_dialog.setCancelable(false);
        }
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The extra title action, labelled for settings, and the back icon both route to onClick
        // below.
        m_titleBar.setMore2Title("设置");
        m_titleBar.setMore2OnClickListener(this);
        m_titleBar.setIconOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_book_detail;
    }

    @Override
    public Date getSystemTime() {
        // The Callback time source is simply the device clock.
        return new Date();
    }

    @Override
    @OnClick({R.id.tv_add_new, R.id.tv_add_new_answer, R.id.tv_more, R.id.iv_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new:
                // Type 1 uploads new question images for this entry and type 2 answer images; the
                // 0 argument is the same for both.
                WrongUploadActivity.show(mContext, 1, 0, error_question_book_id);
                break;
            case R.id.tv_add_new_answer:
                WrongUploadActivity.show(mContext, 2, 0, error_question_book_id);
                break;
            case R.id.iv_icon:
            // Icon and settings action share one path, which does nothing until an entry has
            // loaded, because the group, proficiency and subject ids come from it.
            case R.id.tv_more: {
                if (errorQuestionBookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_question_book_id", error_question_book_id);
                    bundle.putInt("error_question_book_group_id", errorQuestionBookInfo.getError_question_book_group_id());
                    bundle.putInt("error_question_book_proficiency", errorQuestionBookInfo.getError_question_book_proficiency());
                    bundle.putInt("subject_parent_id", errorQuestionBookInfo.getSubject_parent_id());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.ErrorSetting,bundle);

                }
            }
            break;
        }
    }
}
