/*
 * Wraps the list of ExamStudentImg objects for an exam student; the list is null until set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamStudentImgResult implements Serializable {

    List<ExamStudentImg> exam_student_img;



    public List<ExamStudentImg> getExam_student_img() {
        return exam_student_img;
    }

    public void setExam_student_img(List<ExamStudentImg> exam_student_img) {
        this.exam_student_img = exam_student_img;
    }
}
