/*
 * Keeps error lists for registration fields and offers two ways to read them: one merged string
 * for all fields, or one string per field. Unlike LoginErrors and FindPasswordErrors, its field
 * getters return joined Strings rather than the stored lists, while its setters still take lists.
 */
package com.jalrono.student.api.bean;

import java.util.List;

public class RegErrors {
    List<String> user_login_name;
    List<String> user_mobile;
    List<String> password;
    List<String> sms_code;
    List<String> student_visitor_sex;

    /**
     * Walks user_login_name, user_mobile, password, sms_code and student_visitor_sex in that order
     * and appends each message plus '|'. Null lists are skipped, so the result is "" when nothing
     * is set and otherwise ends in '|'. Example: user_mobile ["taken"] and password ["short"] give
     * "taken|short|".
     */
    public String getErrorsMsg() {
        String errorInfo = "";
        if (user_login_name != null) {
            for (String error : user_login_name) {
                errorInfo += error+"|";
            }
        }
        if (user_mobile != null) {
            for (String error : user_mobile) {
                errorInfo += error+"|";
            }
        }
        if (password != null) {
            for (String error : password) {
                errorInfo += error+"|";
            }
        }
        if (sms_code != null) {
            for (String error : sms_code) {
                errorInfo += error+"|";
            }
        }
        if (student_visitor_sex != null) {
            for (String error : student_visitor_sex) {
                errorInfo += error+"|";
            }
        }
        return errorInfo;
    }

    /**
     * Returns the joined messages for one field, not the list: ["a", "b"] becomes "a|b|", and null
     * or empty becomes "". The other four getters below follow the same rule.
     */
    public String getUser_login_name() {
        String error_msg = "";
        if (user_login_name != null) {
            for (String error : user_login_name) {
                error_msg += error+"|";
            }
        }
        return error_msg;
    }

    /**
     * Takes a List, although the matching getter returns a String, so the getter and setter types
     * differ.
     */
    public void setUser_login_name(List<String> user_login_name) {
        this.user_login_name = user_login_name;
    }

    public String getUser_mobile() {
        String error_msg = "";
        if (user_mobile != null) {
            for (String error : user_mobile) {
                error_msg += error+"|";
            }
        }
        return error_msg;
    }

    public void setUser_mobile(List<String> user_mobile) {
        this.user_mobile = user_mobile;
    }

    /**
     * Despite the name, this returns only the password field's error messages joined with '|', not
     * a password value.
     */
    public String getPassword() {
        String error_msg = "";
        if (password != null) {
            for (String error : password) {
                error_msg += error+"|";
            }
        }
        return error_msg;
    }

    public void setPassword(List<String> password) {
        this.password = password;
    }

    public String getSms_code() {
        String error_msg = "";
        if (sms_code != null) {
            for (String error : sms_code) {
                error_msg += error+"|";
            }
        }
        return error_msg;
    }

    public void setSms_code(List<String> sms_code) {
        this.sms_code = sms_code;
    }

    public String getStudent_visitor_sex() {
        String error_msg = "";
        if (student_visitor_sex != null) {
            for (String error : student_visitor_sex) {
                error_msg += error+"|";
            }
        }
        return error_msg;
    }

    public void setStudent_visitor_sex(List<String> student_visitor_sex) {
        this.student_visitor_sex = student_visitor_sex;
    }
}
