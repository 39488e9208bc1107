/*
 * Empty class, separate from the account package's Campus bean.
 */
package com.jalrono.student.app.bean;

public class Campus {
}
