/*
 * Carries a device number, a list of question ids and one error-question collection id, with a
 * plain getter and setter for each.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ImgQuestionBindSubmit implements Serializable {


    String device_num;
    /**
     * Holds boxed Integer ids. The list is null until set, and the setter stores the reference it
     * is given.
     */
    List<Integer> question_id;
    int error_question_collect_id;

    public List<Integer> getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(List<Integer> question_id) {
        this.question_id = question_id;
    }

    public int getError_question_collect_id() {
        return error_question_collect_id;
    }

    public void setError_question_collect_id(int error_question_collect_id) {
        this.error_question_collect_id = error_question_collect_id;
    }


    public String getDevice_num() {
        return device_num;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }
}
