package com.jalrono.student.util;

/**
 * The meaning of the orientation int is left to implementers; no constants are defined here.
 */
public interface IChangeSreenOrientation {

    void changeOrientation(int orientation);

}
