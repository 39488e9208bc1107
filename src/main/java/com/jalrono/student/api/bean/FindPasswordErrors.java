/*
 * Keeps a list of error messages for each field of a password-recovery form and merges them into
 * one string.
 */
package com.jalrono.student.api.bean;

import java.util.List;

public class FindPasswordErrors {
    List<String> user_name;
    List<String> user_mobile;
    List<String> verify_code;
    List<String> password;

    /**
     * Joins every message in the fixed order user_name, user_mobile, verify_code, password, and
     * puts '|' after each one, so the result ends in '|' whenever any message exists. Null lists
     * are skipped, and if all lists are null or empty the result is "". Example: user_mobile
     * ["bad"] and password ["short"] give "bad|short|".
     */
    public String getErrorsMsg() {
        String errorInfo = "";
        if (user_name != null) {
            for (String error : user_name) {
                errorInfo += error + "|";
            }
        }

        if (user_mobile != null) {
            for (String error : user_mobile) {
                errorInfo += error + "|";
            }
        }
        if (verify_code != null) {
            for (String error : verify_code) {
                errorInfo += error + "|";
            }
        }

        if (password != null) {
            for (String error : password) {
                errorInfo += error + "|";
            }
        }
        return errorInfo;
    }

    public List<String> getUser_name() {
        return user_name;
    }

    public void setUser_name(List<String> user_name) {
        this.user_name = user_name;
    }

    public List<String> getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(List<String> user_mobile) {
        this.user_mobile = user_mobile;
    }

    public List<String> getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(List<String> verify_code) {
        this.verify_code = verify_code;
    }

    public List<String> getPassword() {
        return password;
    }

    public void setPassword(List<String> password) {
        this.password = password;
    }
}
