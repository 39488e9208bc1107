/*
 * Holds one requirement entry of an exam student's report: its id and name, how many items were
 * set, answered wrong and answered right, the full and earned scores, a proficiency value and two
 * timestamps as text. Accessors only copy values in and out, with no checks or derived values, and
 * their order differs from the field order without any effect on behavior.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * A test report requirement analysis information.
 */
public class ReportRequire implements Serializable {
    int report_require_id;
    /**
     * The name stays null until set.
     */
    String report_require_name;
    int exam_student_id;
    /**
     * The counts are stored independently; nothing enforces that error and correct counts sum to
     * the exam count.
     */
    int report_require_exam_count;
    int report_require_error_count;
    int report_require_corrct_count;
    /**
     * Both scores are ints, so half marks cannot be held, and the actual score is not capped at
     * the full score here.
     */
    int report_require_score;
    int report_require_actual_score;
    /**
     * Proficiency is an int here, unlike the String field of the same name in WeakKnowledge, so
     * values cannot move between the two without conversion.
     */
    int knowledge_proficiency;
    String created_at;
    String updated_at;

    public int getReport_require_id() {
        return report_require_id;
    }

    public void setReport_require_id(int report_require_id) {
        this.report_require_id = report_require_id;
    }

    public int getReport_require_exam_count() {
        return report_require_exam_count;
    }

    public void setReport_require_exam_count(int report_require_exam_count) {
        this.report_require_exam_count = report_require_exam_count;
    }

    public int getReport_require_error_count() {
        return report_require_error_count;
    }

    public void setReport_require_error_count(int report_require_error_count) {
        this.report_require_error_count = report_require_error_count;
    }

    public int getReport_require_corrct_count() {
        return report_require_corrct_count;
    }

    public void setReport_require_corrct_count(int report_require_corrct_count) {
        this.report_require_corrct_count = report_require_corrct_count;
    }

    public int getReport_require_score() {
        return report_require_score;
    }

    public void setReport_require_score(int report_require_score) {
        this.report_require_score = report_require_score;
    }

    public int getReport_require_actual_score() {
        return report_require_actual_score;
    }

    public void setReport_require_actual_score(int report_require_actual_score) {
        this.report_require_actual_score = report_require_actual_score;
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

    public int getKnowledge_proficiency() {
        return knowledge_proficiency;
    }

    public void setKnowledge_proficiency(int knowledge_proficiency) {
        this.knowledge_proficiency = knowledge_proficiency;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public String getReport_require_name() {
        return report_require_name;
    }

    public void setReport_require_name(String report_require_name) {
        this.report_require_name = report_require_name;
    }
}
