/*
 * Serializable record of an image's display URL and original URL, optionally carrying its own id
 * and the id of the error-question-book entry it belongs to.
 */
package com.jalrono.student.app.bean;

import java.io.Serializable;

public class ImgBean implements Serializable {
    int error_question_book_id;
    int id;
    String img_url;
    String original_img_url;

    public int getError_question_book_id() {
        return error_question_book_id;
    }

    public void setError_question_book_id(int error_question_book_id) {
        this.error_question_book_id = error_question_book_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes the book entry id first and the image id second; passing them the other way round
     * swaps the two fields.
     */
    public ImgBean(int error_question_book_id, int id, String img_url, String original_img_url) {
        this.id = id;
        this.error_question_book_id = error_question_book_id;
        this.img_url = img_url;
        this.original_img_url = original_img_url;
    }
    /**
     * Only the URLs are set; both ids stay at the int default 0.
     */
    public ImgBean(String img_url, String original_img_url) {
        this.img_url = img_url;
        this.original_img_url = original_img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOriginal_img_url() {
        return original_img_url;
    }

    public void setOriginal_img_url(String original_img_url) {
        this.original_img_url = original_img_url;
    }
}
