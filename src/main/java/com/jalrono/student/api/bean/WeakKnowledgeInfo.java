/*
 * Groups one knowledge point of an exercise set with the list of exercise questions that belong to
 * it; each accessor passes its value through unchanged.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A individualized exercise knowledge information.
 */
public class WeakKnowledgeInfo implements Serializable {
    int exercise_knowledge_id;
    int knowledge_id;
    String knowledge_name;
    /**
     * Importancy is an int with no range check.
     */
    int importancy;
    /**
     * The question list is stored and returned by reference, so edits through the getter change
     * this object's list, and Java serialization succeeds only if the list and its elements are
     * serializable.
     */
    List<ExercisesKnowledgeQuestionInfo> exercises_knowledge_question;

    public int getExercise_knowledge_id() {
        return exercise_knowledge_id;
    }

    public void setExercise_knowledge_id(int exercise_knowledge_id) {
        this.exercise_knowledge_id = exercise_knowledge_id;
    }

    public int getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(int knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public String getKnowledge_name() {
        return knowledge_name;
    }

    public void setKnowledge_name(String knowledge_name) {
        this.knowledge_name = knowledge_name;
    }

    public int getImportancy() {
        return importancy;
    }

    public void setImportancy(int importancy) {
        this.importancy = importancy;
    }

    public List<ExercisesKnowledgeQuestionInfo> getExercises_knowledge_question() {
        return exercises_knowledge_question;
    }

    public void setExercises_knowledge_question(List<ExercisesKnowledgeQuestionInfo> exercises_knowledge_question) {
        this.exercises_knowledge_question = exercises_knowledge_question;
    }
}
