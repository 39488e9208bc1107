/*
 * Mutable registration form whose public fields callers fill in directly; mobile_type starts at 1,
 * the other ints default to 0 and the strings to null until set.
 */
package com.jalrono.student.app.account.bean;

public class UserRegModel {

    public int mobile_type = 1;

    public String sms_code;
    public String user_mobile;
    public String user_login_name;
    public String password;
    public String user_full_name;
    public int student_visitor_school_id;
    public int student_visitor_sex;
    public int grade_id;
    public int province_id;
    public String device_num;
    public int city_id;
    public String student_visitor_school;
    public int district_id;
}
