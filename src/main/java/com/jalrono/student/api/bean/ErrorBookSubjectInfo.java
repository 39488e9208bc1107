/*
 * Pairs a subject_parent id and name, both set by the constructor, with two int counts that start
 * at 0 and are filled in later through setters; the bean is Serializable and every getter returns
 * its field as stored.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ErrorBookSubjectInfo implements Serializable {

    /**
     * This is the only constructor, so Java supplies no no-argument one; code that builds the bean
     * by reflection through a no-argument constructor cannot create it.
     */
    public ErrorBookSubjectInfo(int subject_parent_id,String subject_parent_name){
        this.subject_parent_id=subject_parent_id;
        this.subject_parent_name= subject_parent_name;
    }

    private int subject_parent_id;
    private String subject_parent_name;
    /**
     * Both counts stay 0 until set, and nothing here ties them to each other or to any list.
     */
    private int error_question_book_count;
    private int error_question_collect_count;

    public int getSubject_parent_id() {
        return subject_parent_id;
    }

    public void setSubject_parent_id(int subject_parent_id) {
        this.subject_parent_id = subject_parent_id;
    }

    public String getSubject_parent_name() {
        return subject_parent_name;
    }

    public void setSubject_parent_name(String subject_parent_name) {
        this.subject_parent_name = subject_parent_name;
    }

    public int getError_question_book_count() {
        return error_question_book_count;
    }

    public void setError_question_book_count(int error_question_book_count) {
        this.error_question_book_count = error_question_book_count;
    }

    public int getError_question_collect_count() {
        return error_question_collect_count;
    }

    public void setError_question_collect_count(int error_question_collect_count) {
        this.error_question_collect_count = error_question_collect_count;
    }
}
