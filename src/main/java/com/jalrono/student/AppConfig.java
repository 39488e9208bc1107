/*
 * Stores string settings in a Properties file named "config" inside the app's private "config"
 * directory, reached through one shared instance created on first request. Every read reloads the
 * whole file, and every write reloads it, changes keys and rewrites the whole file, so changes are
 * saved at once. Read and write errors are printed and swallowed, so a missing or unreadable file
 * behaves as an empty set of settings. getAppConfig must be called before any instance method,
 * since it is the only place mContext is assigned.
 */
package com.jalrono.student;

import android.content.Context;
import android.os.Environment;

import com.jalrono.student.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig {

    public final static boolean DEBUG = false;
    public final static String STATIC_URL = "https://student-api.example/v1";
    public final static String STATIC_URL_V2 = "https://student-api.example/v2";
    public final static String RESOURCR_URL = "https://statics.example/";
    private final static String APP_CONFIG = "config";

    /**
     * Built from the external storage root with a trailing separator, so a file name can be
     * appended directly.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "rxt" + File.separator + "img" + File.separator;
    public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "rxt" + File.separator + "download" + File.separator;

    public final static String KEY_FIRST_LAUNCH = "key_first_launch";

    /**
     * 是否加载显示文章图片
     */
    public final static String KEY_LOAD_IMAGE = "KEY_LOAD_IMAGE";
    /**
     * 是否启动检查更新
     */
    public final static String KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";
    /**
     * 是否发出提示声
     */
    public final static String KEY_MSG_VOICE = "KEY_MSG_VOICE";

    public final static String KEY_MSG_SHOCK = "KEY_MSG_SHOCK";

    public final static String KEY_NO_SHOW_SYS_MSG = "KEY_NO_SHOW_SYS_MSG";
    public final static String KEY_SHOW_MSG_DETAIL = "KEY_SHOW_MSG_DETAIL";
    public final static String KEY_NOTIFICATION_DISABLE_WHEN_EXIT = "KEY_NOTIFICATION_DISABLE_WHEN_EXIT";

    /**
     * 用户集合
     */
    public final static String KEY_User_List = "key_user_list";


    private static AppConfig appConfig;

    /**
     * Only the Context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    private Context mContext;

    /**
     * get() always returns a Properties object, so null here means the key is absent or the file
     * could not be read.
     */
    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * On any exception, such as the file not existing before the first write, this returns
     * whatever was loaded so far, usually an empty Properties.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            //读取应用私有config目录下的config文件
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fis);
        }
        return props;
    }

    /**
     * Replaces the file's whole contents with p, so callers must pass the full set loaded by
     * get(), not just changed keys.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            //把config文件建在应用私有config目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fos);
        }
    }

    /**
     * A null key or value makes Properties throw here, outside any try, so the exception reaches
     * the caller and nothing is written.
     */
    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Absent keys are skipped, and the file is rewritten even when no keys are given.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }
}
