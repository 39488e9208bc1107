/*
 * Holds one group of questions that share a question type: three type identifiers, a type name and
 * the list of QuestionInfo entries in that group. Every field is package-private with a plain
 * getter and setter, so values are only stored and returned, never checked or converted.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExerciseItem implements Serializable {
    String question_type_id;

    /**
     * The other two type identifiers are Strings, but this one is an int, so it reads 0 until set.
     */
    int exercise_question_type_id;

    String question_type_category_id;

    String question_type_name;

    /**
     * Null until setQuestion assigns it, so code that iterates it must handle that case.
     */
    List<QuestionInfo> question;

    public String getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(String question_type_id) {
        this.question_type_id = question_type_id;
    }

    public int getExercise_question_type_id() {
        return exercise_question_type_id;
    }

    public void setExercise_question_type_id(int exercise_question_type_id) {
        this.exercise_question_type_id = exercise_question_type_id;
    }

    public String getQuestion_type_category_id() {
        return question_type_category_id;
    }

    public void setQuestion_type_category_id(String question_type_category_id) {
        this.question_type_category_id = question_type_category_id;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public void setQuestion_type_name(String question_type_name) {
        this.question_type_name = question_type_name;
    }

    public List<QuestionInfo> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionInfo> question) {
        this.question = question;
    }
}
