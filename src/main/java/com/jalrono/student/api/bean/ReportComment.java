/*
 * Holds one report comment as a plain data carrier: five int identifiers, creation and update
 * times kept as text, and the comment content. Every getter returns its field and every setter
 * overwrites it with no checks, so nulls, empty strings and any int value pass through untouched.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * A test report comment information.
 */
public class ReportComment implements Serializable {
    /**
     * Unset int ids read as 0, so 0 cannot be told apart from an id that was never filled in.
     */
    int report_grade_student_id;
    int exam_student_id;
    int report_grade_id;
    int report_grade_class_code;
    int report_grade_comment_id;
    /**
     * Times are stored as raw strings; nothing here parses, orders or validates them, and they
     * stay null until a setter runs.
     */
    String created_at;
    String updated_at;
    String report_grade_comment_content;

    public int getReport_grade_student_id() {
        return report_grade_student_id;
    }

    public void setReport_grade_student_id(int report_grade_student_id) {
        this.report_grade_student_id = report_grade_student_id;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public int getReport_grade_id() {
        return report_grade_id;
    }

    public void setReport_grade_id(int report_grade_id) {
        this.report_grade_id = report_grade_id;
    }

    public int getReport_grade_class_code() {
        return report_grade_class_code;
    }

    public void setReport_grade_class_code(int report_grade_class_code) {
        this.report_grade_class_code = report_grade_class_code;
    }


    public int getReport_grade_comment_id() {
        return report_grade_comment_id;
    }

    public void setReport_grade_comment_id(int report_grade_comment_id) {
        this.report_grade_comment_id = report_grade_comment_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getReport_grade_comment_content() {
        return report_grade_comment_content;
    }

    /**
     * Content is kept as the given reference; null is accepted.
     */
    public void setReport_grade_comment_content(String report_grade_comment_content) {
        this.report_grade_comment_content = report_grade_comment_content;
    }
}
