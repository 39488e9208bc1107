/*
 * Lets the user pick a subject for a cropped photo, uploads the photo, and looks up matching
 * questions. initWidget starts text recognition on the saved crop file in the background and
 * builds the subject grid from the cached subjects. onItemClick records the chosen subject id. The
 * submit button posts the image with OkHttp and stores the returned collection id and image;
 * requestErrorQuestion then searches with the recognized text, and img_question_bind links the
 * hits to the upload before opening the success page. ocr_sb, course_id and the two
 * error_question_collect fields carry state between these asynchronous steps, and clear_dialog is
 * shown during the chain and dismissed whenever a step fails.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.DictionaryItem;
import com.jalrono.student.api.bean.ErrorQuestion;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.api.bean.SearchQuestionResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.controllers.adapters.WrongCourseAdapter;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.TDevice;
import com.jalrono.student.util.UIHelper;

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

public class ClassificationFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    /**
     * Subject names shown in the grid, filled in the same order as subjectList so that a grid
     * position indexes both.
     */
    private String[] titles;

    @BindView(R.id.gv_classification)
    GridView mGridView;

    List<DictionaryItem> subjectList;

    WrongCourseAdapter adapter;

    /**
     * Recognized text, one word entry per line; written by the recognition callback in baidu_orc
     * and read later by requestErrorQuestion.
     */
    String ocr_sb="";

    /**
     * Passed to the adapter as the initial selection; never reassigned in this class.
     */
    String course="";

    /**
     * Value of the tapped subject; the submit handler refuses to upload while it still equals its
     * initial value.
     */
    String course_id="";

    /**
     * Set from the upload response and parsed with Integer.valueOf in img_question_bind, so a
     * non-numeric value throws NumberFormatException there.
     */
    String error_question_collect_id="";

    String error_question_collect_img="";

    /**
     * Upload progress dialog, created once by showDialog and reused for every upload.
     */
    AlertDialog clear_dialog;


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * Requests general text recognition of the crop file, with direction detection, vertex
     * locations and small granularity. The listener runs later, so ocr_sb is filled only once the
     * result arrives. On error, only a log entry is written and ocr_sb keeps its previous value.
     */
    void baidu_orc(){
        // 通用文字识别参数设置
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");

        // 设置本地图片
        param.setImageFile(new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg"));

        // 调用通用文字识别服务
        OCR.getInstance(mContext).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    Word word = (Word) wordSimple;
                    sb.append(word.getWords());
                    sb.append("\n");
                }
                ocr_sb = sb.toString();
                Log.i("RESULT", result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                Log.i("RESULT", error.getMessage());
            }
        });
    }

    /**
     * Builds the dialog only on the first call. Both button listeners do nothing, and it is not
     * cancelable, so it closes only where the code calls dismiss or hide. A dim amount of zero
     * leaves the screen behind it undimmed.
     */
    private void showDialog() {
        if (clear_dialog == null) {
            clear_dialog = DialogHelper.getClearCacheDialog(mContext,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },"正在上传...").create();
            clear_dialog.getWindow().setDimAmount(0.0f);
            clear_dialog.setCancelable(false);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Recognition starts as soon as the view exists and runs while the user picks a subject.
        baidu_orc();

        // The dialog must exist before onClick, which calls show on it without a null check.
        showDialog();
        // 获取缓存的年级科目
        subjectList = AppContext.getSubjectList();

        // Sized from the cached list and filled in order. For example, three cached subjects give
        // titles[0..2], so grid position p maps to subjectList.get(p).
        titles = new String[subjectList.size()];

        int index = 0;

        for(DictionaryItem dictionaryItem : subjectList){

            titles[index++] = dictionaryItem.getName();
        }

        adapter = new WrongCourseAdapter(mContext,titles,course);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classification;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes subjectList directly because titles was built in the same order;
        // the adapter then highlights the matching name.
        DictionaryItem dictionaryItem = subjectList.get(position);
        this.course_id = dictionaryItem.getValue();
        this.adapter.setSelected(dictionaryItem.getName());
    }

    @OnClick({R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // No subject has been chosen yet, so the handler shows a prompt and stops before
                // anything is sent.
                if(course_id.equals("")){
                    AppContext.showToast("请选择上传科目");
                    break;
                }
                clear_dialog.show();
                AppContext.showToast("正在上传图片文件");
                File file = new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg");

                String url = ApiHttpClient.getAbsoluteApiUrl("https://student-api.example/v1/ai-search/upload-question-collect-img");

                OkHttpClient client = new OkHttpClient();

                MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (file != null) {
                    MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                    RequestBody body = RequestBody.create(MEDIA_TYPE_JPEG, file);
                    requestBody.addFormDataPart("error_question_collect_img", file.getName(), body);//图片
                }
                requestBody.addFormDataPart("device_num", TDevice.getDeviceNum());
                requestBody.addFormDataPart("subject_id",course_id);

                // The counter is read and written back incremented on every send, whether or not
                // the upload succeeds; for example, a stored 0 becomes 1.
                int photoCount = AppContext.get("photoCount",0);
                Log.i("RESULT-",String.valueOf(photoCount));
                AppContext.set("photoCount",photoCount+1);
                // The multipart body carries the image, the device number and the subject id; the
                // account token goes in the Authorization header.
                Request request = new Request.Builder().url(url).post(requestBody.build()).tag(mContext).addHeader("Authorization", AccountHelper.getToken()).build();
                // enqueue runs the request off the main thread. Both callbacks run on an OkHttp
                // worker thread, so every toast-free UI step, such as dismissing the dialog, is
                // posted through runOnUiThread.
                final Call call = client.newBuilder().build().newCall(request);
                //使用Call回调
                call.enqueue(new Callback() {
                    //失败调用
                    @Override
                    public void onFailure(Call call, IOException e) {AppContext.showToast("图片文件上传失败");Log.i("upload","onFailure");
                        ClassificationFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clear_dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 2xx status counts as success. The body is read here on the worker
                        // thread because an OkHttp body can be consumed only once, and the final
                        // copy is what the UI runnable uses.
                        if (response.isSuccessful()) //200
                        {
                            // 在子线程中执行Http请求，并且儿返回了数据
                            final String str = response.body().string();
                            //注意这里回掉到了非ui线程
                            ClassificationFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.showToast("图片文件上传成功");
                                    // Gson returns null for an empty body; in that case the chain
                                    // ends and the dialog is dismissed.
                                    ErrorQuestion errorQuestion = AppOperator.createGson().fromJson(str,new TypeToken<ErrorQuestion>() {}.getType());
                                    if(errorQuestion!=null) {
                                        error_question_collect_id = errorQuestion.getError_question_collect_id();
                                        Log.i("error_question", String.valueOf(error_question_collect_id));
                                        error_question_collect_img = errorQuestion.getError_question_collect_img();

                                        // The search starts only after the id and image are
                                        // stored, because img_question_bind reads both when the
                                        // search succeeds.
                                        requestErrorQuestion();
                                    } else {
                                        clear_dialog.dismiss();
                                    }
                                }
                            });

                            Log.i("upload", response.message() + " , body " + str);
                        } else {
                            final String error_msg = response.message();
                            //注意这里回掉到了非ui线程
                            ClassificationFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.showToast(error_msg);
                                    clear_dialog.dismiss();
                                }
                            });

                            // On the error path, the body is read only for logging, after the UI
                            // post.
                            Log.i("upload", response.message() + " error : body " + response.body().string());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends the current contents of ocr_sb, together with the device number, to the search call;
     * it sends whatever recognition has produced by this moment. If the search returns no
     * questions, the not-found page opens and the activity finishes. Otherwise each hit's
     * question_id is parsed to an Integer, and the list is passed with the raw response text to
     * img_question_bind.
     */
    void requestErrorQuestion(){
        AppContext.showToast("正在搜索题目");
        OSChinaApi.ai_search_error_question(ocr_sb, TDevice.getDeviceNum(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppContext.showCommonError(s);
                clear_dialog.dismiss();
                Log.i("RESULT",s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, final String s) {
                Log.i("RESULT",s);

                SearchQuestionResult searchQuestionResult = AppOperator.createGson().fromJson(s,new TypeToken<SearchQuestionResult>() {}.getType());

                if(searchQuestionResult.getQuestion().size()==0){
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.NoFound);
                    getActivity().finish();
                }else {
                    List<Integer> question_id = new ArrayList<Integer>();
                    for (QuestionInfo questionInfo : searchQuestionResult.getQuestion()) {
                        // Integer.valueOf throws NumberFormatException if a returned id is not
                        // numeric.
                        question_id.add(Integer.valueOf(questionInfo.getQuestion_id()));
                    }
                    //绑定题目
                    img_question_bind(question_id, s);
                }

            }
        });
    }

    /**
     * Binds the found question ids to the uploaded image's id. On success, the unparsed search
     * response, the image id as an int and the image value are put in a Bundle for the
     * upload-success page, and the current activity is then finished.
     */
    void img_question_bind(List<Integer> question_id,final  String question_response_string){
        OSChinaApi.ai_search_img_question_bind(question_id, Integer.valueOf(error_question_collect_id), TDevice.getDeviceNum(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppContext.showCommonError(s);
                clear_dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Bundle bundle = new Bundle();
                bundle.putString("search_question_result", question_response_string);
                bundle.putInt("error_question_collect_id", Integer.valueOf(error_question_collect_id));
                bundle.putString("error_question_collect_img", error_question_collect_img);

                clear_dialog.hide();

                //跳转到上传成功页面
                UIHelper.showSimpleBack(mContext, SimpleBackPage.UpSuccess,bundle);

                getActivity().finish();
            }
        });
    }
}
