/*
 * Pairs a subject id with its full name.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * A subject information.
 */
public class SubjectInfo implements Serializable {
    int subject_id;
    String subject_full_name;

    /**
     * Declaring this constructor removes the default no-argument one, so every instance must be
     * created with both values; setters can still change either later.
     */
    public SubjectInfo(int subject_id, String subject_full_name) {
        this.subject_id = subject_id;
        this.subject_full_name = subject_full_name;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_full_name() {
        return subject_full_name;
    }

    public void setSubject_full_name(String subject_full_name) {
        this.subject_full_name = subject_full_name;
    }
}
