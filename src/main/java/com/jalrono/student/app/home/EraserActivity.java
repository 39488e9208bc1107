/*
 * Lets the user paint white strokes over a cropped question or answer photo, or erase them, and
 * then save the result. show(...) passes the edited path, the original path, the use type and the
 * ids as extras; initBundle reads them, and initData loads the image and starts a size-10 white
 * brush. Saving writes the edited picture back to img_url. saveFileToCache then turns portrait
 * images sideways and either uploads both images when error_question_book_id is above 0, or merges
 * them into the JSON lists cached in ACache. Return and back both reopen RxtCropActivity.
 */
package com.jalrono.student.app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.ImageUtil;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

///////////////////////////////////////////////////////////////////////////
// 编辑图片类
///////////////////////////////////////////////////////////////////////////
public class EraserActivity extends BaseActivity {
    String TAG = "EraserActivity";

    ///////////////////////////////////////////////////////////////////////////
    // 界面控件
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.iv_thumb)
    PhotoEditorView iv_thumb;
    @BindView(R.id.btn_small)
    View m_btn_small;
    @BindView(R.id.btn_middle)
    View m_btn_middle;
    @BindView(R.id.btn_big)
    View m_btn_big;
    @BindView(R.id.btn_eraser)
    ImageView m_btn_eraser;

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    AlertDialog loading_dialog;
    /**
     * Created in initData and then driven by the tool buttons in onClick.
     */
    PhotoEditor mPhotoEditor;
    /**
     * Working copies of the question and answer image lists. saveFileToCache reloads them from
     * ACache on every run and writes them back as JSON.
     */
    List<ImgBean> content_img_list;
    List<ImgBean> answer_img_list;

    /**
     * 0 marks a record that is not yet on the server, so saving only updates the local cache.
     * Above 0, the save uploads to the server instead.
     */
    int error_question_book_id = 0;
    /**
     * The server-side image id. It is sent with the upload only when above 0.
     */
    int image_id = 0;
    /**
     * Path of the file being edited. The save overwrites this file, and saveFileToCache may
     * repoint the field to a rotated copy.
     */
    String img_url = "";
    /**
     * Handed to RxtCropActivity on return and used as the key that matches cached list entries.
     */
    String original_img_url = "";
    Bitmap cropBitmap; // 传入的裁剪图片对象
    /**
     * 1 means a question photo; any other value is handled as an answer photo.
     */
    int image_use_type = 1;
    boolean isPainting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_eraser;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // These keys match the extras written by show(Context, ImgBean, int, int, int).
        img_url = bundle.getString("img_url");
        original_img_url = bundle.getString("original_img_url");
        image_use_type = bundle.getInt("image_use_type");
        error_question_book_id = bundle.getInt("error_question_book_id");
        image_id = bundle.getInt("image_id");

        return super.initBundle(bundle);
    }

    private void showLoadingDialog() {
        // Builds the upload dialog once and reuses it, but callers must still call show. It cannot
        // be cancelled, so it stays up until an upload callback dismisses it.
        if (loading_dialog == null) {
            loading_dialog = DialogHelper.getClearCacheDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, "正在上传...", 90).create();
            loading_dialog.getWindow().setDimAmount(0f);
            loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loading_dialog.setCancelable(false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void initData() {
        super.initData();

        // Decoded before any strokes exist, so it holds the unedited image, whose size
        // saveFileToCache logs next to the saved file.
        cropBitmap = BitmapFactory.decodeFile(img_url);

        Log.i(TAG,img_url);
        // img_url is a plain file path, so the file scheme is prefixed to make a loadable URI.
        iv_thumb.getSource().setImageURI(Uri.parse("file://"+ img_url ));
        iv_thumb.getSource().setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv_thumb.resetBrushDrawingView();

        mPhotoEditor = new PhotoEditor.Builder(this, iv_thumb)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        // These starting settings match the small-brush button, so the user can paint at once
        // without picking a tool.
        mPhotoEditor.setBrushSize(10f);
        mPhotoEditor.setBrushColor(Color.WHITE);
        mPhotoEditor.setBrushDrawingMode(true);
        mPhotoEditor.onStartDrawing();

        isPainting = true;
    }

    void startPaint() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 界面事件
    ///////////////////////////////////////////////////////////////////////////
    @OnClick({R.id.tv_return, R.id.iv_save, R.id.btn_small, R.id.btn_middle, R.id.btn_big, R.id.btn_eraser})
    @Override
    public void onClick(View v) {
        // The three brush buttons differ only in size (10, 15 or 20) and all paint white. Each
        // tool first resets every tool's look, so only the tapped one is highlighted.
        switch (v.getId()) {

            case R.id.btn_small:{
                initAllViewBg();
                m_btn_small.setBackground(getResources().getDrawable(R.drawable.bg_circle_organe));
                mPhotoEditor.setBrushSize(10f);
                mPhotoEditor.setBrushColor(Color.WHITE);
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.onStartDrawing();
                break;
            }
            case R.id.btn_middle:{
                initAllViewBg();
                m_btn_middle.setBackground(getResources().getDrawable(R.drawable.bg_circle_organe));
                mPhotoEditor.setBrushSize(15f);
                mPhotoEditor.setBrushColor(Color.WHITE);
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.onStartDrawing();
                break;
            }
            case R.id.btn_big:{
                initAllViewBg();
                m_btn_big.setBackground(getResources().getDrawable(R.drawable.bg_circle_organe));
                mPhotoEditor.setBrushSize(20f);
                mPhotoEditor.setBrushColor(Color.WHITE);
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.onStartDrawing();
                break;
            }
            case R.id.btn_eraser:{
                initAllViewBg();
                m_btn_eraser.setImageResource(R.mipmap.icon_eraser_selected);
                // Switches the editor from painting to erasing drawn strokes.
                mPhotoEditor.brushEraser();
                break;
            }
            case R.id.tv_return:{
                // Finishing after starting the crop screen keeps this screen out of the back
                // stack.
                RxtCropActivity.show(mContext,original_img_url,image_use_type,error_question_book_id,image_id);
                this.finish();
                break;
            }
            case R.id.iv_save:{
                // Writes the edited picture over img_url. saveFileToCache runs only on success; a
                // failure is only logged, and the user stays on this screen.
                mPhotoEditor.saveAsFile(img_url, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        Log.e(TAG, "Image Saved Successfully");
                        saveFileToCache();
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Log.e(TAG, "Failed to save Image");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the return button.
        RxtCropActivity.show(mContext,original_img_url,image_use_type,error_question_book_id,image_id);
        this.finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具栏点击后，其他的工具背景恢复
    ///////////////////////////////////////////////////////////////////////////
    private void initAllViewBg() {
        m_btn_small.setBackground(getResources().getDrawable(R.drawable.bg_circle));
        m_btn_middle.setBackground(getResources().getDrawable(R.drawable.bg_circle));
        m_btn_big.setBackground(getResources().getDrawable(R.drawable.bg_circle));
        m_btn_eraser.setImageResource(R.mipmap.icon_eraser);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 上传修改的错题图片到服务器
    ///////////////////////////////////////////////////////////////////////////
    private void uploadFileToServer() {

        // Connecting may take up to 180 seconds, while each read waits at most 20.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

        // Question and answer photos use different form-field prefixes with the same shape: the
        // edited file as [0][processing], the original as [0][original], and the server id when
        // known. For example, image_use_type 1 with image_id 42 sends
        // error_question_book_content_img[0][processing],
        // error_question_book_content_img[0][original] and
        // error_question_book_content_img[0][error_question_book_content_id]=42.
        if(image_use_type==1) { // 题目照片

            // 已加工图片
            File file = new File(img_url);
            if (file != null) {
                RequestBody imageBody = MultipartBody.create(MEDIA_TYPE_JPEG, file);
                requestBody.addFormDataPart("error_question_book_content_img[0][processing]", file.getName(), imageBody);
            }

            // 原始剪切图片
            File originalFile = new File(original_img_url);
            if (originalFile != null) {
                RequestBody imageBody = MultipartBody.create(MEDIA_TYPE_JPEG, originalFile);
                requestBody.addFormDataPart("error_question_book_content_img[0][original]", originalFile.getName(), imageBody);
            }

            if(image_id>0){
                requestBody.addFormDataPart("error_question_book_content_img[0][error_question_book_content_id]",String.valueOf(image_id));
            }


        }else { // 答案照片
            File file = new File(img_url);
            if (file != null) {
                RequestBody imageBody = MultipartBody.create(MEDIA_TYPE_JPEG, file);
                requestBody.addFormDataPart("error_question_book_answer_img[0][processing]", file.getName(), imageBody);
            }

            File originalFile = new File(original_img_url);
            if (originalFile != null) {
                RequestBody imageBody = MultipartBody.create(MEDIA_TYPE_JPEG, originalFile);
                requestBody.addFormDataPart("error_question_book_answer_img[0][original]", originalFile.getName(), imageBody);
            }

            if(image_id>0){
                requestBody.addFormDataPart("error_question_book_answer_img[0][error_question_book_answer_id]",String.valueOf(image_id));
            }

        }

        // The record id is sent in every case, together with one image group.
        requestBody.addFormDataPart("error_question_book_id",String.valueOf(error_question_book_id));
        String url = ApiHttpClient.getAbsoluteApiUrl("https://student-api.school.example/v1/error-book/update");
        // The login token goes in the Authorization header, and the call is tagged with mContext.
        Request request = new Request.Builder().url(url).post(requestBody.build()).tag(mContext).addHeader("Authorization", AccountHelper.getToken()).build();
        final Call call = client.newBuilder().build().newCall(request);
        // OkHttp runs these callbacks on a background thread, so every dialog, toast and finish
        // call is posted with runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.showToast("修改错题失败");
                        loading_dialog.dismiss();
                        Log.i(TAG,"onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG,"onResponse");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed for any HTTP status; only a successful status
                        // also closes this screen.
                        loading_dialog.dismiss();
                    }
                });

                if (response.isSuccessful()) {
                    // The body is read here, off the UI thread, and is used only for logging.
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EraserActivity.this.finish();
                        }
                    });
                    Log.i(TAG,response.message()+" , body " + body);

                } else {
                    // On a non-success status, the HTTP reason phrase is passed to
                    // AppContext.showCommonError.
                    final String error_msg = response.message();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext.showCommonError(error_msg);
                        }
                    });
                    Log.i(TAG,response.message() + " error : body " + response.body().string());
                }
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 图像自由缩放后如何获取截图区域的照片
    ///////////////////////////////////////////////////////////////////////////
    private Bitmap cropBitmap(Bitmap bitmap,int clip_width,int clip_height ) {


        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int x = w/3;
        int y = 0;

        return Bitmap.createBitmap(bitmap,x,y, clip_width, clip_height, null, false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 保存图像到文件
    ///////////////////////////////////////////////////////////////////////////
    private void saveFileToCache() {

        // A suffix from 0 to 9999 that gives the rotated copy a new file name.
        Random rand = new Random();
        int rand_int = rand.nextInt(10000);

        // Reads back the file just saved, which now includes the strokes.
        Bitmap eraserBitmap = BitmapFactory.decodeFile(img_url);
        Log.i(TAG,"crop:"+cropBitmap.getWidth()+":"+cropBitmap.getHeight());
        Log.i(TAG,"eraser:"+eraserBitmap.getWidth()+":"+eraserBitmap.getHeight());

        if(cropBitmap.getWidth()!=eraserBitmap.getWidth()&&cropBitmap.getHeight()!=eraserBitmap.getHeight()){
        }

        // Portrait images (width less than height) are turned -90 degrees and written to a new
        // path; for example, /d/q.jpg with suffix 512 becomes /d/q_e_512.jpg. String.replace
        // changes every .jpg in the path. A path without .jpg keeps its name, so the rotated image
        // overwrites the file. All later steps use the updated img_url.
        if(eraserBitmap!=null && eraserBitmap.getWidth()<eraserBitmap.getHeight()){
            // 图片旋转
            img_url = img_url.replace(".jpg","_e_"+rand_int+".jpg");
            ImageUtil.saveBmpToPath(ImageUtil.rotatePicture(eraserBitmap,-90), img_url);
        }

        // showLoadingDialog only builds the dialog, so show is called separately before the upload
        // starts.
        if(error_question_book_id>0){ // 页面传过来的 error_question_book_id > 0 表示错题已存在
            showLoadingDialog();
            loading_dialog.show();
            uploadFileToServer();
        }else{
            // 页面传过来的 error_question_book_id = 0 表示错题是新增(本地)的
            ACache aCache = ACache.get(mContext);
            boolean isExist = false;
            if(image_use_type==1){ // 题目照片
                content_img_list = new Gson().fromJson(aCache.getAsString("content_img_list"),getType());
                if(content_img_list==null){
                    content_img_list = new ArrayList<>();
                }

                // Every entry with the same original path gets the new edited path. When none
                // matches, a new pair is appended, so re-editing a photo updates its entry instead
                // of adding a second one.
                for(ImgBean imgBean : content_img_list){
                    if(imgBean.getOriginal_img_url().equals(original_img_url)){ // 如果已存在,则本地也更新
                        imgBean.setImg_url(img_url);
                        isExist = true;
                    }
                }

                if(!isExist){
                    ImgBean imgBean = new ImgBean(img_url,original_img_url);
                    content_img_list.add(imgBean);
                }

                // Writes the whole list back under the same key that RecordSuccessActivity clears.
                aCache.put("content_img_list",new Gson().toJson(content_img_list));
            }else{ // 答案照片

                answer_img_list = new Gson().fromJson(aCache.getAsString("answer_img_list"),getType());
                if(answer_img_list==null){
                    answer_img_list = new ArrayList<>();
                }

                for(ImgBean imgBean : answer_img_list){
                    if(imgBean.getOriginal_img_url().equals(original_img_url)){ // 如果已存在,则本地也更新
                        imgBean.setImg_url(img_url);
                        isExist = true;
                    }
                }

                if(!isExist){
                    ImgBean imgBean = new ImgBean(img_url,original_img_url);
                    answer_img_list.add(imgBean);
                }

                aCache.put("answer_img_list",new Gson().toJson(answer_img_list));
            }

            // This screen is not finished on this path, unlike the upload path, which closes it on
            // success.
            WrongCollectActivity.show(mContext);

        }

    }

    /**
     * The anonymous TypeToken subclass keeps the List<ImgBean> element type, so Gson builds
     * ImgBean objects rather than generic maps.
     */
    protected Type getType() {
        return new TypeToken<List<ImgBean>>(){}.getType();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, EraserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes exactly the extras that initBundle reads back.
     */
    public static void show(Context context,ImgBean imgBean,int m_image_use_type,int error_question_book_id,int image_id) {
        Intent intent = new Intent(context, EraserActivity.class);
        intent.putExtra("img_url",imgBean.getImg_url());
        intent.putExtra("original_img_url",imgBean.getOriginal_img_url());
        intent.putExtra("image_use_type",m_image_use_type);
        intent.putExtra("error_question_book_id",error_question_book_id);
        intent.putExtra("image_id",image_id);
        context.startActivity(intent);
    }
}
