/*
 * Mutable holder for a package name and top activity name, both initialised non-null.
 */
package com.jalrono.student.bean;

public class TopActivityInfo {
    public String packageName = "";
    public String topActivityName = "";

    public TopActivityInfo() {
    }
}
