/*
 * Wraps a list of GradeInfo entries, which stays null until setGrade assigns one.
 */
package com.jalrono.student.api.bean;

import java.util.List;

public class GradeResult {

    List<GradeInfo> grade;

    public List<GradeInfo> getGrade() {
        return grade;
    }

    public void setGrade(List<GradeInfo> grade) {
        this.grade = grade;
    }
}
