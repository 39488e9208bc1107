/*
 * Represents one image tied to an exam student, with an id, an order and a URL. There is no
 * no-argument constructor, so every instance starts from a URL. The getter puts a fixed base
 * address in front of the stored value only when the image has a positive id.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ExamStudentImg implements Serializable {

    int exam_student_img_id;

    int exam_student_id;

    int exam_student_img_order;

    String exam_student_img_url;

    public ExamStudentImg(String exam_student_img_url) {
        this.exam_student_img_url = exam_student_img_url;
        // Sets the id to 0 explicitly, so a newly built image returns its URL unchanged until an
        // id above zero is set.
        this.exam_student_img_id=0;
    }

    public int getExam_student_img_id() {
        return exam_student_img_id;
    }

    public void setExam_student_img_id(int exam_student_img_id) {
        this.exam_student_img_id = exam_student_img_id;
    }

    public int getExam_student_img_order() {
        return exam_student_img_order;
    }

    public void setExam_student_img_order(int exam_student_img_order) {
        this.exam_student_img_order = exam_student_img_order;
    }

    public String getExam_student_img_url() {
        // The prefix is added only when the value is not the empty string and the id is above 0.
        // For example, id 5 with "a.jpg" gives the base followed by "a.jpg", and id 0 returns
        // "a.jpg" as is. A null value with a positive id yields the base followed by the text
        // null. The field itself is never rewritten, so repeated calls do not stack the prefix.
        return !"".equals(exam_student_img_url)&&exam_student_img_id>0?"https://statics.example/"+exam_student_img_url:exam_student_img_url;
    }

    public void setExam_student_img_url(String exam_student_img_url) {
        this.exam_student_img_url = exam_student_img_url;
    }

    public int getExam_student_id() {
        return exam_student_id;
    }

    public void setExam_student_id(int exam_student_id) {
        this.exam_student_id = exam_student_id;
    }
}
