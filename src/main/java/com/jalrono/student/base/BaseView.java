/*
 * Lets a view receive its presenter and show a network error for a failure type.
 */
package com.jalrono.student.base;

public interface BaseView<Presenter extends BasePresenter> {

    void setPresenter(Presenter presenter);

    void showNetworkError(int failtype);
}
