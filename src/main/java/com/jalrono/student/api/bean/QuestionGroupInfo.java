/*
 * Names a group with an int id and a display name. The only constructor needs both, and the
 * setters can change either later.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class QuestionGroupInfo implements Serializable {

    int error_question_book_group_id;
    String error_question_book_group_name;

    /**
     * Because this is the only constructor, Java supplies no no-argument one, so every instance is
     * created with both values, even if the name passed is null.
     */
    public QuestionGroupInfo(int error_question_book_group_id, String error_question_book_group_name) {
        this.error_question_book_group_id = error_question_book_group_id;
        this.error_question_book_group_name = error_question_book_group_name;
    }

    public int getError_question_book_group_id() {
        return error_question_book_group_id;
    }

    public void setError_question_book_group_id(int error_question_book_group_id) {
        this.error_question_book_group_id = error_question_book_group_id;
    }

    public String getError_question_book_group_name() {
        return error_question_book_group_name;
    }

    public void setError_question_book_group_name(String error_question_book_group_name) {
        this.error_question_book_group_name = error_question_book_group_name;
    }
}
