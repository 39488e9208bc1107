package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * The student's sitting of an exam (ExamReport.exam_student). exam_student_actual_time is in hours,
 * as text like "0.4".
 */
public class ExamStudent implements Serializable {

    int exam_student_id;
    String exam_student_actual_time;
    String updated_at;
    ExamInfo exam;

    public ExamInfo getExam() {
        return exam;
    }

    public String getExam_student_actual_time() {
        return exam_student_actual_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
