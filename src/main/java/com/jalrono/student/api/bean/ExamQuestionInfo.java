/*
 * Carries one question inside an exam: its exam and bank ids, full and earned scores, display
 * order, number, content and analysis text, difficulty, type and category ids, aggregate
 * statistics, timestamps, and its list of sub-question records. Accessors store and return fields
 * unchanged, with no validation or derivation. The earned score is not computed from the
 * sub-question list, and that list is null until it is set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionInfo implements Serializable {

    int exam_question_id;
    int question_id;
    /**
     * The full and earned scores are independent ints; nothing checks that the earned one stays
     * within the full one or matches the sum over the sub-questions.
     */
    int exam_question_score;
    int exam_question_actual_score;
    /**
     * A plain int position; sorting by it is up to callers, and duplicate or missing positions are
     * not rejected.
     */
    int exam_question_order;
    String created_at;
    String updated_at;
    int exam_question_type_id;
    /**
     * Kept as a String, whereas ErrorQuestionPracticeInfo uses an int for the same name, so
     * copying between them needs parsing, and Integer.parseInt throws NumberFormatException on
     * non-numeric text.
     */
    String question_no;
    int subject_id;
    /**
     * Content and analysis are stored exactly as passed; nothing here trims, escapes or checks
     * them for null.
     */
    String question_content;
    String question_analysis;
    int question_difficulty_id;
    int question_type_id;
    int question_category_id;

    /**
     * A double, so a fractional average such as 2.5 is kept intact; ErrorQuestionPracticeInfo
     * holds the same name as an int.
     */
    double avg_score;
    int group_count;
    int response_count;
    int question_status;

    /**
     * Null until set; the getter and setter share the list reference without copying it.
     */
    List<ExamQuestionSmall> exam_question_small;

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getExam_question_score() {
        return exam_question_score;
    }

    public void setExam_question_score(int exam_question_score) {
        this.exam_question_score = exam_question_score;
    }

    public int getExam_question_actual_score() {
        return exam_question_actual_score;
    }

    public void setExam_question_actual_score(int exam_question_actual_score) {
        this.exam_question_actual_score = exam_question_actual_score;
    }

    public int getExam_question_order() {
        return exam_question_order;
    }

    public void setExam_question_order(int exam_question_order) {
        this.exam_question_order = exam_question_order;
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

    public int getExam_question_type_id() {
        return exam_question_type_id;
    }

    public void setExam_question_type_id(int exam_question_type_id) {
        this.exam_question_type_id = exam_question_type_id;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getQuestion_analysis() {
        return question_analysis;
    }

    public void setQuestion_analysis(String question_analysis) {
        this.question_analysis = question_analysis;
    }

    public int getQuestion_difficulty_id() {
        return question_difficulty_id;
    }

    public void setQuestion_difficulty_id(int question_difficulty_id) {
        this.question_difficulty_id = question_difficulty_id;
    }

    public int getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(int question_type_id) {
        this.question_type_id = question_type_id;
    }

    public int getQuestion_category_id() {
        return question_category_id;
    }

    public void setQuestion_category_id(int question_category_id) {
        this.question_category_id = question_category_id;
    }

    public double getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(double avg_score) {
        this.avg_score = avg_score;
    }

    public int getGroup_count() {
        return group_count;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public int getResponse_count() {
        return response_count;
    }

    public void setResponse_count(int response_count) {
        this.response_count = response_count;
    }

    public int getQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(int question_status) {
        this.question_status = question_status;
    }

    public List<ExamQuestionSmall> getExam_question_small() {
        return exam_question_small;
    }

    public void setExam_question_small(List<ExamQuestionSmall> exam_question_small) {
        this.exam_question_small = exam_question_small;
    }
}
