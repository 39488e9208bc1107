/*
 * Groups a list of answered questions under one question-type id; the list starts empty, so it can
 * be appended to at once, and both accessors pass the same list reference without copying.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamAnswer implements Serializable{
    int exam_question_type_id;
    List<ExamAnswerQuestion> question= new ArrayList<>();

    public int getExam_question_type_id() {
        return exam_question_type_id;
    }

    public void setExam_question_type_id(int exam_question_type_id) {
        this.exam_question_type_id = exam_question_type_id;
    }

    public List<ExamAnswerQuestion> getQuestion() {
        return question;
    }

    public void setQuestion(List<ExamAnswerQuestion> question) {
        this.question = question;
    }
}
