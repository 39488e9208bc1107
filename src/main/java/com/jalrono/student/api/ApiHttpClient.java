package com.jalrono.student.api;

import com.jalrono.student.util.TLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * The app's shared loopj client. Every url goes through getAbsoluteApiUrl first, and the login
 * token travels as "Authorization: Bearer <token>" once addToken has been called.
 */
public class ApiHttpClient {

    /**
     * System property naming the backend to use instead of the hosts in the code, e.g.
     * http://127.0.0.1:8123.
     */
    public static final String API_PROPERTY = "student.api";

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    static {
        CLIENT.setTimeout(20 * 1000);
    }

    /**
     * With the student.api property set, "https://<any host>/<path>" becomes "<student.api>/<path>";
     * e.g. https://student-api.example/v1/user gives http://127.0.0.1:8123/v1/user. Without it, or
     * for any other url, the url is returned unchanged.
     */
    public static String getAbsoluteApiUrl(String url) {
        String api = System.getProperty(API_PROPERTY);
        if (api == null || api.trim().isEmpty() || url == null || !url.startsWith("https://")) {
            return url;
        }
        api = api.trim();
        while (api.endsWith("/")) {
            api = api.substring(0, api.length() - 1);
        }
        int pathStart = url.indexOf('/', "https://".length());
        return pathStart < 0 ? api : api + url.substring(pathStart);
    }

    public static void get(String url, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("GET " + url);
        CLIENT.get(url, handler);
    }

    public static void get(String url, RequestParams params, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("GET " + url + "&" + params);
        CLIENT.get(url, params, handler);
    }

    public static void post(String url, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("POST " + url);
        CLIENT.post(url, handler);
    }

    public static void post(String url, RequestParams params, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("POST " + url + "&" + params);
        CLIENT.post(url, params, handler);
    }

    /**
     * Posts the json text as the body, Content-Type application/json.
     */
    public static void post(String url, String json, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("POST " + url + " " + json);
        StringEntity entity = new StringEntity(json, "UTF-8");
        CLIENT.post(null, url, entity, "application/json", handler);
    }

    public static void put(String url, RequestParams params, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("PUT " + url + "&" + params);
        CLIENT.put(url, params, handler);
    }

    public static void delete(String url, TextHttpResponseHandler handler) {
        url = getAbsoluteApiUrl(url);
        TLog.log("DELETE " + url);
        CLIENT.delete(url, handler);
    }

    public static void addToken(String token) {
        CLIENT.removeHeader("Authorization");
        CLIENT.addHeader("Authorization", "Bearer " + token);
    }

    public static void removeToken() {
        CLIENT.removeHeader("Authorization");
    }
}
