package com.jalrono.student.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrono.student.api.ApiHttpClient;

/**
 * 图片加载 (Glide 3)
 */
public class ImageLoader {

    /**
     * Loads a remote url (mapped to the configured backend) or a local file path into the view.
     * An empty path clears the view.
     */
    public static void loadImage(RequestManager loader, ImageView view, String path) {
        if (StringUtils.isEmpty(path)) {
            Glide.clear(view);
            view.setImageDrawable(null);
            return;
        }
        if (path.startsWith("http")) {
            loader.load(ApiHttpClient.getAbsoluteApiUrl(path)).into(view);
        } else {
            // Local photos are rewritten in place while editing, so they are never cached.
            loader.load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(view);
        }
    }
}
