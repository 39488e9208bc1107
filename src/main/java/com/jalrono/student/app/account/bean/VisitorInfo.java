package com.jalrono.student.app.account.bean;

import java.io.Serializable;

/**
 * 游客信息 (User.visitor_info). Gson maps the fields; nothing reads them yet.
 */
public class VisitorInfo implements Serializable {

    String student_visitor_sex;
    String student_visitor_school;
    String student_visitor_school_id;
}
