/*
 * Holds the process-wide Application instance and offers static helpers built on it: typed reads
 * and writes of one private SharedPreferences file, toasts that may be requested from any thread,
 * a parser that turns a failed response body into one message for the user, and readers that
 * rebuild cached lists from JSON stored under the keys "dictionary" and "question_group". onCreate
 * must have run before any of them, because each one reaches the preferences or the toast context
 * through instance. onCreate also puts the stored login token back on the HTTP client.
 */
package com.jalrono.student;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.DictionaryInfo;
import com.jalrono.student.api.bean.DictionaryItem;
import com.jalrono.student.api.bean.FindPasswordErrors;
import com.jalrono.student.api.bean.LoginErrors;
import com.jalrono.student.api.bean.QuestionGroupInfo;
import com.jalrono.student.api.bean.RegErrors;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局应用程序类：保存设置、显示提示
 */
public class AppContext extends Application {

    private static final String PREF_NAME = "student_app";
    private static final String DEFAULT_ERROR = "服务端异常，请稍后重试";
    private static final String NETWORK_ERROR = "网络异常，请检查网络后重试";

    /**
     * Set in onCreate and null until then. Before that point get, set and remove throw
     * NullPointerException, while showToast quietly does nothing.
     */
    private static AppContext instance;
    /**
     * Bound to the main looper, so a toast posted from a background thread runs on the UI thread.
     */
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the login check below reads the stored user through get, which
        // needs instance.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // 已登录则恢复请求头中的token
        if (AccountHelper.isLogin()) {
            ApiHttpClient.addToken(AccountHelper.getToken());
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    private static SharedPreferences getPreferences() {
        // Every accessor reopens the same private file by name. Writes use apply, so the in-memory
        // value changes at once and the disk write is queued.
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The type of the default value decides how the key is read: String, Boolean, Integer or Long.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // Reading a key with a default of another type than the one saved makes SharedPreferences
        // throw ClassCastException; for example, set("k", "5") followed by get("k", 0).
        SharedPreferences sp = getPreferences();
        if (defaultValue instanceof String) {
            return (T) sp.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        }
        // Any other type, or a null default, skips the store and returns the default itself; for
        // example, get("x", 1.5f) returns 1.5f even if a float was saved under "x".
        return defaultValue;
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // For example, 21 on a device running level 23 gives true, and 26 gives false.
        return Build.VERSION.SDK_INT >= VersionCode;
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private static void showToast(final String message, final int duration) {
        // Both cases return silently: before onCreate there is no context to show the toast on,
        // and a null message is skipped.
        if (instance == null || message == null) {
            return;
        }
        // Toasts may be asked for from OkHttp threads, so they are always shown on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, message, duration).show();
        } else {
            // The runnable captures message and duration, which is why both parameters are final.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, message, duration).show();
                }
            });
        }
    }

    /**
     * Shows the message of a failed response body. A validation body
     * {"message": "...", "errors": {"field": ["..."]}} (or the field map alone) shows its field
     * messages; otherwise its message; plain short text is shown as it is; anything else gives a
     * generic message.
     */
    public static void showCommonError(String responseString) {
        showToast(getCommonErrorMessage(responseString));
    }

    private static String getCommonErrorMessage(String responseString) {
        // A null or empty body is reported as a network problem rather than as a server error.
        if (StringUtils.isEmpty(responseString)) {
            return NETWORK_ERROR;
        }
        JsonElement element;
        try {
            // A body that is not valid JSON leaves element null and falls through to the
            // plain-text rules below.
            element = new JsonParser().parse(responseString);
        } catch (Exception e) {
            element = null;
        }
        if (element == null || !element.isJsonObject()) {
            if (element != null && element.isJsonPrimitive()) {
                // A bare JSON string or number, such as "\"Not found\"", is shown as its text.
                return element.getAsString();
            }
            String text = responseString.trim();
            // Short text without markup is shown as it is; for example, "Too many attempts"
            // passes. An HTML page (it contains '<'), text over 100 characters, or broken JSON
            // starting with { or [ gives the default message.
            if (text.length() <= 100 && !text.contains("<") && !text.startsWith("{") && !text.startsWith("[")) {
                return text;
            }
            return DEFAULT_ERROR;
        }

        JsonObject body = element.getAsJsonObject();
        // With no "errors" object the whole body serves as the field map, so {"phone": [...]}
        // works as well as the wrapped form.
        JsonObject errors = body.has("errors") && body.get("errors").isJsonObject()
                ? body.getAsJsonObject("errors") : body;

        // A LinkedHashSet drops text reported by more than one bean and keeps the first-seen order
        // for the joined message.
        Set<String> messages = new LinkedHashSet<>();
        Gson gson = new Gson();
        try {
            // Each bean is tried on its own, so one that fails to bind the map does not stop the
            // others; their messages are merged.
            addMessages(messages, gson.fromJson(errors, LoginErrors.class).getErrorsMsg());
        } catch (Exception e) {
            TLog.log("showCommonError: " + e.getMessage());
        }
        try {
            addMessages(messages, gson.fromJson(errors, RegErrors.class).getErrorsMsg());
        } catch (Exception e) {
            TLog.log("showCommonError: " + e.getMessage());
        }
        try {
            addMessages(messages, gson.fromJson(errors, FindPasswordErrors.class).getErrorsMsg());
        } catch (Exception e) {
            TLog.log("showCommonError: " + e.getMessage());
        }
        // Fields the three error beans do not know, e.g. nickname or grade_id.
        if (messages.isEmpty() && errors != body) {
            for (Map.Entry<String, JsonElement> entry : errors.entrySet()) {
                JsonElement value = entry.getValue();
                // Arrays contribute each primitive item, and nested objects are skipped.
                if (value.isJsonArray()) {
                    for (JsonElement item : value.getAsJsonArray()) {
                        if (item.isJsonPrimitive()) {
                            messages.add(item.getAsString());
                        }
                    }
                } else if (value.isJsonPrimitive()) {
                    messages.add(value.getAsString());
                }
            }
        }
        if (!messages.isEmpty()) {
            // For example, the messages "A" and "B" join to "A\nB", one line each in the toast.
            StringBuilder sb = new StringBuilder();
            for (String msg : messages) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(msg);
            }
            return sb.toString();
        }
        // Reached only when no field message was found. The first non-empty value among message,
        // msg and error wins; for example, {"msg": "", "error": "x"} gives "x".
        for (String key : new String[]{"message", "msg", "error"}) {
            if (body.has(key) && body.get(key).isJsonPrimitive()) {
                String msg = body.get(key).getAsString();
                if (!StringUtils.isEmpty(msg)) {
                    return msg;
                }
            }
        }
        return DEFAULT_ERROR;
    }

    /**
     * The error beans join their messages with "|".
     */
    private static void addMessages(Set<String> messages, String errorsMsg) {
        if (errorsMsg == null) {
            return;
        }
        // split takes a regex, so the pipe is escaped. For example, "a| b||" gives "a" and "b":
        // split drops the trailing empty pieces and trim removes the space.
        for (String msg : errorsMsg.split("\\|")) {
            if (!StringUtils.isEmpty(msg)) {
                messages.add(msg.trim());
            }
        }
    }

    /**
     * 获取缓存的年级科目（字典 subject_id）
     */
    public static List<DictionaryItem> getSubjectList() {
        // Each call builds a new list, which is empty when nothing is cached or the cache cannot
        // be parsed.
        List<DictionaryItem> list = new ArrayList<>();
        String dictionary = get("dictionary", "");
        if (!StringUtils.isEmpty(dictionary)) {
            try {
                // Uses the lenient Gson, the same one HandlerResult uses to check the body before
                // storing it.
                DictionaryInfo dictionaryInfo = AppOperator.createGson().fromJson(dictionary, DictionaryInfo.class);
                if (dictionaryInfo != null && dictionaryInfo.getSubject_id() != null) {
                    list.addAll(dictionaryInfo.getSubject_id());
                }
            } catch (Exception e) {
                TLog.error("getSubjectList: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * 获取缓存的错题组（最后一次请求的学科）
     *
     * @param subject_parent_id 0 gives every cached group; another id keeps the groups of that
     *                          subject when the body carries subject_parent_id.
     */
    public static List<QuestionGroupInfo> getQuestionGroupList(int subject_parent_id) {
        List<QuestionGroupInfo> list = new ArrayList<>();
        String questionGroup = get("question_group", "");
        if (StringUtils.isEmpty(questionGroup)) {
            return list;
        }
        try {
            JsonElement element = new JsonParser().parse(questionGroup);
            // The cache may be a bare array or an object wrapping one. For an object, the first
            // field holding an array, in the order of the text, is used.
            JsonArray array = null;
            if (element.isJsonArray()) {
                array = element.getAsJsonArray();
            } else if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        array = entry.getValue().getAsJsonArray();
                        break;
                    }
                }
            }
            if (array == null) {
                return list;
            }
            Gson gson = AppOperator.createGson();
            for (JsonElement item : array) {
                if (!item.isJsonObject()) {
                    continue;
                }
                JsonObject object = item.getAsJsonObject();
                // Items without subject_parent_id, or with a null value, are kept for any id. For
                // example, with id 5, {"subject_parent_id": 3} is skipped and {} is kept.
                if (subject_parent_id != 0 && object.has("subject_parent_id")
                        && !object.get("subject_parent_id").isJsonNull()
                        && object.get("subject_parent_id").getAsInt() != subject_parent_id) {
                    continue;
                }
                QuestionGroupInfo info = gson.fromJson(object, QuestionGroupInfo.class);
                if (info != null) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // An exception partway through the array, such as a non-numeric subject_parent_id,
            // ends the scan and returns the groups collected so far.
            TLog.error("getQuestionGroupList: " + e.getMessage());
        }
        return list;
    }
}
