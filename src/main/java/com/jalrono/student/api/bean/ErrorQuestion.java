/*
 * Holds one question entry as a mutable Serializable bean: ids, a knowledge name, question text
 * and analysis, a collect flag with its id and image, and a list of OptionInfo. Every getter
 * except the image getter returns its field unchanged. The image getter turns a stored relative
 * path into a full address on the media host and saves that result back into the field.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestion implements Serializable {
    int company_id;
    int campus_id;
    int subject_id;
    String knowledge_name;
    String question_small_content;
    String question_analysis;
    /**
     * is_collect is an int flag, while error_question_collect_id, question_id and q_count are kept
     * as strings, so numeric text is never parsed here.
     */
    int is_collect;
    String error_question_collect_id;
    String error_question_collect_img;
    String question_id;
    String collect_time;
    String q_count;
    /**
     * Serializing the bean also needs this list and each OptionInfo in it to be serializable.
     */
    List<OptionInfo> options;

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

    public String getKnowledge_name() {
        return knowledge_name;
    }

    public void setKnowledge_name(String knowledge_name) {
        this.knowledge_name = knowledge_name;
    }

    public String getQuestion_small_content() {
        return question_small_content;
    }

    public void setQuestion_small_content(String question_small_content) {
        this.question_small_content = question_small_content;
    }

    public String getQuestion_analysis() {
        return question_analysis;
    }

    public void setQuestion_analysis(String question_analysis) {
        this.question_analysis = question_analysis;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getError_question_collect_id() {
        return error_question_collect_id;
    }

    public void setError_question_collect_id(String error_question_collect_id) {
        this.error_question_collect_id = error_question_collect_id;
    }

    public String getError_question_collect_img() {
        // Null and empty values skip the prefix and are returned as they are.
        if (null != error_question_collect_img && !error_question_collect_img.equals("")) {
            // already a full URL on the image host
            if (error_question_collect_img.indexOf("media.example") > 0) {
                return error_question_collect_img;
            }
            // The prefixed value is written back into the field, so this getter changes state.
            // With the value photo.jpg, the first call stores and returns the host prefix plus
            // photo.jpg. A later call finds the host name at index 8 and returns the value
            // unchanged.
            error_question_collect_img = "https://media.example/" + error_question_collect_img;
        }
        return error_question_collect_img;
    }

    public void setError_question_collect_img(String error_question_collect_img) {
        this.error_question_collect_img = error_question_collect_img;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getQ_count() {
        return q_count;
    }

    public void setQ_count(String q_count) {
        this.q_count = q_count;
    }

    public List<OptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<OptionInfo> options) {
        this.options = options;
    }
}
