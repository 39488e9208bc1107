/*
 * Holds an answer for one exercise question: an option count, a single answer string, the
 * small-question and exercise-question ids, and a list of answers for each small question. The
 * nested list starts empty, so callers can append to it without a null check.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer implements Serializable {
    int option_count;

    String question_small_answer;

    int question_small_id;

    int exercise_question_id;

    /**
     * Each QuestionSmallAnswer carries its own small-question id and its own list of answers, so
     * one QuestionAnswer can hold answers for several parts.
     */
    List<QuestionSmallAnswer> question_small = new ArrayList<>();

    public int getOption_count() {
        return option_count;
    }

    public void setOption_count(int option_count) {
        this.option_count = option_count;
    }

    public String getQuestion_small_answer() {
        return question_small_answer;
    }

    public void setQuestion_small_answer(String question_small_answer) {
        this.question_small_answer = question_small_answer;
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

    public List<QuestionSmallAnswer> getQuestion_small() {
        return question_small;
    }

    public void setQuestion_small(List<QuestionSmallAnswer> question_small) {
        this.question_small = question_small;
    }
}
