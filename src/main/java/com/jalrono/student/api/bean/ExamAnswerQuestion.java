/*
 * Pairs one question id with the answers for its sub-question parts; the list starts empty rather
 * than null, and the getter and setter share the stored reference instead of copying it.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamAnswerQuestion implements Serializable{
    int exam_question_id;
    List<ExamAnswerQuestionSmall> question_small= new ArrayList<>();

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public List<ExamAnswerQuestionSmall> getQuestion_small() {
        return question_small;
    }

    public void setQuestion_small(List<ExamAnswerQuestionSmall> question_small) {
        this.question_small = question_small;
    }
}
