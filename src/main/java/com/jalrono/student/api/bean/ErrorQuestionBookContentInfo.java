/*
 * Holds one content entry linked to an error_question_book_id, with its own id and two image paths
 * that the getters turn into full media host addresses on each read.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ErrorQuestionBookContentInfo implements Serializable {
    int error_question_book_content_id;
    int error_question_book_id;
    /**
     * 题干
     */
    String error_question_book_content_img;
    String error_question_book_original_img;

    public String getError_question_book_original_img() {
        // Null or empty paths come back unchanged; any other path gets the host prefix only in the
        // returned string, so the field keeps the relative path and repeated calls give the same
        // result.
        return error_question_book_original_img==null||error_question_book_original_img.isEmpty()?error_question_book_original_img:"https://media.example/"+error_question_book_original_img;
    }

    public void setError_question_book_original_img(String error_question_book_original_img) {
        this.error_question_book_original_img = error_question_book_original_img;
    }

    public int getError_question_book_content_id() {
        return error_question_book_content_id;
    }

    public void setError_question_book_content_id(int error_question_book_content_id) {
        this.error_question_book_content_id = error_question_book_content_id;
    }

    public int getError_question_book_id() {
        return error_question_book_id;
    }

    public void setError_question_book_id(int error_question_book_id) {
        this.error_question_book_id = error_question_book_id;
    }

    public String getError_question_book_content_img() {
        // Follows the same rule as the original-image getter above.
        return error_question_book_content_img==null||error_question_book_content_img.isEmpty()?error_question_book_content_img:"https://media.example/"+error_question_book_content_img;
    }

    public void setError_question_book_content_img(String error_question_book_content_img) {
        this.error_question_book_content_img = error_question_book_content_img;
    }
}
