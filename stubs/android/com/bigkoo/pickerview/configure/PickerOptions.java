package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served in a
 * form that builds here: the settings a builder collects and its picker dialog reads. A null
 * colour or a size of 0 means "not set" (the dialog's default is used).
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle;
    public int textSizeTitle;
    public int textSizeContent;
    public int textSizeSubmitCancel;
    public Integer textColorCenter;
    public Integer dividerColor;
    public Integer textColorCancel;
    public Integer textColorConfirm;
}
