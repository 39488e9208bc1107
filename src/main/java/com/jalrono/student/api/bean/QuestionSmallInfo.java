/*
 * Describes one small question: its exercise-specific answer, right flag, order and ids, its
 * content, two option lists, timestamps, one nested QuestionSmallInfo, a QuestionAnswer and linked
 * KnowledgeInfo entries. All fields are plain storage: each setter stores its argument and each
 * getter returns it, with no checks or conversions. Ints read 0 and objects read null until set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionSmallInfo implements Serializable {

    int exercise_question_id;

    /**
     * A single String here, while QuestionSmallAnswer keeps the field of the same name as a list
     * of strings, so the two cannot be assigned to each other directly.
     */
    String exercise_question_small_answer;
    /**
     * Three ints declared together. The right flag is an int, not a boolean, and all three read 0
     * until set.
     */
    int exercise_question_small_is_right, exercise_question_small_order, exercise_question_small_id;

    public int getExercise_question_id() {
        return exercise_question_id;
    }

    public void setExercise_question_id(int exercise_question_id) {
        this.exercise_question_id = exercise_question_id;
    }

    public String getExercise_question_small_answer() {
        return exercise_question_small_answer;
    }

    public void setExercise_question_small_answer(String exercise_question_small_answer) {
        this.exercise_question_small_answer = exercise_question_small_answer;
    }

    public int getExercise_question_small_is_right() {
        return exercise_question_small_is_right;
    }

    public void setExercise_question_small_is_right(int exercise_question_small_is_right) {
        this.exercise_question_small_is_right = exercise_question_small_is_right;
    }

    public int getExercise_question_small_order() {
        return exercise_question_small_order;
    }

    public void setExercise_question_small_order(int exercise_question_small_order) {
        this.exercise_question_small_order = exercise_question_small_order;
    }

    public int getExercise_question_small_id() {
        return exercise_question_small_id;
    }

    public void setExercise_question_small_id(int exercise_question_small_id) {
        this.exercise_question_small_id = exercise_question_small_id;
    }

    public String getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(String question_small_id) {
        this.question_small_id = question_small_id;
    }

    /**
     * The small-question id is a String here but an int in QuestionAnswer and KnowledgeInfo, so
     * comparing them means converting one side first.
     */
    String question_small_id;

    String question_id;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }


    String question_small_content;
    /**
     * option and options are two separate lists with their own accessors, so filling one leaves
     * the other null.
     */
    List<OptionInfo> option;
    List<OptionInfo> options;

    String created_at;
    String updated_at;

    /**
     * A nested part of the same type, null until setQuestion_small.
     */
    QuestionSmallInfo question_small;
    /**
     * Links to a QuestionAnswer, whose question_small list holds answers per part. Null until
     * setAnswer.
     */
    QuestionAnswer answer;

    /**
     * KnowledgeInfo entries linked to this part, null until setKnowledge.
     */
    List<KnowledgeInfo> knowledge;

    public String getQuestion_small_content() {
        return question_small_content;
    }

    public void setQuestion_small_content(String question_small_content) {
        this.question_small_content = question_small_content;
    }

    public List<OptionInfo> getOption() {
        return option;
    }

    public void setOption(List<OptionInfo> option) {
        this.option = option;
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

    public List<OptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<OptionInfo> options) {
        this.options = options;
    }

    public QuestionSmallInfo getQuestion_small() {
        return question_small;
    }

    public void setQuestion_small(QuestionSmallInfo question_small) {
        this.question_small = question_small;
    }

    public QuestionAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QuestionAnswer answer) {
        this.answer = answer;
    }

    public List<KnowledgeInfo> getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(List<KnowledgeInfo> knowledge) {
        this.knowledge = knowledge;
    }
}
