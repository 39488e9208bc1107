/*
 * Carries an exam submission: the time taken as a double, the exam student id and a list of
 * ExamAnswer entries. Unlike the other beans here it does not implement Serializable.
 */
package com.jalrono.student.api.bean;

import java.util.ArrayList;
import java.util.List;

public class ExamSubmit {


    double exam_student_actual_time;
    int exam_student_id;
    /**
     * Starts as an empty list, so answers can be added through getExam without calling setExam
     * first.
     */
    List<ExamAnswer> exam=new ArrayList<>();


    public double getExam_student_actual_time() {
        return exam_student_actual_time;
    }

    public void setExam_student_actual_time(double exam_student_actual_time) {
        this.exam_student_actual_time = exam_student_actual_time;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }

    public List<ExamAnswer> getExam() {
        return exam;
    }

    public void setExam(List<ExamAnswer> exam) {
        this.exam = exam;
    }



}
