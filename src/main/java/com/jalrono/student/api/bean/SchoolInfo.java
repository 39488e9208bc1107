/*
 * Holds a school's id and name as strings, with getters only and no setters; Serializable.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class SchoolInfo implements Serializable {

    String school_id;
    String school_name;

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }
}
