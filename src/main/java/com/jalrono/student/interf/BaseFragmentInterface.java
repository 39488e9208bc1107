/*
 * Two setup callbacks: one for data, and one that receives the root View.
 */
package com.jalrono.student.interf;

import android.view.View;

public interface BaseFragmentInterface {

	void initData();

	void initView(View mRootView);

}
