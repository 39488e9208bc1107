/*
 * Wraps a list of SubjectInfo entries that starts empty, so getSubject returns a list that is not
 * null unless setSubject was given null.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySubjectResult implements Serializable {


    List<SubjectInfo> subject = new ArrayList<>();

    public List<SubjectInfo> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectInfo> subject) {
        this.subject = subject;
    }
}
