/*
 * Describes one exercise: timing strings, subject names, status, correct, wrong and total counts,
 * weak and non-weak knowledge lists with their own counts, and lists of questions and items. Most
 * members are plain accessors. The two rate methods divide by the stored all_count rather than a
 * sum of counts, and the submit-time getter returns only the text before the first space.
 */
package com.jalrono.student.api.bean;

import com.jalrono.student.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ExerciseInfo implements Serializable {

    int  exercise_id;
    /**
     * Kept as a string here, while the exam submit bean holds its time as a double.
     */
    String exercise_actual_time;
    String subject_full_name;
    int exercise_knowledge_count;
    String exercise_submit_time;
    String exercise_time;
    int exercise_status;
    int correct_count;
    int error_count;
    /**
     * Set independently of correct_count and error_count; nothing here checks that the two add up
     * to it.
     */
    int all_count;
    String subject_name;

    /**
     * These counts are stored apart from the two lists below, and no code keeps them equal to the
     * list sizes.
     */
    int no_weak_knowledge_count;
    int weak_knowledge_count;

    List<WeakKnowledgeInfo> weak_knowledge_arr;
    List<WeakKnowledgeInfo> no_weak_knowledge_arr;
    List<QuestionInfo> question;

    /**
     * Null until setExercise is called.
     */
    List<ExerciseItem> exercise;

    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getExercise_status() {
        return exercise_status;
    }

    public void setExercise_status(int exercise_status) {
        this.exercise_status = exercise_status;
    }

    public List<WeakKnowledgeInfo> getWeak_knowledge_arr() {
        return weak_knowledge_arr;
    }

    public void setWeak_knowledge_arr(List<WeakKnowledgeInfo> weak_knowledge_arr) {
        this.weak_knowledge_arr = weak_knowledge_arr;
    }

    public List<WeakKnowledgeInfo> getNo_weak_knowledge_arr() {
        return no_weak_knowledge_arr;
    }

    public void setNo_weak_knowledge_arr(List<WeakKnowledgeInfo> no_weak_knowledge_arr) {
        this.no_weak_knowledge_arr = no_weak_knowledge_arr;
    }

    public int getWeak_knowledge_count() {
        return weak_knowledge_count;
    }

    public void setWeak_knowledge_count(int weak_knowledge_count) {
        this.weak_knowledge_count = weak_knowledge_count;
    }

    public int getNo_weak_knowledge_count() {
        return no_weak_knowledge_count;
    }

    public void setNo_weak_knowledge_count(int no_weak_knowledge_count) {
        this.no_weak_knowledge_count = no_weak_knowledge_count;
    }

    public List<QuestionInfo> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionInfo> question) {
        this.question = question;
    }

    public String getExercise_time() {
        return exercise_time;
    }

    public void setExercise_time(String exercise_time) {
        this.exercise_time = exercise_time;
    }

    public int getCorrect_count() {
        return correct_count;
    }

    public void setCorrect_count(int correct_count) {
        this.correct_count = correct_count;
    }

    /**
     * Divides by the stored all_count, so the result can pass 100 if the counts disagree. For
     * example, 7 correct of 9 gives 77.78, which Math.round turns into 78.0. A total of 0 returns
     * 0.0.
     */
    public double getCorrectRate(){
        return all_count!=0?Math.round(correct_count*100.0/all_count):0.0;
    }

    /**
     * Rounded separately from the correct rate, so the two need not add to 100.
     */
    public double getErrorRate(){
        return all_count!=0?Math.round(error_count*100.0/all_count):0.0;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public String getExercise_submit_time() {
        // Returns "" when StringUtils.isEmpty reports the value empty; otherwise it splits on
        // single spaces and keeps the first piece. A value with no space comes back whole, and one
        // that starts with a space gives "". The field keeps the full text.
        return StringUtils.isEmpty(exercise_submit_time)?"":exercise_submit_time.split(" ")[0];
    }

    public void setExercise_submit_time(String exercise_submit_time) {
        // Stores the full value; only the getter cuts it.
        this.exercise_submit_time = exercise_submit_time;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }

    public int getExercise_knowledge_count() {
        return exercise_knowledge_count;
    }

    public void setExercise_knowledge_count(int exercise_knowledge_count) {
        this.exercise_knowledge_count = exercise_knowledge_count;
    }

    public String getExercise_actual_time() {
        return exercise_actual_time;
    }

    public void setExercise_actual_time(String exercise_actual_time) {
        this.exercise_actual_time = exercise_actual_time;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public List<ExerciseItem> getExercise() {
        return exercise;
    }

    public void setExercise(List<ExerciseItem> exercise) {
        this.exercise = exercise;
    }


}
