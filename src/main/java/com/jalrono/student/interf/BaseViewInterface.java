/*
 * Two no-argument setup callbacks, one for data and one for views.
 */
package com.jalrono.student.interf;

public interface BaseViewInterface {

	void initData();

	void initView();

}
