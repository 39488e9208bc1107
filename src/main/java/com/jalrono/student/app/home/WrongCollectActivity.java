/*
 * Collects one wrong-answer entry in two steps: first the question and answer image lists, then a
 * choice of subject, proficiency and question group shown as tag rows. Both image lists are read
 * from the ACache JSON. The three selections and the entry id are read from AppContext in initData
 * and written back whenever a tag is tapped, so they carry over between visits. Choosing a subject
 * reloads that subject's groups through questionGroupHandler, which rebuilds the group tags.
 * Saving needs a login. It shows a blocking dialog, posts a multipart form with OkHttp, and on
 * success opens RecordSuccessActivity.
 */
package com.jalrono.student.app.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ErrorBookSubjectInfo;
import com.jalrono.student.api.bean.MasterInfo;
import com.jalrono.student.api.bean.QuestionGroupInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.app.fragment.adapters.ErrorBookDetailAdapter;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.AppConfigUtil;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.widget.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Passes itself as the first argument to both ErrorBookDetailAdapter instances, so getImgLoader,
 * getContext and getSystemTime below serve those adapters.
 */
public class WrongCollectActivity extends BaseActivity implements BaseGeneralRecyclerAdapter.Callback {

    /**
     * Log tag used only by the upload callbacks.
     */
    String TAG = "WrongCollectActivity";
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.lay_question)
    View lay_question;
    @BindView(R.id.lay_question_subject)
    View lay_question_subject;
    @BindView(R.id.btn_prev)
    Button btn_prev;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.lay_subject)
    TagFlowLayout lay_subject;
    @BindView(R.id.lay_master)
    TagFlowLayout lay_master;
    @BindView(R.id.lay_book)
    TagFlowLayout lay_book;
    @BindView(R.id.lay_no_answer_images)
    View lay_no_answer_images;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.lv_answer)
    RecyclerView lv_answer;
    @BindView(R.id.lay_titlebar)
    TitleBar titleBar;
    /**
     * Replaced, not filled, by each group response; the tag adapter keeps a reference to the list
     * it was built with, so initBookTagFlow must run again after each replacement.
     */
    List<QuestionGroupInfo> book_list = new ArrayList<>();
    TagAdapter tagBookAdapter;
    TagAdapter tagMaterAdapter;
    TagAdapter tagSubjectAdapter;
    /**
     * True while the image step is visible and false on the tag step; onBackPressed branches on
     * it.
     */
    boolean isImageView = true;
    ErrorBookDetailAdapter content_adapter, answer_adapter;
    List<ImgBean> content_img_list;
    List<ImgBean> answer_img_list;
    /**
     * Compared with MasterInfo.getId() to highlight the proficiency tag and sent as-is in the
     * upload form.
     */
    int error_question_book_proficiency = 1;
    AlertDialog clear_dialog, dialog;
    List<ErrorBookSubjectInfo> subject_list = new ArrayList<>();
    List<MasterInfo> master_list = new ArrayList<>();
    User user;
    private RequestManager mImgLoader;

    /**
     * These defaults hold only until initData reads the persisted values, which use the same
     * fallbacks.
     */
    int subject_parent_id = 1;
    String subject_parent_name = "语文";
    int error_question_book_group_id = 1;
    /**
     * Zero means a new entry is created; any positive id switches the upload to the update
     * endpoint and sends the id.
     */
    int error_question_book_id = 0;


    /**
     * Shared by requestGroupData and saveNewGroup, so a refresh after adding a group goes through
     * the same selection rule as a subject change.
     */
    TextHttpResponseHandler questionGroupHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The raw response is stored first, and then the list is rebuilt through
            // getQuestionGroupList(0).
            AppContext.set("question_group", responseString);
            book_list.clear();
            book_list = AppContext.getQuestionGroupList(0);

            // The appended item with id 0 is drawn as the add button and opens the new-group
            // dialog when tapped; being last, it makes size > 1 mean at least one real group.
            book_list.add(new QuestionGroupInfo(0, "+ 添加"));
            if (book_list.size() > 1) {
                // The group restored in initData or chosen here stays selected while this
                // subject has it; otherwise the first group is selected. With no groups the id
                // is kept, so the add item's 0 is never selected.
                int group_id = book_list.get(0).getError_question_book_group_id();
                // Example: groups 5 and 7 with a stored id of 7 keep 7; a stored id of 1 that is
                // not present becomes 5, the first group's id.
                for (QuestionGroupInfo groupInfo : book_list) {
                    if (groupInfo.getError_question_book_group_id() == error_question_book_group_id) {
                        group_id = error_question_book_group_id;
                    }
                }
                error_question_book_group_id = group_id;
            }
            initBookTagFlow();
        }
    };

    /**
     * Called only from initData, so the placeholder reflects the answer list as restored from the
     * cache.
     */
    private void resetAnswerContentView() {
        if (answer_img_list.size() > 0) {
            lay_no_answer_images.setVisibility(View.GONE);
            lv_answer.setVisibility(View.VISIBLE);
        } else {
            lay_no_answer_images.setVisibility(View.VISIBLE);
            lv_answer.setVisibility(View.GONE);
        }
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because getLayoutManager builds a new one
     * per call; one layout manager cannot be attached to two RecyclerViews.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        lv_answer.setLayoutManager(getLayoutManager());
        lv_content.setLayoutManager(getLayoutManager());
    }

    /**
     * In the image step this starts MainActivity with the ACTION_HOME action instead of calling
     * super, and does not finish this activity. In the tag step it makes the same view changes as
     * btn_prev.
     */
    @Override
    public void onBackPressed() {
        if (isImageView) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setAction("ACTION_HOME");
            startActivity(intent);
        } else {
            btn_next.setVisibility(View.VISIBLE);
            lay_question.setVisibility(View.VISIBLE);
            lay_question_subject.setVisibility(View.GONE);
            btn_prev.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            isImageView = true;
        }
    }

    /**
     * The add buttons pass 1 for the question images and 2 for the answer images, the same numbers
     * the two adapters are built with in initData. btn_next and btn_prev swap the visible step and
     * keep isImageView in step with it.
     */
    @OnClick({R.id.tv_add_content, R.id.tv_add_answer, R.id.btn_next, R.id.btn_prev, R.id.btn_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_content:
                WrongUploadActivity.show(mContext, 1, 0, 0);
                break;
            case R.id.tv_add_answer:
                WrongUploadActivity.show(mContext, 2, 0, 0);
                break;
            case R.id.btn_next:
                btn_next.setVisibility(View.GONE);
                lay_question.setVisibility(View.GONE);
                lay_question_subject.setVisibility(View.VISIBLE);
                btn_prev.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                isImageView = false;
                break;
            case R.id.btn_prev:
                btn_next.setVisibility(View.VISIBLE);
                lay_question.setVisibility(View.VISIBLE);
                lay_question_subject.setVisibility(View.GONE);
                btn_prev.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                isImageView = true;
                break;
            case R.id.btn_save:
                // showDialog only builds the dialog once, so show() is called here on each save.
                // The dialog cannot be cancelled and is dismissed by the upload callbacks.
                if (AccountHelper.isLogin()) {
                    showDialog();
                    clear_dialog.show();

                    uploadFileToServer();

                } else {
                    // Without a login, the login screen opens with 2 as its argument and this
                    // activity finishes, so the unsaved step state is dropped.
                    LoginActivity.show(mContext, 2);
                    finish();
                }

                break;
        }
        // Runs after the switch for every bound id, including ids the switch does not handle.
        super.onClick(v);
    }


    @Override
    protected void initData() {
        super.initData();
        ACache aCache = ACache.get(mContext);

        // Gson returns null for a null JSON string, so a missing cache entry gives null and the
        // checks below replace it with an empty list.
        content_img_list = new Gson().fromJson(
                aCache.getAsString("content_img_list"), getType());
        answer_img_list = new Gson().fromJson(
                aCache.getAsString("answer_img_list"), getType());
        if (content_img_list == null) content_img_list = new ArrayList<>();
        if (answer_img_list == null) answer_img_list = new ArrayList<>();

        // Restores the selections saved by the tag click handlers. The fallbacks match the field
        // initializers.
        error_question_book_proficiency = AppContext.get("error_question_book_proficiency", 1);

        subject_parent_id = AppContext.get("subject_parent_id", 1);
        subject_parent_name = AppContext.get("subject_parent_name", "语文");
        error_question_book_group_id = AppContext.get("error_question_book_group_id", 1);
        error_question_book_id = AppContext.get("error_question_book_id", 0);

        // The adapters hold the same list objects that uploadFileToServer iterates.
        content_adapter = new ErrorBookDetailAdapter(this, mContext,
                content_img_list, 1);
        lv_content.setAdapter(content_adapter);
        answer_adapter = new ErrorBookDetailAdapter(this, mContext,
                answer_img_list, 2);
        lv_answer.setAdapter(answer_adapter);


        subject_list = AppConfigUtil.getSubjectList(0);
        master_list = AppConfigUtil.getMasterList(0);

        // Subject and proficiency tags are built from local config right away. Group tags appear
        // only when the asynchronous group request answers.
        initSubjectTagFlow();
        initMasterTagFlow();

        user = AccountHelper.getUser();

        requestGroupData();

        resetAnswerContentView();


        // Routes the title-bar back arrow through onBackPressed so it behaves the same as the
        // system back key.
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the groups for the current subject_parent_id. The result reaches the screen only
     * through questionGroupHandler.
     */
    void requestGroupData() {
        OSChinaApi.error_book_error_question_group(subject_parent_id, questionGroupHandler);
    }

    /**
     * Clears the row and builds a new adapter over the current book_list. This is needed after
     * each response because the handler replaces the list object.
     */
    void initBookTagFlow() {
        lay_book.removeAllViews();

        tagBookAdapter = new TagAdapter<QuestionGroupInfo>(book_list) {
            @Override
            public View getView(FlowLayout parent, int position, QuestionGroupInfo title) {
                Button tvTag;
                // Real groups are highlighted when their id matches the selection. The id 0 add
                // item always uses the selected text color with its own shape.
                if (title.getError_question_book_group_id() != 0) {
                    tvTag = (Button) getLayoutInflater()
                            .inflate(R.layout.flowlayout_setting_item, lay_book, false);
                    tvTag.setText(title.getError_question_book_group_name());
                    if (title.getError_question_book_group_id() == error_question_book_group_id) {
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                    } else {
                        tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                    }
                } else {
                    tvTag = (Button) getLayoutInflater()
                            .inflate(R.layout.flowlayout_setting_item, lay_book, false);
                    tvTag.setText(title.getError_question_book_group_name());
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.button_shape_min));

                }
                return tvTag;
            }
        };


        lay_book.setAdapter(tagBookAdapter);
        // A positive id selects the group, persists it, and redraws the highlights with
        // notifyDataChanged. Any other id opens the new-group dialog. Returning true consumes the
        // tap.
        lay_book.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                QuestionGroupInfo groupInfo = book_list.get(position);
                if (groupInfo.getError_question_book_group_id() > 0) {
                    error_question_book_group_id = groupInfo.getError_question_book_group_id();
                    AppContext.set("error_question_book_group_id", error_question_book_group_id);
                    tagBookAdapter.notifyDataChanged();
                } else {
                    showDialogForNewGroupInfo();
                }

                return true;
            }
        });

    }

    /**
     * Builds a new dialog on each call and stores it in the dialog field. Cancel and a successful
     * saveNewGroup both hide whichever dialog is stored there.
     */
    private void showDialogForNewGroupInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = getLayoutInflater().inflate(R.layout.dialog_new_group_ui, null);

        final EditText tv_msg = view.findViewById(R.id.tv_msg);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });

        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String new_group = tv_msg.getText().toString();
                // Only an exactly empty title is rejected, with a toast, and the dialog stays
                // open; text made only of spaces is sent as given.
                if (new_group.equals(""))
                    AppContext.showToast("请输入错题本标题");
                else
                    saveNewGroup(new_group);

            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // The window background is made transparent so only the inflated layout's own look shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Creates the group under the current subject. On success it hides the dialog and reloads the
     * groups. The new group is selected only if the handler's rule picks it; otherwise the current
     * selection is kept or falls back to the first group.
     */
    private void saveNewGroup(String group_name) {
        OSChinaApi.error_book_store_error_group(group_name, subject_parent_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppContext.showToast("添加成功");
                dialog.hide();
                OSChinaApi.error_book_error_question_group(subject_parent_id, questionGroupHandler);
            }
        });
    }

    /**
     * The proficiency row highlights the MasterInfo whose id equals
     * error_question_book_proficiency.
     */
    void initMasterTagFlow() {
        lay_master.removeAllViews();
        tagMaterAdapter = new TagAdapter<MasterInfo>(master_list) {
            @Override
            public View getView(FlowLayout parent, int position, MasterInfo title) {
                Button tvTag = (Button) getLayoutInflater()
                        .inflate(R.layout.flowlayout_setting_item, lay_master, false);
                tvTag.setText(title.getName());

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
        lay_master.setAdapter(tagMaterAdapter);

        lay_master.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MasterInfo masterInfo = master_list.get(position);
                error_question_book_proficiency = masterInfo.getId();

                // The choice is persisted on the tap itself, so it survives to the next initData
                // even if nothing is saved.
                AppContext.set("error_question_book_proficiency", error_question_book_proficiency);

                tagMaterAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * The subject row highlights the entry whose subject_parent_id matches the current one.
     */
    void initSubjectTagFlow() {
        lay_subject.removeAllViews();
        tagSubjectAdapter = new TagAdapter<ErrorBookSubjectInfo>(subject_list) {
            @Override
            public View getView(FlowLayout parent, int position, ErrorBookSubjectInfo title) {
                Button tvTag = (Button) getLayoutInflater()
                        .inflate(R.layout.flowlayout_setting_item, lay_subject, false);
                tvTag.setText(title.getSubject_parent_name());
                if (title.getSubject_parent_id() == subject_parent_id) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };

        lay_subject.setAdapter(tagSubjectAdapter);
        lay_subject.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ErrorBookSubjectInfo errorBookSubjectInfo = subject_list.get(position);
                subject_parent_id = errorBookSubjectInfo.getSubject_parent_id();
                subject_parent_name = errorBookSubjectInfo.getSubject_parent_name();

                // The persisted name is what RecordSuccessActivity later receives along with the
                // id.
                AppContext.set("subject_parent_id", subject_parent_id);
                AppContext.set("subject_parent_name", subject_parent_name);

                tagSubjectAdapter.notifyDataChanged();

                // The group id is left unchanged here; the response handler keeps it if the new
                // subject has that group, or otherwise switches to the subject's first group.
                requestGroupData();
                return true;
            }
        });
    }


    /**
     * Returns a fresh instance on each call, which initWidget depends on.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The TypeToken keeps the full List<ImgBean> type, which erasure would otherwise lose, so Gson
     * builds ImgBean elements rather than maps.
     */
    protected Type getType() {
        return new TypeToken<List<ImgBean>>() {
        }.getType();
    }

    /**
     * Starts the screen with no extras; all of its state comes from ACache and AppContext.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, WrongCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wrong_collect;
    }


    /**
     * Builds a new client for each save, with a 180-second connect timeout and a 20-second read
     * timeout.
     */
    private void uploadFileToServer() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        final MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
        // The index counts every image, including skipped remote ones, so part names keep each
        // image's list position. Example: for a list [remote, local], only
        // error_question_book_content_img[1][processing] and [1][original] are sent.
        int i = 0;
        // Only local images are uploaded; ones already on the server keep an http url
        for (ImgBean img : content_img_list) {
            if (!img.getImg_url().contains("http")) {
                File file = new File(img.getImg_url());
                RequestBody body;
                if (file != null) {
                    // The processed image comes from getImg_url and the original from
                    // getOriginal_img_url. Both are labelled image/jpeg whatever the file
                    // extension.
                    body = MultipartBody.create(MEDIA_TYPE_JPEG, file);
                    requestBody.addFormDataPart("error_question_book_content_img[" + i + "][processing]",
                            file.getName(),
                            body);
                }
                File file1 = new File(img.getOriginal_img_url());
                if (file1 != null) {
                    body = MultipartBody.create(MEDIA_TYPE_JPEG, file1);
                    requestBody.addFormDataPart("error_question_book_content_img[" + i + "][original]",
                            file1.getName(),
                            body);
                }
            }
            i++;
        }
        // Answer images are numbered from zero on their own, following the same skip rule and part
        // naming.
        i = 0;
        for (ImgBean img : answer_img_list) {
            if (!img.getImg_url().contains("http")) {
                File file = new File(img.getImg_url());
                RequestBody body = null;
                if (file != null) {
                    body = MultipartBody.create(MEDIA_TYPE_JPEG, file);
                    requestBody.addFormDataPart("error_question_book_answer_img[" + i + "][processing]",
                            file.getName(),
                            body);
                }
                File file1 = new File(img.getOriginal_img_url());
                if (file1 != null) {
                    body = MultipartBody.create(MEDIA_TYPE_JPEG, file1);
                    requestBody.addFormDataPart("error_question_book_answer_img[" + i + "][original]",
                            file1.getName(),
                            body);
                }
            }
            i++;
        }

        // The three current selections are sent as decimal strings alongside the images.
        requestBody.addFormDataPart("error_question_book_proficiency", String.valueOf(error_question_book_proficiency));
        requestBody.addFormDataPart("subject_parent_id", String.valueOf(subject_parent_id));
        requestBody.addFormDataPart("error_question_book_group_id", String.valueOf(error_question_book_group_id));

        String url = ApiHttpClient.getAbsoluteApiUrl("https://student-api.example/v1/error-book");
        // A positive entry id switches the request to the update endpoint and adds the id as a
        // form field; otherwise the create endpoint is used.
        if (error_question_book_id > 0) {
            requestBody.addFormDataPart("error_question_book_id", String.valueOf(error_question_book_id));
            url = ApiHttpClient.getAbsoluteApiUrl("https://student-api.example/v1/error-book/update");
        }

        // The request is tagged with the activity context, and the Authorization header carries
        // the token from AccountHelper.getToken().
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(mContext)
                .addHeader("Authorization", AccountHelper.getToken())
                .build();

        Call call = client.newBuilder()
                .build()
                .newCall(request);

        // OkHttp runs these callbacks on a background thread, so every UI change is posted with
        // runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.showToast("添加错题失败");
                        clear_dialog.dismiss();
                        Log.i(TAG, "onFailure");
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is dismissed for any HTTP response, before the status is
                // checked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clear_dialog.dismiss();
                    }
                });

                Log.i(TAG, "onResponse");
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it. On success
                    // RecordSuccessActivity opens with the subject id and name, and this activity
                    // is not finished.
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RecordSuccessActivity.show(mContext, subject_parent_id, subject_parent_name);
                        }
                    });

                    Log.i(TAG, response.message() + " , body " + body);
                } else {
                    // Error responses show the HTTP status message and are closed explicitly,
                    // since their body is never read.
                    final String error_msg = response.message();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext.showCommonError(error_msg);
                        }
                    });
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the progress dialog once and reuses it. Both button listeners do nothing, and with no
     * dimming, a transparent background and no cancel, only the upload callbacks close it.
     */
    private void showDialog() {
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, "正在上传...").create();
            clear_dialog.getWindow().setDimAmount(0.0f);
            clear_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            clear_dialog.setCancelable(false);
        }
    }

    /**
     * Creates a Glide RequestManager bound to this activity on first use. synchronized keeps
     * concurrent first calls from creating two.
     */
    @Override
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    /**
     * Gives the adapters the activity itself as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reports the device's current time, freshly created on each call.
     */
    @Override
    public Date getSystemTime() {
        return new Date();
    }
}
