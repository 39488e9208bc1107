/*
 * Holds one row of per-difficulty answer statistics for an exam student: a difficulty value, how
 * many items were set, answered wrong and answered right, matching error and correct rates, and
 * two timestamps as text. Each accessor only reads or writes its own field, so the class keeps no
 * link between the counts and the rates.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * A test report knowledge difficulty information.
 */
public class ReportKnowledgeDifficulty implements Serializable {
    /**
     * The id and exam student id read 0 when never set, which looks the same as a real 0.
     */
    int report_knowledge_difficulty_count_id;
    int exam_student_id;
    int report_knowledge_difficulty; //知识点难易程度
    /**
     * The three counts are independent ints; nothing checks that error plus correct equals the
     * exam count, so a caller can store 10, 3 and 5 and read them back unchanged.
     */
    int report_knowledge_difficulty_exam_count;
    int report_knowledge_difficulty_error_count;
    int report_knowledge_difficulty_corrct_count;
    /**
     * Rates are ints, so a fractional share such as one error in three cannot be held as is; the
     * caller supplies the value already converted, and nothing here computes it from the counts.
     */
    int report_knowledge_difficulty_error_rate;
    int report_knowledge_difficulty_corrct_rate;
    /**
     * Timestamps stay null until set and are never parsed here.
     */
    String created_at;
    String updated_at;

    public int getReport_knowledge_difficulty_count_id() {
        return report_knowledge_difficulty_count_id;
    }

    public void setReport_knowledge_difficulty_count_id(int report_knowledge_difficulty_count_id) {
        this.report_knowledge_difficulty_count_id = report_knowledge_difficulty_count_id;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public int getReport_knowledge_difficulty() {
        return report_knowledge_difficulty;
    }

    public void setReport_knowledge_difficulty(int report_knowledge_difficulty) {
        this.report_knowledge_difficulty = report_knowledge_difficulty;
    }


    public int getReport_knowledge_difficulty_exam_count() {
        return report_knowledge_difficulty_exam_count;
    }

    public void setReport_knowledge_difficulty_exam_count(int report_knowledge_difficulty_exam_count) {
        this.report_knowledge_difficulty_exam_count = report_knowledge_difficulty_exam_count;
    }

    public int getReport_knowledge_difficulty_error_count() {
        return report_knowledge_difficulty_error_count;
    }

    public void setReport_knowledge_difficulty_error_count(int report_knowledge_difficulty_error_count) {
        this.report_knowledge_difficulty_error_count = report_knowledge_difficulty_error_count;
    }

    public int getReport_knowledge_difficulty_corrct_count() {
        return report_knowledge_difficulty_corrct_count;
    }

    public void setReport_knowledge_difficulty_corrct_count(int report_knowledge_difficulty_corrct_count) {
        this.report_knowledge_difficulty_corrct_count = report_knowledge_difficulty_corrct_count;
    }

    public int getReport_knowledge_difficulty_error_rate() {
        return report_knowledge_difficulty_error_rate;
    }

    public void setReport_knowledge_difficulty_error_rate(int report_knowledge_difficulty_error_rate) {
        this.report_knowledge_difficulty_error_rate = report_knowledge_difficulty_error_rate;
    }

    public int getReport_knowledge_difficulty_corrct_rate() {
        return report_knowledge_difficulty_corrct_rate;
    }

    public void setReport_knowledge_difficulty_corrct_rate(int report_knowledge_difficulty_corrct_rate) {
        this.report_knowledge_difficulty_corrct_rate = report_knowledge_difficulty_corrct_rate;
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
}
