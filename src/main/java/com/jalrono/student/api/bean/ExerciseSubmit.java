/*
 * Collects one exercise's answers, its id and the time actually taken, each with a plain getter
 * and setter.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseSubmit implements Serializable {
    /**
     * Starts as an empty list, so getExercise does not return null unless setExercise was given
     * null. The getter returns this same list, so callers can add answers to it directly.
     */
    List<ExerciseAnswer> exercise = new ArrayList<>();
    int exercise_id;
    double exercise_actual_time;

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public List<ExerciseAnswer> getExercise() {
        return exercise;
    }

    public void setExercise(List<ExerciseAnswer> exercise) {
        this.exercise = exercise;
    }

    public double getExercise_actual_time() {
        return exercise_actual_time;
    }

    public void setExercise_actual_time(double exercise_actual_time) {
        this.exercise_actual_time = exercise_actual_time;
    }
}
