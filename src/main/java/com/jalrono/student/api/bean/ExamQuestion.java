/*
 * Describes one question-type section of a student's exam: its order, scores, counts of questions
 * and knowledge points answered right or wrong, type and category ids, subject and phase, and the
 * list of question records in the section. Every accessor only stores or returns its field. None
 * of the counts or scores is derived from the exam_question list, so totals and list contents stay
 * consistent only if the code that fills the object keeps them so. Fields are package-private, so
 * classes in the same package can skip the setters.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestion implements Serializable {

    int exam_student_id;
    int exam_question_type_score;
    /**
     * The earned score for the section is kept apart from exam_question_type_score; nothing
     * compares the two or sums the per-question earned scores into it.
     */
    int exam_question_type_actual_score;
    int exam_question_type_order;
    int question_type_category_id;
    int question_type_id;
    String created_at;
    String updated_at;
    /**
     * The total, error and correct counts are set independently; nothing enforces that, say, 10
     * questions split as 3 wrong plus 7 right, and a zero total must be guarded before dividing
     * for a rate.
     */
    int exam_question_count;
    int exam_question_error_count;
    int exam_question_corrct_count;
    /**
     * The knowledge-point counts follow the same pattern, with the matching correct count declared
     * further down; all of them read 0 when never set.
     */
    int exam_question_knowledge_count;
    int exam_question_knowledge_error_count;

    int exam_question_type_id;

    /**
     * Null until setExam_question is called; the getter returns the stored list itself, so edits
     * made through it change this object.
     */
    List<ExamQuestionInfo> exam_question;

    public int getExam_question_type_id() {
        return exam_question_type_id;
    }

    public void setExam_question_type_id(int exam_question_type_id) {
        this.exam_question_type_id = exam_question_type_id;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public int getExam_question_type_score() {
        return exam_question_type_score;
    }

    public void setExam_question_type_score(int exam_question_type_score) {
        this.exam_question_type_score = exam_question_type_score;
    }

    public int getExam_question_type_actual_score() {
        return exam_question_type_actual_score;
    }

    public void setExam_question_type_actual_score(int exam_question_type_actual_score) {
        this.exam_question_type_actual_score = exam_question_type_actual_score;
    }

    public int getExam_question_type_order() {
        return exam_question_type_order;
    }

    public void setExam_question_type_order(int exam_question_type_order) {
        this.exam_question_type_order = exam_question_type_order;
    }

    public int getQuestion_type_category_id() {
        return question_type_category_id;
    }

    public void setQuestion_type_category_id(int question_type_category_id) {
        this.question_type_category_id = question_type_category_id;
    }

    public int getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(int question_type_id) {
        this.question_type_id = question_type_id;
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

    public int getExam_question_count() {
        return exam_question_count;
    }

    public void setExam_question_count(int exam_question_count) {
        this.exam_question_count = exam_question_count;
    }

    public int getExam_question_error_count() {
        return exam_question_error_count;
    }

    public void setExam_question_error_count(int exam_question_error_count) {
        this.exam_question_error_count = exam_question_error_count;
    }

    public int getExam_question_corrct_count() {
        return exam_question_corrct_count;
    }

    public void setExam_question_corrct_count(int exam_question_corrct_count) {
        this.exam_question_corrct_count = exam_question_corrct_count;
    }

    public int getExam_question_knowledge_count() {
        return exam_question_knowledge_count;
    }

    public void setExam_question_knowledge_count(int exam_question_knowledge_count) {
        this.exam_question_knowledge_count = exam_question_knowledge_count;
    }

    public int getExam_question_knowledge_error_count() {
        return exam_question_knowledge_error_count;
    }

    public void setExam_question_knowledge_error_count(int exam_question_knowledge_error_count) {
        this.exam_question_knowledge_error_count = exam_question_knowledge_error_count;
    }

    /**
     * Declared after the accessors above but behaves like any other field, defaulting to 0 when
     * unset.
     */
    int exam_question_knowledge_corrct_count;
    String question_type_name;

    public int getExam_question_knowledge_corrct_count() {
        return exam_question_knowledge_corrct_count;
    }

    public void setExam_question_knowledge_corrct_count(int exam_question_knowledge_corrct_count) {
        this.exam_question_knowledge_corrct_count = exam_question_knowledge_corrct_count;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public void setQuestion_type_name(String question_type_name) {
        this.question_type_name = question_type_name;
    }

    /**
     * Subject and phase ids are ints, so both read 0 when the object was never given them.
     */
    int subject_id;
    int phase_id;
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

    public List<ExamQuestionInfo> getExam_question() {
        return exam_question;
    }

    public void setExam_question(List<ExamQuestionInfo> exam_question) {
        this.exam_question = exam_question;
    }
}
