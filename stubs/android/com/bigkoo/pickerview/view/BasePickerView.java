package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served in a
 * form that builds here: what the option and the date picker share. Each shows its lists in an
 * AlertDialog with a cancel and a confirm button, styled from the builder's settings.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;
    }

    protected AlertDialog.Builder newDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (mPickerOptions.textContentTitle != null) {
            TextView title = new TextView(context);
            title.setText(mPickerOptions.textContentTitle);
            title.setGravity(Gravity.CENTER);
            int padding = dp(12);
            title.setPadding(padding, padding, padding, padding);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeTitle > 0 ? mPickerOptions.textSizeTitle : 18);
            builder.setCustomTitle(title);
        }
        return builder;
    }

    /** Colours and sizes the buttons; call after the dialog is shown (they exist only then). */
    protected void styleButtons(AlertDialog dialog) {
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (mPickerOptions.textColorConfirm != null && confirm != null) {
            confirm.setTextColor(mPickerOptions.textColorConfirm);
        }
        if (mPickerOptions.textColorCancel != null && cancel != null) {
            cancel.setTextColor(mPickerOptions.textColorCancel);
        }
        if (mPickerOptions.textSizeSubmitCancel > 0) {
            if (confirm != null) {
                confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
            }
            if (cancel != null) {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
            }
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public abstract void show();
}
