/*
 * Serializable class with no fields or methods of its own.
 */
package com.jalrono.student.app.bean;

import java.io.Serializable;

public class Book implements Serializable {
}
