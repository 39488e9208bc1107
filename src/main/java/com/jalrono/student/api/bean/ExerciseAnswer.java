/*
 * Groups the answers for one exercise question type, holding the type id and a list of
 * QuestionAnswer entries.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseAnswer implements Serializable {

    int exercise_question_type_id;
    /**
     * Starts as an empty list, so getQuestion is non-null until setQuestion is called with null.
     */
    List<QuestionAnswer> question=new ArrayList<>();

    public int getExercise_question_type_id() {
        return exercise_question_type_id;
    }

    public void setExercise_question_type_id(int exercise_question_type_id) {
        this.exercise_question_type_id = exercise_question_type_id;
    }

    public List<QuestionAnswer> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionAnswer> question) {
        this.question = question;
    }

}
