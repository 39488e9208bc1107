/*
 * Holds one weak-knowledge entry of a student's exam report, combining per-report statistics for
 * one knowledge point with descriptive data about that point and a list of question order numbers.
 * Every accessor only reads or writes its own field, so nothing keeps the groups consistent;
 * knowledge_id and knowledge_info_id, for instance, are never compared. Because no
 * serialVersionUID is declared, the runtime derives one from the class shape, so adding, removing
 * or renaming a field makes previously serialized copies unreadable.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A test weak knowledge information.
 */
public class WeakKnowledge implements Serializable {
    /**
     * Ints in both groups read 0 until set, so an absent value and a real 0 look the same.
     */
    int report_knowledge_id;
    int exam_student_id;
    int exam_question_small_id;
    int question_type_id;
    int knowledge_id;
    /**
     * The weak flag is a plain int; nothing restricts it to particular values.
     */
    int report_knowledge_is_weak;
    /**
     * This proficiency is an int, while knowledge_proficiency further down is a String; the two
     * are stored separately and never converted into each other.
     */
    int report_knowledge_proficiency;
    /**
     * Full and earned scores are ints, so half marks cannot be held, and the earned score is not
     * capped by the full score here.
     */
    int report_knowledge_score;
    /**
     * Its getter and setter repeat this spelling exactly, so callers must use the same name.
     */
    int report_kouwledge_actual_score;
    /**
     * The three counts are independent; nothing checks that error and correct counts add up to
     * this exam count.
     */
    int report_kouwledge_exam_count;
    int report_knowledge_error_count;
    int report_knowledge_correct_count;
    /**
     * Timestamps are kept as raw text and never parsed.
     */
    String created_at;
    String updated_at;

    /**
     * From here on the fields describe the knowledge point itself rather than the report
     * statistics above.
     */
    String knowledge_no;
    String knowledge_name;
    int knowledge_order;
    /**
     * The parent id is only stored; nothing here resolves it to another entry.
     */
    int parent_id;
    int subject_id;
    int phase_id;
    int knowledge_info_id;
    int score;
    int frequency_count;
    /**
     * Importancy is a String here, whereas WeakKnowledgeInfo keeps a field of the same name as an
     * int, so copying between them needs a conversion.
     */
    String importancy;
    String explanation;
    String knowledge_proficiency;
    /**
     * The estimated time is the only double, so it can hold fractions; its unit is not fixed by
     * this class.
     */
    double time_estimated;
    /**
     * Difficulty is an int with no range check.
     */
    int knowledge_difficulty;
    /**
     * Region ids are plain ints, 0 when absent.
     */
    int province_id;
    int city_id;

    /**
     * The list is kept by reference: the setter stores the caller's list and the getter hands back
     * that same list, so changes on either side show through, and Java serialization of this
     * object succeeds only if the list instance is itself serializable.
     */
    List<Integer> exam_question_order;

    public int getReport_knowledge_id() {
        return report_knowledge_id;
    }

    public void setReport_knowledge_id(int report_knowledge_id) {
        this.report_knowledge_id = report_knowledge_id;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public int getExam_question_small_id() {
        return exam_question_small_id;
    }

    public void setExam_question_small_id(int exam_question_small_id) {
        this.exam_question_small_id = exam_question_small_id;
    }

    public int getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(int question_type_id) {
        this.question_type_id = question_type_id;
    }

    public int getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(int knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public int getReport_knowledge_is_weak() {
        return report_knowledge_is_weak;
    }

    public void setReport_knowledge_is_weak(int report_knowledge_is_weak) {
        this.report_knowledge_is_weak = report_knowledge_is_weak;
    }

    public int getReport_knowledge_proficiency() {
        return report_knowledge_proficiency;
    }

    public void setReport_knowledge_proficiency(int report_knowledge_proficiency) {
        this.report_knowledge_proficiency = report_knowledge_proficiency;
    }

    public int getReport_knowledge_score() {
        return report_knowledge_score;
    }

    public void setReport_knowledge_score(int report_knowledge_score) {
        this.report_knowledge_score = report_knowledge_score;
    }

    public int getReport_kouwledge_actual_score() {
        return report_kouwledge_actual_score;
    }

    public void setReport_kouwledge_actual_score(int report_kouwledge_actual_score) {
        this.report_kouwledge_actual_score = report_kouwledge_actual_score;
    }

    public int getReport_kouwledge_exam_count() {
        return report_kouwledge_exam_count;
    }

    public void setReport_kouwledge_exam_count(int report_kouwledge_exam_count) {
        this.report_kouwledge_exam_count = report_kouwledge_exam_count;
    }

    public int getReport_knowledge_error_count() {
        return report_knowledge_error_count;
    }

    public void setReport_knowledge_error_count(int report_knowledge_error_count) {
        this.report_knowledge_error_count = report_knowledge_error_count;
    }

    public int getReport_knowledge_correct_count() {
        return report_knowledge_correct_count;
    }

    public void setReport_knowledge_correct_count(int report_knowledge_correct_count) {
        this.report_knowledge_correct_count = report_knowledge_correct_count;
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

    public String getKnowledge_no() {
        return knowledge_no;
    }

    public void setKnowledge_no(String knowledge_no) {
        this.knowledge_no = knowledge_no;
    }

    public String getKnowledge_name() {
        return knowledge_name;
    }

    public void setKnowledge_name(String knowledge_name) {
        this.knowledge_name = knowledge_name;
    }

    public int getKnowledge_order() {
        return knowledge_order;
    }

    public void setKnowledge_order(int knowledge_order) {
        this.knowledge_order = knowledge_order;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(int phase_id) {
        this.phase_id = phase_id;
    }

    public int getKnowledge_info_id() {
        return knowledge_info_id;
    }

    public void setKnowledge_info_id(int knowledge_info_id) {
        this.knowledge_info_id = knowledge_info_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFrequency_count() {
        return frequency_count;
    }

    public void setFrequency_count(int frequency_count) {
        this.frequency_count = frequency_count;
    }

    public String getImportancy() {
        return importancy;
    }

    public void setImportancy(String importancy) {
        this.importancy = importancy;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getKnowledge_proficiency() {
        return knowledge_proficiency;
    }

    public void setKnowledge_proficiency(String knowledge_proficiency) {
        this.knowledge_proficiency = knowledge_proficiency;
    }

    public double getTime_estimated() {
        return time_estimated;
    }

    public void setTime_estimated(double time_estimated) {
        this.time_estimated = time_estimated;
    }

    public int getKnowledge_difficulty() {
        return knowledge_difficulty;
    }

    public void setKnowledge_difficulty(int knowledge_difficulty) {
        this.knowledge_difficulty = knowledge_difficulty;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public List<Integer> getExam_question_order() {
        return exam_question_order;
    }

    public void setExam_question_order(List<Integer> exam_question_order) {
        this.exam_question_order = exam_question_order;
    }
}
