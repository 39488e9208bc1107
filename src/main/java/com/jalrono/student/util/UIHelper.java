/*
 * Shared navigation and screen actions: opening a page either as its own Activity or inside
 * SimpleBackActivity, showing an avatar full screen, and clearing the app's caches on a background
 * thread.
 */
package com.jalrono.student.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrono.student.AppContext;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;

import java.io.File;

/**
 * 界面跳转和通用界面操作
 */
public class UIHelper {

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        showSimpleBack(context, page, null);
    }

    /**
     * 打开页面：页面类是 Activity 时直接打开（参数作为 extras），否则在 SimpleBackActivity 中显示（参数交给片段）
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent;
        // getClz decides the route. An Activity subclass is started directly, and anything else
        // becomes a page hosted by SimpleBackActivity, identified by getValue.
        if (Activity.class.isAssignableFrom(page.getClz())) {
            intent = new Intent(context, page.getClz());
            if (args != null) {
                intent.putExtras(args);
            }
        } else {
            intent = new Intent(context, SimpleBackActivity.class);
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
            if (args != null) {
                intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
            }
        }
        context.startActivity(intent);
    }

    /**
     * 全屏查看头像，点击关闭
     */
    public static void showUserAvatar(FragmentActivity activity, String url) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ImageLoader clears the view for an empty url, so the dialog then shows only its black
        // theme.
        ImageLoader.loadImage(Glide.with(activity), imageView, url);
        dialog.show();
    }

    /**
     * 清除缓存：图片缓存，以及设置页统计的内部文件、内部缓存和外部缓存目录的内容
     */
    public static void clearAppCache(final boolean showToast) {
        // The application context is used so the worker thread keeps no Activity alive.
        final Context context = AppContext.getInstance();
        // Glide requires clearMemory to run on the main thread and clearDiskCache to run off it,
        // which is why the work is split around the new thread.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                clearFolder(context.getFilesDir());
                clearFolder(context.getCacheDir());
                // The external cache folder can be null, and clearFolder then does nothing.
                clearFolder(MethodsCompat.getExternalCacheDir(context));
                if (showToast) {
                    AppContext.showToast("缓存清除成功");
                }
            }
        }).start();
    }

    /**
     * Deletes everything inside dir depth first, emptying each subfolder before deleting it, and
     * keeps dir itself. A null dir, or one that listFiles cannot read, is skipped.
     */
    private static void clearFolder(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }
}
