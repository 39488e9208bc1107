/*
 * Holds shared string constants: two intent action names and the WEICHAT app id and secret.
 */
package com.jalrono.student.bean;

public class Constants {

    public static final String INTENT_ACTION_USER_CHANGE = "net.oschina.action.USER_CHANGE";

    public static final String INTENT_ACTION_LOGOUT = "net.oschina.action.LOGOUT";

    public static final String WEICHAT_APPID = "YOUR_WECHAT_APP_ID";

    public static final String WEICHAT_SECRET = "YOUR_WECHAT_APP_SECRET";
}
