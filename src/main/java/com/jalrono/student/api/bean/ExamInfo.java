/*
 * Carries one exam record for one student as a flat mutable bean: exam, paper, student and
 * exam-student ids, scores and times, status flags, course and subject details, organisational
 * ids, and an exam type code and name. Each getter returns its field and each setter stores its
 * argument unchanged, with no checks, conversions or derived values. Any consistency between
 * related fields, such as an earned score against a full score, is left to whoever fills the
 * object. Fields carry no access modifier, so classes in the same package can bypass the
 * accessors. With no declared serialVersionUID, changing the fields changes its serialized
 * identity.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ExamInfo implements Serializable {

    /**
     * This, updated_at, course_start_at and course_date are raw strings with no parsing; their
     * format is whatever was stored, and null means never set.
     */
    String created_at;
    int exam_id;
    int paper_id;
    int student_id;
    /**
     * No unit is recorded for this time or for exam_time, so confirm both come from the same
     * source before comparing or subtracting them.
     */
    int exam_student_actual_time;
    /**
     * Kept apart from exam_paper_score and exam_score; no setter clamps it or compares it with
     * them, so any value is stored as given.
     */
    int exam_paper_actual_score;
    String updated_at;
    /**
     * Status and flag fields such as this, exam_student_is_upload_answer and exam_status are bare
     * ints; which numbers are valid is not defined here, and an unset one reads as 0.
     */
    int exam_student_status;
    int exam_paper_score;
    String exam_name;
    int exam_student_id;

    int exam_student_is_upload_answer;

    String course_start_at;

    String subject_full_name;

    String course_date;

    /**
     * A count stored exactly as given; nothing in this class derives it from question data, so it
     * can disagree with the questions actually loaded elsewhere.
     */
    int qcount;

    int course_plan_item_order;

    int subject_id;
    String exam_paper_name;
    int class_id;
    int company_id;
    int campus_id;
    int saas_user_id;
    int exam_answer_type;
    /**
     * The numeric code and exam_type_name are separate fields; setting one never updates the
     * other, so the two can disagree.
     */
    int exam_type_code;
    int exam_score;
    int exam_time;
    int exam_status;
    int exam_no;
    int grade_id;
    String exam_type_name;

    public String getExam_type_name() {
        return exam_type_name;
    }

    public void setExam_type_name(String exam_type_name) {
        this.exam_type_name = exam_type_name;
    }

    public int getCourse_plan_item_order() {
        return course_plan_item_order;
    }

    public void setCourse_plan_item_order(int course_plan_item_order) {
        this.course_plan_item_order = course_plan_item_order;
    }

    public int getQcount() {
        return qcount;
    }

    public void setQcount(int qcount) {
        this.qcount = qcount;
    }

    public String getCourse_date() {
        return course_date;
    }

    public void setCourse_date(String course_date) {
        this.course_date = course_date;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

    public String getCourse_start_at() {
        return course_start_at;
    }

    public void setCourse_start_at(String course_start_at) {
        this.course_start_at = course_start_at;
    }

    public int getExam_student_is_upload_answer() {
        return exam_student_is_upload_answer;
    }

    public void setExam_student_is_upload_answer(int exam_student_is_upload_answer) {
        this.exam_student_is_upload_answer = exam_student_is_upload_answer;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getExam_student_actual_time() {
        return exam_student_actual_time;
    }

    public void setExam_student_actual_time(int exam_student_actual_time) {
        this.exam_student_actual_time = exam_student_actual_time;
    }

    public int getExam_paper_actual_score() {
        return exam_paper_actual_score;
    }

    public void setExam_paper_actual_score(int exam_paper_actual_score) {
        this.exam_paper_actual_score = exam_paper_actual_score;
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

    public int getExam_student_status() {
        return exam_student_status;
    }

    public void setExam_student_status(int exam_student_status) {
        this.exam_student_status = exam_student_status;
    }

    public int getExam_paper_score() {
        return exam_paper_score;
    }

    public void setExam_paper_score(int exam_paper_score) {
        this.exam_paper_score = exam_paper_score;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public int getSaas_user_id() {
        return saas_user_id;
    }

    public void setSaas_user_id(int saas_user_id) {
        this.saas_user_id = saas_user_id;
    }

    public int getExam_answer_type() {
        return exam_answer_type;
    }

    public void setExam_answer_type(int exam_answer_type) {
        this.exam_answer_type = exam_answer_type;
    }

    public int getExam_type_code() {
        return exam_type_code;
    }

    public void setExam_type_code(int exam_type_code) {
        this.exam_type_code = exam_type_code;
    }

    public int getExam_score() {
        return exam_score;
    }

    public void setExam_score(int exam_score) {
        this.exam_score = exam_score;
    }

    public int getExam_time() {
        return exam_time;
    }

    public void setExam_time(int exam_time) {
        this.exam_time = exam_time;
    }

    public int getExam_status() {
        return exam_status;
    }

    public void setExam_status(int exam_status) {
        this.exam_status = exam_status;
    }

    public int getExam_no() {
        return exam_no;
    }

    public void setExam_no(int exam_no) {
        this.exam_no = exam_no;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getExam_paper_name() {
        return exam_paper_name;
    }

    public void setExam_paper_name(String exam_paper_name) {
        this.exam_paper_name = exam_paper_name;
    }
}
