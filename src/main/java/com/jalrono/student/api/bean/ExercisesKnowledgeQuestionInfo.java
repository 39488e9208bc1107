/*
 * Links a question to a knowledge entry through three int values: its own id, the knowledge id and
 * the question's order. Each setter stores its value as given, and each value reads 0 until set.
 * Nothing checks the order against any range.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ExercisesKnowledgeQuestionInfo implements Serializable {
    int exercise_knowledge_question_id;
    int exercise_knowledge_id;
    int exercise_question_order;

    public int getExercise_knowledge_question_id() {
        return exercise_knowledge_question_id;
    }

    public void setExercise_knowledge_question_id(int exercise_knowledge_question_id) {
        this.exercise_knowledge_question_id = exercise_knowledge_question_id;
    }

    public int getExercise_knowledge_id() {
        return exercise_knowledge_id;
    }

    public void setExercise_knowledge_id(int exercise_knowledge_id) {
        this.exercise_knowledge_id = exercise_knowledge_id;
    }

    public int getExercise_question_order() {
        return exercise_question_order;
    }

    public void setExercise_question_order(int exercise_question_order) {
        this.exercise_question_order = exercise_question_order;
    }
}
