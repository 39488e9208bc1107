/*
 * Describes one answer option: its name, content, a right flag, two timestamps and a local
 * selection flag. getOption builds display text from the name and the content.
 */
package com.jalrono.student.api.bean;

import com.jalrono.student.util.HTMLUtil;

import java.io.Serializable;

public class OptionInfo implements Serializable {


    String question_small_id;
    /**
     * An int flag, not a boolean. Nothing in this class reads it, so how it is encoded is up to
     * callers.
     */
    int is_right;
    String option_content;
    String option_name;

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    String created_at;
    String updated_at;
    /**
     * Local state that defaults to false; only setSelected changes it.
     */
    boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(String question_small_id) {
        this.question_small_id = question_small_id;
    }

    public String getOption_content() {
        return option_content;
    }


    /**
     * Joins option_name, two spaces, and option_content after HTMLUtil.replaceImgTag has processed
     * it. A null option_name shows up as the text "null" through string concatenation.
     */
    public String getOption() {
        return option_name+"  "+ HTMLUtil.replaceImgTag(option_content);
    }

    public void setOption_content(String option_content) {
        this.option_content = option_content;
    }

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }
}
