/*
 * Holds two lists of DictionaryItem, one under status and one under subject_id, as a mutable
 * Serializable bean whose getters return the lists as set, or null when never set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class DictionaryInfo implements Serializable {
    List<DictionaryItem> status;
    List<DictionaryItem> subject_id;

    public List<DictionaryItem> getStatus() {
        return status;
    }

    public void setStatus(List<DictionaryItem> status) {
        this.status = status;
    }

    public List<DictionaryItem> getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(List<DictionaryItem> subject_id) {
        this.subject_id = subject_id;
    }
}
