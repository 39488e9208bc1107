/*
 * Keeps error messages for six input fields and merges them into one string. Each list is null
 * until its setter runs, and each getter returns the stored list itself.
 */
package com.jalrono.student.api.bean;

import java.util.List;

public class LoginErrors {
    List<String> user_login_name;
    List<String> password;
    List<String> user_mobile;
    List<String> sms_code;
    List<String> user_full_name;
    List<String> student_visitor_sex;

    public List<String> getUser_login_name() {
        return user_login_name;
    }

    public List<String> getPassword() {
        return password;
    }

    public List<String> getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(List<String> user_mobile) {
        this.user_mobile = user_mobile;
    }

    public List<String> getSms_code() {
        return sms_code;
    }

    public void setSms_code(List<String> sms_code) {
        this.sms_code = sms_code;
    }

    public List<String> getUser_full_name() {
        return user_full_name;
    }

    public void setUser_full_name(List<String> user_full_name) {
        this.user_full_name = user_full_name;
    }

    public List<String> getStudent_visitor_sex() {
        return student_visitor_sex;
    }

    public void setStudent_visitor_sex(List<String> student_visitor_sex) {
        this.student_visitor_sex = student_visitor_sex;
    }

    /**
     * Appends every message followed by '|' in the order user_login_name, password, user_mobile,
     * sms_code, student_visitor_sex, user_full_name. The last two come in a different order from
     * the field declarations. Null lists are skipped, so with nothing set the result is "".
     * Example: password ["required"] and sms_code ["expired", "wrong"] give
     * "required|expired|wrong|".
     */
    public String getErrorsMsg() {
        String errorInfo = "";
        if (user_login_name != null) {
            for (String error : user_login_name) {
                errorInfo += error + "|";
            }
        }
        if (password != null) {
            for (String error : password) {
                errorInfo += error + "|";
            }
        }
        if (user_mobile != null) {
            for (String error : user_mobile) {
                errorInfo += error + "|";
            }
        }
        if (sms_code != null) {
            for (String error : sms_code) {
                errorInfo += error + "|";
            }
        }
        if (student_visitor_sex != null) {
            for (String error : student_visitor_sex) {
                errorInfo += error + "|";
            }
        }
        if (user_full_name != null) {
            for (String error : user_full_name) {
                errorInfo += error + "|";
            }
        }
        return errorInfo;
    }

    public void setUser_login_name(List<String> user_login_name) {
        this.user_login_name = user_login_name;
    }

    public void setPassword(List<String> password) {
        this.password = password;
    }
}
