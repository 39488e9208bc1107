/*
 * Reselection callback, offered both with and without a tag-title string.
 */
package com.jalrono.student.interf;

public interface OnTabReselectListener {

	void onTabReselect();

	void onTabReselect(String tagTitle);

}
