/*
 * Shows a list of ImgBean thumbnails and lets the user open or delete each one. The bean id
 * separates images already saved (id above 0) from local ones. Tapping a saved image passes its
 * original to SDFileHelper.savePicture, while tapping a local one opens RxtCropActivity with its
 * path. Deleting a saved image calls a server delete endpoint, and deleting a local one rewrites a
 * cached JSON list. m_image_use_type chooses between the two groups: 1 uses the content endpoint
 * and cache key, and any other value uses the answer ones.
 */
package com.jalrono.student.app.fragment.adapters;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.app.home.RxtCropActivity;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.FileDownCallback;
import com.jalrono.student.util.ImageLoader;
import com.jalrono.student.util.SDFileHelper;
import com.jalrono.student.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

/**
 * 错题详情里的图片适配器
 */
public class ErrorBookDetailAdapter extends RecyclerView.Adapter<ErrorBookDetailAdapter.ErrorBookDetailViewHolder>  implements FileDownCallback {


    private Context mContext;
    /**
     * This is the caller's own list object, not a copy; deletes remove from it directly, so the
     * caller sees it shrink.
     */
    private List<ImgBean> mList;
    //加载器
    RequestManager loader;
    /**
     * Decides both the delete rules and which endpoint or cache key a delete uses; see the
     * visibility check in onBindViewHolder.
     */
    int m_image_use_type;
    /**
     * Holds the local image lists as JSON under content_img_list and answer_img_list.
     */
    ACache aCache;
    SDFileHelper helper;
    File defaultPath;

    public ErrorBookDetailAdapter(BaseGeneralRecyclerAdapter.Callback callback, Context context, List<ImgBean> list, int image_use_type) {
        this.mContext = context;
        // The image loader is borrowed from the callback instead of being created here.
        this.loader = callback.getImgLoader();
        this.mList = list;
        this.m_image_use_type=image_use_type;
        aCache = ACache.get(mContext);
        helper = new SDFileHelper(mContext);
        defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    }

    @Override
    public void downSuccess(String fileName) {

    }

    class ErrorBookDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb)
        RoundedImageView iv_thumb;

        @BindView(R.id.iv_del)
        ImageView iv_del;

        ErrorBookDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ErrorBookDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ErrorBookDetailViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_eror_book_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorBookDetailViewHolder holder, int position) {
        // The bean, not the position, is captured, so the click handlers act on this image even
        // after other rows are removed.
        final ImgBean imgBean = mList.get(position);
        ImageLoader.loadImage(loader, holder.iv_thumb, imgBean.getImg_url());

        holder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String original_img_path = imgBean.getOriginal_img_url();
                // A positive id marks an image that was already saved; zero or negative ids are
                // local and go straight to the crop screen.
                if (imgBean.getId() > 0) {
                    /**已保存过的图片可以进行编辑**/
                    if (!StringUtils.isEmpty(imgBean.getOriginal_img_url()) && !imgBean.getOriginal_img_url().equals("https://static-files.example/")) {
                        // The file name is the text after the last slash; e.g. "a/b/pic.png"
                        // splits into a, b, pic.png and gives "pic.png".
                        String[] Original_img_url_paths = imgBean.getOriginal_img_url().split("/");
                        String image_name = Original_img_url_paths[Original_img_url_paths.length - 1];
                        helper.savePicture(image_name, imgBean.getOriginal_img_url(), m_image_use_type,imgBean,mContext);
                    } else {
                        AppContext.showToast("没有上传原图，不能编辑");
                    }

                } else {
                    // Local images open in the crop screen from their original path, together with
                    // the bean's error book id.
                    RxtCropActivity.show(mContext, original_img_path, m_image_use_type,imgBean.getError_question_book_id(),-1);
                }
            }
        });

        // For type 1 the icon shows only while two or more images remain, so the last one cannot
        // be deleted; for type 2 it shows whenever the list is non-empty; other types never show
        // it. E.g. type 1 with 2 images shows both icons, and after one delete the rebind hides
        // the last one.
        if ((m_image_use_type == 1 && mList.size() > 1) || (m_image_use_type == 2 && mList.size() > 0)){
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item leaves the list before the server answers. A failure is shown as an
                    // error; the list stays as it is until the page reloads.
                    mList.remove(imgBean);
                    // Saved images are deleted on the server through the endpoint that matches the
                    // type, using the bean's id.
                    if (imgBean.getId() > 0) {
                        //调用接口
                        if (m_image_use_type == 1) {
                            OSChinaApi.error_book_destroy_content_img(imgBean.getId(), new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // The error text from the server is shown, while the row stays
                                    // removed from mList.
                                    AppContext.showCommonError(responseString);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                }
                            });
                        } else {
                            OSChinaApi.error_book_destroy_answer_img(imgBean.getId(), new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    AppContext.showCommonError(responseString);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                                }
                            });
                        }
                    } else {
                        //本地缓存
                        if (m_image_use_type == 1) {
                            // The whole remaining list is written back, so the cache matches the
                            // screen after the removal, including any saved images still in it.
                            aCache.put("content_img_list", new Gson().toJson(mList));
                        } else {
                            aCache.put("answer_img_list", new Gson().toJson(mList));
                        }
                    }
                    // All rows are redrawn so each delete icon is checked again against the new
                    // list size.
                    notifyDataSetChanged();

                }
            });

        }else{
            holder.iv_del.setVisibility(View.GONE);


        }
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so a removal shows up after
        // notifyDataSetChanged.
        return mList.size();
    }
}
