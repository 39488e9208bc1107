/*
 * Describes one knowledge point attached to a sub-question: the link ids, a per-question
 * correctness flag and a deletion timestamp, followed by the knowledge point's own catalogue data
 * (subject, number, name, order, parent and phase). The class has getter/setter pairs only, and
 * every int field reads 0 until it is set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ExamQuestionSmallKnowledge implements Serializable {

    int exam_question_small_knowledge_id;
    int exam_question_small_id;
    int question_small_id;
    int knowledge_id;
    /**
     * The getter and setter repeat this exact spelling, so a rename has to change all three
     * together.
     */
    int exam_question_knowledg_is_right;
    /**
     * Kept as a raw string; nothing in this class reads it to hide or filter the record.
     */
    String deleted_at;
    String created_at;
    String updated_at;
    int subject_id;
    /**
     * Knowledge number stored as text, separate from the numeric knowledge_id above.
     */
    String knowledge_no;
    String knowledge_name;
    /**
     * Ordering value for the knowledge point; this class does no sorting with it.
     */
    int knowledge_order;
    /**
     * Reads 0 when it was never set, because it is a primitive int.
     */
    int parent_id;
    int phase_id;


    public int getExam_question_small_knowledge_id() {
        return exam_question_small_knowledge_id;
    }

    public void setExam_question_small_knowledge_id(int exam_question_small_knowledge_id) {
        this.exam_question_small_knowledge_id = exam_question_small_knowledge_id;
    }

    public int getExam_question_small_id() {
        return exam_question_small_id;
    }

    public void setExam_question_small_id(int exam_question_small_id) {
        this.exam_question_small_id = exam_question_small_id;
    }

    public int getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(int question_small_id) {
        this.question_small_id = question_small_id;
    }

    public int getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(int knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    /**
     * The accessor names keep the field's spelling.
     */
    public int getExam_question_knowledg_is_right() {
        return exam_question_knowledg_is_right;
    }

    public void setExam_question_knowledg_is_right(int exam_question_knowledg_is_right) {
        this.exam_question_knowledg_is_right = exam_question_knowledg_is_right;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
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
}
