package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * grade_full_name holds the stage word (小学, 初中 or 高中) the grade pickers group by.
 */
public class GradeInfo implements Serializable {

    String grade_id;
    String grade_name;
    String grade_full_name;

    public String getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getGrade_full_name() {
        return grade_full_name;
    }
}
