/*
 * Holds one sub-question id and its answers as a list of strings that starts empty, so a part with
 * nothing entered yields an empty list, not null, unless a setter later stores null.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamAnswerQuestionSmall implements Serializable{
    int exam_question_small_id;
    List<String> exam_question_small_answer = new ArrayList<>();

    public int getExam_question_small_id() {
        return exam_question_small_id;
    }

    public void setExam_question_small_id(int exam_question_small_id) {
        this.exam_question_small_id = exam_question_small_id;
    }

    public List<String> getExam_question_small_answer() {
        return exam_question_small_answer;
    }

    public void setExam_question_small_answer(List<String> exam_question_small_answer) {
        this.exam_question_small_answer = exam_question_small_answer;
    }
}
