/*
 * Holds a question search result: collect id, image path, a collect flag preset to 2 and a
 * QuestionInfo list; the image getter completes relative paths into full addresses and saves the
 * result back into the field.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A result of question searching.
 */
public class SearchQuestionResult implements Serializable {
    //收藏ID，搜题收藏使用
    int error_question_collect_id;

    //题目图片
    String error_question_collect_img;

    //当前所在页面是否收藏

    int is_collect = 2;

    //小题信息列表
    List<QuestionInfo> question;

    public List<QuestionInfo> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionInfo> question) {
        this.question = question;
    }

    public String getError_question_collect_img() {
        // Null and empty paths are returned as they are.
        if (null != error_question_collect_img && !error_question_collect_img.equals("")) {
            // Any value containing "http" anywhere counts as absolute; otherwise, e.g. "q/12.png",
            // the host prefix is prepended and stored, so later reads see "http" and never prefix
            // twice.
            if (error_question_collect_img.indexOf("http") >= 0) {
                //do nothing ...
            } else {
                error_question_collect_img = "https://static.example/" + error_question_collect_img;
            }
        }

        return error_question_collect_img;
    }

    public void setError_question_collect_img(String error_question_collect_img) {
        this.error_question_collect_img = error_question_collect_img;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getError_question_collect_id() {
        return error_question_collect_id;
    }

    public void setError_question_collect_id(int error_question_collect_id) {
        this.error_question_collect_id = error_question_collect_id;
    }

}
