package com.jalrono.student.api.bean;

/**
 * JSON body of the .docx export requests (error-book/down-load and error-question/down-load).
 * Flags are "0" or "1"; order is "asc" or "desc". Fields never set are left out by Gson.
 */
public class ErrorQuestionReportSubmit {

    // 练习错题id
    String[] questions;
    // 错题本id
    String[] error_question_book_ids;
    // 题干
    String question;
    // 答案
    String answer;
    // 解析
    String analysis;
    // 标签
    String tag;
    // 原题
    String original;
    // 备注
    String remark;
    // 反思
    String think;
    // 排序
    String order;

    public void setQuestions(String[] questions) {
        this.questions = questions;
    }

    public void setError_question_book_ids(String[] error_question_book_ids) {
        this.error_question_book_ids = error_question_book_ids;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setThink(String think) {
        this.think = think;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
