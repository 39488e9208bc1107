/*
 * Shows and edits the answer-sheet photos of one exam_student_id. initData fetches the photo list
 * from the server, and the RecyclerView shows it in the order received. A delete and an upload
 * both end by replacing the whole list with what the server returns. Deleting calls the destroy
 * API and then fetches the list again. Adding opens SelectImageActivity for a single camera or
 * gallery image and posts it as multipart through OkHttp. The imgs list and the adapter are shared
 * by all three paths, and showImgs is the only place that rewrites imgs.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ExamStudentImg;
import com.jalrono.student.api.bean.ExamStudentImgResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.ImageLoader;
import com.jalrono.student.widget.media.SelectImageActivity;
import com.jalrono.student.widget.media.config.SelectOptions;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 答卷照片：线下作答的课后练习（课后练习列表的“上传答卷”“修改答卷”，参数 exam_student_id）。
 * 按顺序列出已上传的照片，可删除一张；“添加答卷照片”用 SelectImageActivity 拍照或从相册选一张上传。
 */
public class AnswerSheetFragment extends BaseFragment {

    /**
     * Read in initBundle. Bundle.getInt yields 0 when the key is absent, and that 0 would then go
     * to the list, delete-refresh and upload calls.
     */
    int exam_student_id;

    /**
     * Backing list of the adapter. Only showImgs changes it, always by clearing and refilling, so
     * rows of two responses never mix.
     */
    List<ExamStudentImg> imgs = new ArrayList<>();

    /**
     * Created in initWidget. showImgs calls notifyDataSetChanged on it, so it must exist before
     * any list or upload reply is handled.
     */
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        exam_student_id = bundle.getInt("exam_student_id");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The holder
        // caches nothing, so iv_thumb and iv_del are looked up on every bind.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_eror_book_detail, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The delete listener captures the image bound at this moment. Rebinding the row
                // sets a fresh listener for the new image.
                final ExamStudentImg img = imgs.get(position);
                ImageLoader.loadImage(getImgLoader(), holder.itemView.findViewById(R.id.iv_thumb), img.getExam_student_img_url());
                holder.itemView.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo is deleted on the server and the list is fetched again rather
                        // than edited locally, so the list mirrors the server. On failure the row
                        // stays.
                        OSChinaApi.class_after_destroy_exam_student_img(img.getExam_student_img_id(), new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                AppContext.showCommonError(responseString);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                requestImgs();
                            }
                        });
                    }
                });
            }

            @Override
            public int getItemCount() {
                return imgs.size();
            }
        };
        recyclerView.setAdapter(adapter);

        root.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectCount(1) is why doSelected reads only images[0]. setHasCam(true) also
                // offers the camera.
                SelectImageActivity.show(mContext, new SelectOptions.Builder()
                        .setSelectCount(1)
                        .setHasCam(true)
                        .setCallback(new SelectOptions.Callback() {
                            @Override
                            public void doSelected(String[] images) {
                                upload(new File(images[0]));
                            }
                        }).build());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestImgs();
    }

    private void requestImgs() {
        // On failure the current list is kept and only an error is shown.
        OSChinaApi.class_after_show_exam_student_img(exam_student_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                showImgs(responseString);
            }
        });
    }

    /**
     * 接口返回的 ExamStudentImgResult（exam_student_img 按顺序）替换当前列表
     */
    private void showImgs(String responseString) {
        // Gson returns null for an empty body, and a missing exam_student_img field stays null.
        // Either case leaves the list empty.
        ExamStudentImgResult result = AppOperator.createGson().fromJson(responseString, ExamStudentImgResult.class);
        imgs.clear();
        if (result != null && result.getExam_student_img() != null) {
            imgs.addAll(result.getExam_student_img());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 以 multipart 上传一张答卷照片（exam_student_id 与文件 exam_student_img），成功后显示返回的照片列表
     */
    private void upload(File file) {
        AppContext.showToast("正在上传图片文件");
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBody.addFormDataPart("exam_student_id", String.valueOf(exam_student_id));
        requestBody.addFormDataPart("exam_student_img", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

        String url = ApiHttpClient.getAbsoluteApiUrl("https://student-api.example/v1/class-after/upload-exam-student-img");
        // The stored login token is sent as the Authorization header.
        Request request = new Request.Builder().url(url).post(requestBody.build()).tag(mContext)
                .addHeader("Authorization", AccountHelper.getToken()).build();
        // OkHttp 在子线程回调，界面和提示都切回 UI 线程
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.showToast("图片文件上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status, message and body are read here on the OkHttp thread, so the UI runnable
                // uses only these captured values. string() consumes the body, which can be read
                // once.
                final boolean success = response.isSuccessful();
                final String message = response.message();
                final String body = response.body().string();
                // If the fragment is detached when the reply arrives, nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            AppContext.showToast("图片文件上传成功");
                            // The upload reply is parsed as the same ExamStudentImgResult as the
                            // list call, so a success replaces the list with the photos returned.
                            showImgs(body);
                        } else {
                            AppContext.showToast(message);
                        }
                    }
                });
            }
        });
    }
}
