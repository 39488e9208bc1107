/*
 * Holds the statistics for one question type in a student's exam: ids, score, order, awarded
 * score, string timestamps, and counts of correct and wrong questions and knowledge points. It
 * also carries sub-question fields (answer, content, correctness flag, id) and a list of options.
 * Everything except the two rate methods is a plain accessor. getCorrectRate and getErrorRate turn
 * the correct and error counts into whole-number percentages and are the only derived values.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionType implements Serializable {

    int exam_question_type_id;
    int exam_student_id;
    int question_type_category_id;
    String question_type_name;
    int question_type_id;
    int subject_id;
    int phase_id;
    int exam_question_id;
    /**
     * Possible score for the type, held apart from the awarded score in
     * exam_question_type_actual_score.
     */
    int exam_question_type_score;
    int exam_question_type_order;
    int exam_question_type_actual_score;
    String created_at;
    String updated_at;
    /**
     * The rate methods do not read this total; they add the correct and error counts instead.
     */
    int exam_question_count;
    int exam_question_error_count;
    /**
     * The accessors keep this spelling, and the rate methods call getExam_question_corrct_count.
     */
    int exam_question_corrct_count;
    int exam_question_knowledge_count;
    int exam_question_knowledge_error_count;
    int exam_question_knowledge_corrct_count;
    int exam_question_small_is_right;
    String exam_question_small_answer;
    String question_small_content;
    int exam_question_small_id;

    /**
     * Null until setOptions is called, unlike the sub-question class, which starts with an empty
     * list.
     */
    List<OptionInfo> options;


    public int getExam_question_small_id() {
        return exam_question_small_id;
    }

    public void setExam_question_small_id(int exam_question_small_id) {
        this.exam_question_small_id = exam_question_small_id;
    }

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public int getExam_question_type_score() {
        return exam_question_type_score;
    }

    public void setExam_question_type_score(int exam_question_type_score) {
        this.exam_question_type_score = exam_question_type_score;
    }

    public int getExam_question_type_order() {
        return exam_question_type_order;
    }

    public void setExam_question_type_order(int exam_question_type_order) {
        this.exam_question_type_order = exam_question_type_order;
    }

    public int getExam_question_type_actual_score() {
        return exam_question_type_actual_score;
    }

    public void setExam_question_type_actual_score(int exam_question_type_actual_score) {
        this.exam_question_type_actual_score = exam_question_type_actual_score;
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



    public List<OptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<OptionInfo> options) {
        this.options = options;
    }

    public String getQuestion_small_content() {
        return question_small_content;
    }

    public void setQuestion_small_content(String question_small_content) {
        this.question_small_content = question_small_content;
    }

    public int getExam_question_small_is_right() {
        return exam_question_small_is_right;
    }

    public void setExam_question_small_is_right(int exam_question_small_is_right) {
        this.exam_question_small_is_right = exam_question_small_is_right;
    }

    public String getExam_question_small_answer() {
        return exam_question_small_answer;
    }

    public void setExam_question_small_answer(String exam_question_small_answer) {
        this.exam_question_small_answer = exam_question_small_answer;
    }

    /**
     * Builds the denominator from correct plus error counts and rounds the percentage with
     * Math.round, which returns a long that is widened to double. For example, 3 correct and 1
     * wrong gives 3*100.0/4 = 75.0. When both counts are 0 the result is 0.0.
     */
    public double getCorrectRate(){
        int all_count=getExam_question_corrct_count()+getExam_question_error_count();
        // Math.round rounds halves upward, so 1 correct and 7 wrong gives 12.5, which becomes
        // 13.0.
        return all_count!=0?Math.round(getExam_question_corrct_count()*100.0/all_count):0.0;
    }

    /**
     * Uses the same denominator as getCorrectRate, but each rate is rounded on its own, so the
     * pair need not add to 100. With 1 correct and 7 wrong this gives 87.5, which becomes 88.0,
     * and 13 + 88 = 101.
     */
    public double getErrorRate(){
        int all_count=getExam_question_corrct_count()+getExam_question_error_count();
        return all_count!=0?Math.round(getExam_question_error_count()*100.0/all_count):0.0;
    }
}
