package com.jalrono.student.base;

/**
 * Represents a generic Presenter in the MVP (Model View Presenter) pattern,
 * this interface is used as a base for all presenters in the application
 */
public interface BasePresenter {
}
