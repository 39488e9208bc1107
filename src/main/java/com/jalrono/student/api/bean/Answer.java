/*
 * Holds one answer record as a mutable Serializable bean with an int question_small_id, the
 * question_small_answer text and an int option_count. Each value is stored and returned through a
 * plain getter and setter with no checks, so unset ints read as 0 and an unset answer reads as
 * null.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class Answer implements Serializable {
    int question_small_id;
    String question_small_answer;
    int option_count;

    public int getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(int question_small_id) {
        this.question_small_id = question_small_id;
    }

    public String getQuestion_small_answer() {
        return question_small_answer;
    }

    public void setQuestion_small_answer(String question_small_answer) {
        this.question_small_answer = question_small_answer;
    }

    public int getOption_count() {
        return option_count;
    }

    public void setOption_count(int option_count) {
        this.option_count = option_count;
    }
}
