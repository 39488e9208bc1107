package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for OnOptionsSelectListener of Android-PickerView (com.bigkoo.pickerview), which is
 * not served in a form that builds here. Written from this app's callers: told the picked
 * position in each of the (up to three) linked option lists when the user confirms; v is the
 * confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
