/*
 * Holds one answer entry linked to an error_question_book_id: its own id, two image paths and a
 * text. The two image getters build full addresses on the media host from the stored paths, while
 * the setters and the text getter keep values exactly as given.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ErrorQuestionBookAnswerInfo implements Serializable {
    int error_question_book_answer_id;
    int error_question_book_id;
    /**
     * 正确答案
     */
    String error_question_book_answer_img;
    /**
     * 分析步骤
     */
    String error_question_book_answer_text;

    String error_question_book_answer_original_img;

    public String getError_question_book_answer_original_img() {
        // Prepends the media host on every read without storing it, and returns null or empty
        // values unchanged. So setting a.png reads back as the host prefix plus a.png, while the
        // field still holds a.png.
        return error_question_book_answer_original_img==null||error_question_book_answer_original_img.isEmpty()?error_question_book_answer_original_img:"https://media.example/"+error_question_book_answer_original_img;
    }

    public void setError_question_book_answer_original_img(String error_question_book_answer_original_img) {
        this.error_question_book_answer_original_img = error_question_book_answer_original_img;
    }

    public int getError_question_book_answer_id() {
        return error_question_book_answer_id;
    }

    public void setError_question_book_answer_id(int error_question_book_answer_id) {
        this.error_question_book_answer_id = error_question_book_answer_id;
    }

    public int getError_question_book_id() {
        return error_question_book_id;
    }

    public void setError_question_book_id(int error_question_book_id) {
        this.error_question_book_id = error_question_book_id;
    }

    public String getError_question_book_answer_img() {
        // Follows the same rule as the original-image getter: the prefix is added on each call and
        // never saved.
        return error_question_book_answer_img==null||error_question_book_answer_img.isEmpty()?error_question_book_answer_img:"https://media.example/"+error_question_book_answer_img;
    }

    public void setError_question_book_answer_img(String error_question_book_answer_img) {
        this.error_question_book_answer_img = error_question_book_answer_img;
    }

    public String getError_question_book_answer_text() {
        return error_question_book_answer_text;
    }

    public void setError_question_book_answer_text(String error_question_book_answer_text) {
        this.error_question_book_answer_text = error_question_book_answer_text;
    }
}
