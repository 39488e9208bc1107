/*
 * Represents a question with its content, analysis, type details and order within an exercise. It
 * also holds two separate lists of QuestionSmallInfo parts and one nested QuestionInfo. Every
 * field is set and read only through plain accessors, and nothing here keeps the two lists in
 * step.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo implements Serializable {

    /**
     * Three String fields in one declaration. The ids here are Strings, while
     * exercise_question_order and exercise_question_id below are ints that read 0 until set.
     */
    String question_id, question_content, question_analysis;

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

    public int getExercise_question_order() {
        return exercise_question_order;
    }

    public void setExercise_question_order(int exercise_question_order) {
        this.exercise_question_order = exercise_question_order;
    }

    int exercise_question_order;

    public int getExercise_question_id() {
        return exercise_question_id;
    }

    public void setExercise_question_id(int exercise_question_id) {
        this.exercise_question_id = exercise_question_id;
    }

    int exercise_question_id;
    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    String question_type_id;

    public String getQuestion_type_id() {
        return question_type_id;
    }

    /**
     * One of two QuestionSmallInfo lists, the other being exercise_question_small. Each has its
     * own getter and setter, and neither is copied into the other.
     */
    List<QuestionSmallInfo> question_small;

    /**
     * A nested QuestionInfo of the same type, null until setQuestion, so code that reads it should
     * check for null before reaching its fields.
     */
    QuestionInfo question;

    public QuestionInfo getQuestion() {
        return question;
    }

    public void setQuestion(QuestionInfo question) {
        this.question = question;
    }

    List<QuestionSmallInfo> exercise_question_small;

    public void setQuestion_type_id(String question_type_id) {
        this.question_type_id = question_type_id;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public void setQuestion_type_name(String question_type_name) {
        this.question_type_name = question_type_name;
    }

    public String getQuestion_type_category_id() {
        return question_type_category_id;
    }

    public void setQuestion_type_category_id(String question_type_category_id) {
        this.question_type_category_id = question_type_category_id;
    }

    /**
     * Declared after its accessors, which Java allows because field position does not affect
     * access from methods.
     */
    String question_type_name;

    String question_type_category_id;

    public List<QuestionSmallInfo> getQuestion_small() {
        return question_small;
    }

    public void setQuestion_small(List<QuestionSmallInfo> question_small) {
        this.question_small = question_small;
    }

    public List<QuestionSmallInfo> getExercise_question_small() {
        return exercise_question_small;
    }

    public void setExercise_question_small(List<QuestionSmallInfo> exercise_question_small) {
        this.exercise_question_small = exercise_question_small;
    }
}
