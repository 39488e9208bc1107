/*
 * Holds one question record as a plain mutable bean: ids that tie it to an exercise, its
 * sub-questions and a user, its content and analysis text, difficulty, type and category ids,
 * aggregate statistics, timestamps, and a list of sub-question records. Every accessor only reads
 * or writes its own field, so nothing is validated, converted or derived, and nothing keeps the
 * ids, counts or list consistent with each other. It is Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field makes copies serialized earlier unreadable.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestionPracticeInfo implements Serializable {

    /**
     * Stored as an int here, while ExamQuestionInfo keeps a field of the same name as a double, so
     * assigning that value into this one needs an explicit cast that drops any fraction.
     */
    int avg_score;
    /**
     * This and updated_at and collect_time are raw strings with no parsing or format check;
     * callers must parse them, and null means the value was never set.
     */
    String created_at;
    int exercise_id;
    int exercise_question_id;
    int exercise_question_small_id;
    int group_count;
    String question_analysis;
    int question_category_id;
    String question_content;
    int question_difficulty_id;
    int question_id;
    /**
     * An int here, while ExamQuestionInfo stores question_no as a String, so moving the value
     * between the two classes needs conversion.
     */
    int question_no;
    int question_small_id;
    int question_status;
    int question_type_id;
    int response_count;
    int subject_id;
    String updated_at;
    int user_id;

    /**
     * Fields have no access modifier, so classes in this package can read or write them directly
     * and bypass the setters; every int left unset reads as 0, which cannot be told apart from a
     * real id of 0.
     */
    int exercise_error_question_collect_id;

    String collect_time;

    /**
     * Null until setQuestion_small is called, unlike the list fields of the ExamAnswer classes,
     * which start as empty lists, so check for null before iterating.
     */
    List<QuestionSmallInfo> question_small;

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this object.
     */
    public List<QuestionSmallInfo> getQuestion_small() {
        return question_small;
    }

    /**
     * Keeps the caller's reference, so later edits to that list are visible here; null is accepted
     * and stored.
     */
    public void setQuestion_small(List<QuestionSmallInfo> question_small) {
        this.question_small = question_small;
    }

    public int getExercise_error_question_collect_id() {
        return exercise_error_question_collect_id;
    }

    public void setExercise_error_question_collect_id(int exercise_error_question_collect_id) {
        this.exercise_error_question_collect_id = exercise_error_question_collect_id;
    }

    public int getExercise_question_small_id() {
        return exercise_question_small_id;
    }

    public void setExercise_question_small_id(int exercise_question_small_id) {
        this.exercise_question_small_id = exercise_question_small_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(int question_small_id) {
        this.question_small_id = question_small_id;
    }

    public int getExercise_question_id() {
        return exercise_question_id;
    }

    public void setExercise_question_id(int exercise_question_id) {
        this.exercise_question_id = exercise_question_id;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(int question_no) {
        this.question_no = question_no;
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

    public int getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(int avg_score) {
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

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }
}
