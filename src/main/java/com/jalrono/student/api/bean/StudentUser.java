/*
 * Holds a student's id, school and full name, each read and written directly through its getter
 * and setter with no checks.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * A student who finished the test.
 */
public class StudentUser implements Serializable {
    /**
     * The id reads 0 until set; the two strings stay null.
     */
    int student_user_id;
    String student_school;
    /**
     * The name is stored exactly as given, with no trimming.
     */
    String student_user_full_name;
    public int getStudent_user_id() {
        return student_user_id;
    }

    public void setStudent_user_id(int student_user_id) {
        this.student_user_id = student_user_id;
    }

    public String getStudent_school() {
        return student_school;
    }

    public void setStudent_school(String student_school) {
        this.student_school = student_school;
    }

    public String getStudent_user_full_name() {
        return student_user_full_name;
    }

    public void setStudent_user_full_name(String student_user_full_name) {
        this.student_user_full_name = student_user_full_name;
    }
}
