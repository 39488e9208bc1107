/*
 * Wraps a single list of question-type records; the list is null until setExam_question_types is
 * called, and it is shared with callers rather than copied.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionResult implements Serializable {

    List<ExamQuestionType> exam_question_types;

    public List<ExamQuestionType> getExam_question_types() {
        return exam_question_types;
    }

    public void setExam_question_types(List<ExamQuestionType> exam_question_types) {
        this.exam_question_types = exam_question_types;
    }
}
