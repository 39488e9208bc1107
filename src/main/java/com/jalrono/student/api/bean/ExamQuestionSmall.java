/*
 * Holds one sub-question of an exam question as a student answered it: ids that link it to the
 * exam question and the question bank, the student's answer, the possible and awarded scores, a
 * correctness flag, string timestamps, the content, its knowledge-point records, the answer
 * options and an Answer. Every member is a plain getter/setter pair with no logic. Because the
 * class is Serializable, serializing it also serializes the nested lists and the Answer, so their
 * element types need to be serializable as well.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamQuestionSmall implements Serializable {

    int exam_question_small_id;
    int exam_question_id;
    int question_id;
    int question_small_id;
    String exam_question_small_answer; //学生答案
    /**
     * Possible score for this sub-question; it is kept apart from the awarded score below, and no
     * code here checks that the awarded score stays within it.
     */
    int exam_question_small_score;
    int exam_question_small_actual_score;
    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning, so callers
     * decide how to read it.
     */
    int exam_question_small_is_right;
    /**
     * Both timestamps are kept as raw strings and are never parsed here.
     */
    String created_at;
    String updated_at;
    String question_small_content;
    /**
     * Null until a setter supplies a list.
     */
    List<ExamQuestionSmallKnowledge> exam_question_small_knowledge;
    /**
     * Starts as an empty list, so the getter returns a non-null list until
     * setQuestion_small_answer_option is called with null.
     */
    List<OptionInfo> question_small_answer_option=new ArrayList<>();
    /**
     * Null until setAnswer is called.
     */
    Answer answer;



    public int getExam_question_small_id() {
        return exam_question_small_id;
    }

    public void setExam_question_small_id(int exam_question_small_id) {
        this.exam_question_small_id = exam_question_small_id;
    }

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(int question_small_id) {
        this.question_small_id = question_small_id;
    }

    public String getExam_question_small_answer() {
        return exam_question_small_answer;
    }

    public void setExam_question_small_answer(String exam_question_small_answer) {
        this.exam_question_small_answer = exam_question_small_answer;
    }

    public int getExam_question_small_score() {
        return exam_question_small_score;
    }

    public void setExam_question_small_score(int exam_question_small_score) {
        this.exam_question_small_score = exam_question_small_score;
    }

    public int getExam_question_small_actual_score() {
        return exam_question_small_actual_score;
    }

    public void setExam_question_small_actual_score(int exam_question_small_actual_score) {
        this.exam_question_small_actual_score = exam_question_small_actual_score;
    }

    public int getExam_question_small_is_right() {
        return exam_question_small_is_right;
    }

    public void setExam_question_small_is_right(int exam_question_small_is_right) {
        this.exam_question_small_is_right = exam_question_small_is_right;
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

    public String getQuestion_small_content() {
        return question_small_content;
    }

    public void setQuestion_small_content(String question_small_content) {
        this.question_small_content = question_small_content;
    }

    public List<ExamQuestionSmallKnowledge> getExam_question_small_knowledge() {
        return exam_question_small_knowledge;
    }

    public void setExam_question_small_knowledge(List<ExamQuestionSmallKnowledge> exam_question_small_knowledge) {
        this.exam_question_small_knowledge = exam_question_small_knowledge;
    }


    /**
     * Returns the stored list itself, so callers who add to it change this object.
     */
    public List<OptionInfo> getQuestion_small_answer_option() {
        return question_small_answer_option;
    }

    /**
     * Replaces the list reference without copying it and accepts null.
     */
    public void setQuestion_small_answer_option(List<OptionInfo> question_small_answer_option) {
        this.question_small_answer_option = question_small_answer_option;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }
}
