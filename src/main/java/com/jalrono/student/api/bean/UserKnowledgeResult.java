/*
 * Wraps a KnowledgeInfo list under one data field; the list reference is stored and returned as
 * is, null until set.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student`s knowledge points information.
 */
public class UserKnowledgeResult implements Serializable {

    List<KnowledgeInfo> data;

    public List<KnowledgeInfo> getData() {
        return data;
    }

    public void setData(List<KnowledgeInfo> data) {
        this.data = data;
    }
}
