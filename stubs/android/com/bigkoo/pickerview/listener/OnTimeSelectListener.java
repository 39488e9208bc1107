package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for OnTimeSelectListener of Android-PickerView (com.bigkoo.pickerview), which is not
 * served in a form that builds here. Written from this app's callers: told the picked date when
 * the user confirms; v is the confirm button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
