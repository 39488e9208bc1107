package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionSmallAnswer implements Serializable {

    int exercise_question_small_id;

    List<String> exercise_question_small_answer = new ArrayList<>();

    public int getExercise_question_small_id() {
        return exercise_question_small_id;
    }

    public void setExercise_question_small_id(int exercise_question_small_id) {
        this.exercise_question_small_id = exercise_question_small_id;
    }

    public List<String> getExercise_question_small_answer() {
        return exercise_question_small_answer;
    }

    public void setExercise_question_small_answer(List<String> exercise_question_small_answer) {
        this.exercise_question_small_answer = exercise_question_small_answer;
    }
}
