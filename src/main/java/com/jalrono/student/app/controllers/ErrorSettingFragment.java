/*
 * Settings screen for one error-book entry, letting the user pick a proficiency level and a group
 * from two rows of tags. initBundle supplies the entry id, starting proficiency, starting group
 * and subject. Proficiency options come from AppConfigUtil, while groups are fetched from the
 * server, cached in AppContext and read back with an add-group tag appended. Choosing a different
 * tag updates the matching selection field, redraws that row to move the highlight, and posts all
 * three ids through OkHttp. Adding a group runs a dialog, a store request and then the same group
 * fetch, whose handler rebuilds the group row.
 */
package com.jalrono.student.app.controllers;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.MasterInfo;
import com.jalrono.student.api.bean.QuestionGroupInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.AppConfigUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorSettingFragment extends BaseFragment {
    @BindView(R.id.lay_flow)
    TagFlowLayout mMasterFlowLayout;
    @BindView(R.id.lay_flow1)
    TagFlowLayout mGroupFlowLayout;
    List<MasterInfo> masterInfos;
    TagAdapter masterTagAdapter;
    User user;
    String TAG = "ErrorSettingFragment";
    /**
     * Starting values used only if initBundle does not run; Bundle.getInt returns 0 for a missing
     * key, so an absent argument replaces these defaults with 0 rather than keeping 1.
     */
    int error_question_book_id = 0;
    int error_question_book_group_id = 1;
    int error_question_book_proficiency = 1;
    int subject_parent_id = 1;
    List<QuestionGroupInfo> questionGroupInfos;
    TagAdapter groupTagAdapter;
    AlertDialog dialog;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        error_question_book_id = bundle.getInt("error_question_book_id");
        error_question_book_group_id = bundle.getInt("error_question_book_group_id");
        error_question_book_proficiency = bundle.getInt("error_question_book_proficiency");
        subject_parent_id = bundle.getInt("subject_parent_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_setting;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        // Proficiency options come from local config, not the server; each option's id is matched
        // against error_question_book_proficiency to pick its highlight.
        masterInfos = AppConfigUtil.getMasterList(0);

        mMasterFlowLayout.removeAllViews();
        masterTagAdapter = new TagAdapter<MasterInfo>(masterInfos) {
            @Override
            public View getView(FlowLayout parent, int position, MasterInfo title) {
                Button tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_setting_item, mMasterFlowLayout, false);
                tvTag.setText(title.getName());
                // A tag gets the selected colours when its id equals the current proficiency, so a
                // bundle value that matches no option leaves every tag grey.
                if (title.getId() == error_question_book_proficiency) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };
        mMasterFlowLayout.setAdapter(masterTagAdapter);
        mMasterFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MasterInfo masterInfo = masterInfos.get(position);
                // Tapping the tag already selected does nothing, so no request is sent; otherwise
                // the field is changed before notifyDataChanged so the redraw moves the highlight,
                // and then the update is posted with the new value.
                if (masterInfo.getId() != error_question_book_proficiency) {
                    error_question_book_proficiency = masterInfo.getId();
                    masterTagAdapter.notifyDataChanged();
                    errorBookUpdate();
                }
                return true;
            }
        });

        // Empty until the group request answers; the group row is only built in
        // questionGroupHandler's success path.
        questionGroupInfos = new ArrayList<>();

        requestGroupData();
    }


    void requestGroupData() {
        // Uses the shared handler, which saveNewGroup also reuses to reload after storing a group.
        OSChinaApi.error_book_error_question_group(subject_parent_id, questionGroupHandler);
    }

    TextHttpResponseHandler questionGroupHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed fetch only shows the error; the group row keeps whatever it last showed, or
            // stays empty on first load.
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The response is not parsed here: the raw text is stored under "question_group" and
            // AppContext.getQuestionGroupList(0) supplies the groups, replacing the cleared list,
            // so initBookTag builds a new adapter over the new list.
            AppContext.set("question_group", responseString);
            questionGroupInfos.clear();
            questionGroupInfos = AppContext.getQuestionGroupList(0);
            // group id 0 marks the entry that opens the new-group dialog
            questionGroupInfos.add(new QuestionGroupInfo(0, "+ 添加"));
            initBookTag();
        }
    };

    private void initBookTag() {
        mGroupFlowLayout.removeAllViews();
        groupTagAdapter = new TagAdapter<QuestionGroupInfo>(questionGroupInfos) {
            @Override
            public View getView(FlowLayout parent, int position, QuestionGroupInfo title) {
                Button tvTag;
                // Real groups get the normal or selected styling like the proficiency row; the
                // id-0 add entry always uses the selected text colour on its own button shape.
                if (title.getError_question_book_group_id() != 0) {
                    // mMasterFlowLayout is passed only for layout parameters; with attachToRoot
                    // false the button is not added to it.
                    tvTag = (Button) getActivity().getLayoutInflater().inflate(R.layout.flowlayout_setting_item, mMasterFlowLayout, false);
                    tvTag.setText(title.getError_question_book_group_name());
                    if (title.getError_question_book_group_id() == error_question_book_group_id) {
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                    } else {
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                    }
                } else {
                    tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, mMasterFlowLayout, false);
                    tvTag.setText(title.getError_question_book_group_name());
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.button_shape_min));
                }
                return tvTag;
            }
        };
        mGroupFlowLayout.setAdapter(groupTagAdapter);
        mGroupFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                QuestionGroupInfo questionInfo = questionGroupInfos.get(position);
                // The add entry opens the dialog and leaves the selection alone; any other group
                // becomes the selection, the row redraws and the update is posted. Unlike the
                // proficiency row there is no same-id check, so tapping the current group posts
                // again.
                if (questionInfo.getError_question_book_group_id() == 0) {
                    showDialogForNewGroupInfo();
                } else {
                    error_question_book_group_id = questionInfo.getError_question_book_group_id();
                    groupTagAdapter.notifyDataChanged();
                    errorBookUpdate();
                }
                return true;
            }
        });
    }

    /**
     * Each call builds a new dialog into the shared field. Cancel and save dismiss whichever dialog
     * was built last.
     */
    private void showDialogForNewGroupInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = getLayoutInflater().inflate(R.layout.dialog_new_group_ui, null);
        // Declared final so the save listener below can read it.
        final EditText tv_msg = view.findViewById(R.id.tv_msg);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String new_group = tv_msg.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is sent as a
                // group name.
                if (new_group.equals("")){
                    AppContext.showToast("请输入错题本标题");
                }else {
                    // The dialog stays open until the store request succeeds, so after a failure
                    // the typed name is still there to retry.
                    saveNewGroup(new_group);
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    private void saveNewGroup(String group_name) {
        OSChinaApi.error_book_store_error_group(group_name, subject_parent_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppContext.showToast("添加成功");
                // Dismisses the latest dialog, then refetches through questionGroupHandler, which
                // replaces the list and rebuilds the group row from the server's answer; the
                // selected group is left unchanged.
                dialog.dismiss();
                OSChinaApi.error_book_error_question_group(subject_parent_id, questionGroupHandler);
            }
        });
    }

    private void errorBookUpdate() {
        // This request goes through OkHttp with its own new client, while the group requests use
        // loopj handler callbacks.
        final OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // All three current ids are sent on every change, so one request always carries both
        // selections, e.g. proficiency 2, group 5 and entry 17.
        requestBody.addFormDataPart("error_question_book_proficiency", String.valueOf(error_question_book_proficiency));
        requestBody.addFormDataPart("error_question_book_group_id", String.valueOf(error_question_book_group_id));
        requestBody.addFormDataPart("error_question_book_id", String.valueOf(error_question_book_id));
        String url = ApiHttpClient.getAbsoluteApiUrl("https://api.example/v1/error-book/update");
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(mContext)
                .addHeader("Authorization", AccountHelper.getToken())
                .build();
        OkHttpClient httpClient = client.newBuilder().build();
        // OkHttp runs these callbacks on a worker thread, so any toast must be posted to the UI
        // thread.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: no toast appears and the tags keep showing the
                // new selection.
                Log.i(TAG, "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.i(TAG, "onResponse");
                // isSuccessful is true only for HTTP status codes 200 to 299; anything else takes
                // the failure toast.
                if (response.isSuccessful()) {
                    // A response body can be read only once, so it is kept in str for the log
                    // below.
                    final String str = response.body().string();
                    // After the user has left the screen there is no activity to post to.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.showToast("设置修改成功");
                            }
                        });
                    }
                    Log.i(TAG, response.message() + " , body " + str);
                } else {
                    response.message();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.showToast("设置修改失败");
                            }
                        });
                    }
                    // Here the body is read only for the log.
                    Log.i(TAG, response.message() + " error : body " + response.body().string());
                }
            }
        });
    }


}
