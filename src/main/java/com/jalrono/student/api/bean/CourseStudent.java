/*
 * Holds one course-student record as a mutable Serializable bean that mixes per-student fields,
 * course timing, course plan fields, subject names and a list of KnowledgeInfo entries. Each field
 * is read and written only through its own getter and setter, with no validation, conversion or
 * link between fields. Fields and accessors are declared in mixed order; Java binds each accessor
 * to its field by name, so this order has no effect on behaviour.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class CourseStudent implements Serializable {
    /**
     * Unset ints read as 0 and unset Strings as null, so a 0 id cannot be told apart from an id
     * that was never set.
     */
    int course_student_id;
    int course_plan_item_id;
    int student_id;
    /**
     * course_student_status, like course_status and course_plan_status below, is a bare int that
     * no setter limits to any range.
     */
    int course_student_status;
    int total_time;
    /**
     * progress and total_time are independent ints; nothing derives one from the other or keeps
     * progress within total_time.
     */
    int progress;
    int class_id;
    int phase_id;
    int product_id;
    int subject_id;
    String subject_name;
    String subject_full_name;
    int is_deduct_time;
    /**
     * For the whole bean to serialize, this list and every KnowledgeInfo in it must be
     * serializable too, otherwise writing it throws NotSerializableException; the getter hands out
     * the stored reference, so changes made through it show up here.
     */
    List<KnowledgeInfo> course_knowledges;

    public String getSaas_full_name() {
        return saas_full_name;
    }

    public void setSaas_full_name(String saas_full_name) {
        this.saas_full_name = saas_full_name;
    }

    String  saas_full_name;
    public List<KnowledgeInfo> getCourse_knowledges() {
        return course_knowledges;
    }

    public void setCourse_knowledges(List<KnowledgeInfo> course_knowledges) {
        this.course_knowledges = course_knowledges;
    }

    public int getCourse_student_id() {
        return course_student_id;
    }

    public void setCourse_student_id(int course_student_id) {
        this.course_student_id = course_student_id;
    }

    public int getCourse_plan_item_id() {
        return course_plan_item_id;
    }

    public void setCourse_plan_item_id(int course_plan_item_id) {
        this.course_plan_item_id = course_plan_item_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getCourse_student_status() {
        return course_student_status;
    }

    public void setCourse_student_status(int course_student_status) {
        this.course_student_status = course_student_status;
    }

    /**
     * is_deduct_time is stored as an int rather than a boolean, so any value, not only 0 or 1,
     * passes through unchanged.
     */
    public int getIs_deduct_time() {
        return is_deduct_time;
    }

    public void setIs_deduct_time(int is_deduct_time) {
        this.is_deduct_time = is_deduct_time;
    }

    /**
     * created_at and updated_at are kept as text with no parsing, so their format is whatever the
     * setter received.
     */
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

    String created_at;
    String updated_at;
    int course_plan_id;
    int course_time;
    /**
     * course_date, course_start_at and course_end_at are plain strings; nothing here checks that
     * the end comes after the start.
     */
    String course_date;
    String course_start_at;
    String course_end_at;
    int course_status;
    /**
     * course_plan_item_order is a bare int with no uniqueness or range check, and this class
     * neither sorts by it nor checks it.
     */
    int course_plan_item_order;

    public int getCourse_plan_id() {
        return course_plan_id;
    }

    public void setCourse_plan_id(int course_plan_id) {
        this.course_plan_id = course_plan_id;
    }

    public int getCourse_time() {
        return course_time;
    }

    public void setCourse_time(int course_time) {
        this.course_time = course_time;
    }

    public String getCourse_date() {
        return course_date;
    }

    public void setCourse_date(String course_date) {
        this.course_date = course_date;
    }

    public String getCourse_start_at() {
        return course_start_at;
    }

    public void setCourse_start_at(String course_start_at) {
        this.course_start_at = course_start_at;
    }

    public String getCourse_end_at() {
        return course_end_at;
    }

    public void setCourse_end_at(String course_end_at) {
        this.course_end_at = course_end_at;
    }

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public int getCourse_plan_item_order() {
        return course_plan_item_order;
    }

    public void setCourse_plan_item_order(int course_plan_item_order) {
        this.course_plan_item_order = course_plan_item_order;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCourse_plan_status() {
        return course_plan_status;
    }

    public void setCourse_plan_status(int course_plan_status) {
        this.course_plan_status = course_plan_status;
    }

    public int getCourse_plan_type() {
        return course_plan_type;
    }

    public void setCourse_plan_type(int course_plan_type) {
        this.course_plan_type = course_plan_type;
    }

    public String getCourse_plan_name() {
        return course_plan_name;
    }

    public void setCourse_plan_name(String course_plan_name) {
        this.course_plan_name = course_plan_name;
    }

    int course_plan_status;
    int course_plan_type;
    String course_plan_name;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getClass_subject_id() {
        return class_subject_id;
    }

    public void setClass_subject_id(int class_subject_id) {
        this.class_subject_id = class_subject_id;
    }

    /**
     * class_subject_id is kept apart from subject_id; setting either one leaves the other
     * unchanged.
     */
    int class_subject_id;

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(int phase_id) {
        this.phase_id = phase_id;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }
}
