/*
 * Carries the data for a collect request as a mutable Serializable bean: three int ids for
 * company, campus and subject, an image string and a list of Integer question ids, all stored and
 * returned exactly as given.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionPostModel implements Serializable{
    int company_id;
    int campus_id;
    int subject_id;
    String error_question_collect_img;
    /**
     * The setter stores the list reference and the getter returns it, so a caller that changes the
     * returned list changes this model; a list never set stays null, not empty.
     */
    List<Integer> collectQuestions;

    public String getError_question_collect_img() {
        return error_question_collect_img;
    }

    public void setError_question_collect_img(String error_question_collect_img) {
        this.error_question_collect_img = error_question_collect_img;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public List<Integer> getCollectQuestions() {
        return collectQuestions;
    }

    public void setCollectQuestions(List<Integer> collectQuestions) {
        this.collectQuestions = collectQuestions;
    }
}
