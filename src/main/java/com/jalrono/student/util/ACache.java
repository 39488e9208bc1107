package com.jalrono.student.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存: each value is a file named after its key's hash in the app's cache folder
 * ("ACache"). Values live until overwritten or the cache is cleared.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static ACache mInstance;

    private final File mCacheDir;

    private ACache(File cacheDir) {
        this.mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
        if (mInstance == null || !mInstance.mCacheDir.equals(dir)) {
            mInstance = new ACache(dir);
        }
        return mInstance;
    }

    private File getFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores the value under key, replacing any earlier one.
     */
    public synchronized void put(String key, String value) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile(key));
            out.write((value == null ? "" : value).getBytes(UTF_8));
            out.flush();
        } catch (IOException e) {
            TLog.error("ACache.put: " + e.getMessage());
        } finally {
            StreamUtil.close(out);
        }
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } catch (IOException e) {
            TLog.error("ACache.getAsString: " + e.getMessage());
            return null;
        } finally {
            StreamUtil.close(in);
        }
    }
}
