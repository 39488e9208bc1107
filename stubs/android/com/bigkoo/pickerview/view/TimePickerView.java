package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for TimePickerView of Android-PickerView (com.bigkoo.pickerview), which is not served
 * in a form that builds here. Written from this app's callers: shows a date picker (year, month,
 * day; today at first, then the last date picked) in a dialog, and confirm hands the picked day
 * (at 00:00 local time) to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    private AlertDialog mDialog;
    private DatePicker mDatePicker;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    public void show() {
        if (mDialog == null) {
            mDatePicker = new DatePicker(context);
            Calendar today = Calendar.getInstance();
            mDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
            mDialog = newDialogBuilder()
                    .setView(mDatePicker)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            mDatePicker.clearFocus();
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(),
                                    mDatePicker.getDayOfMonth());
                            if (mPickerOptions.timeSelectListener != null) {
                                mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(),
                                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE));
                            }
                        }
                    })
                    .create();
        }
        mDialog.show();
        styleButtons(mDialog);
    }
}
