/*
 * Links MessageSettingFragment's four ToggleButton fields to views in the inflated layout and
 * clears them again. The constructor finds each view by id and assigns it; Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls the fields
 * and its own target, so a second call throws IllegalStateException.
 */
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.widget.ToggleButton;

public class MessageSettingFragment_ViewBinding implements Unbinder {
  private MessageSettingFragment target;

  @UiThread
  public MessageSettingFragment_ViewBinding(MessageSettingFragment target, View source) {
    this.target = target;

    target.mtb_show_msg_detail = Utils.findRequiredViewAsType(source, R.id.tb_show_msg_detail, "field 'mtb_show_msg_detail'", ToggleButton.class);
    target.mtb_no_show_sys_msg = Utils.findRequiredViewAsType(source, R.id.tb_no_show_sys_msg, "field 'mtb_no_show_sys_msg'", ToggleButton.class);
    target.mtb_msg_voice = Utils.findRequiredViewAsType(source, R.id.tb_msg_voice, "field 'mtb_msg_voice'", ToggleButton.class);
    target.mtb_msg_shock = Utils.findRequiredViewAsType(source, R.id.tb_msg_shock, "field 'mtb_msg_shock'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtb_show_msg_detail = null;
    target.mtb_no_show_sys_msg = null;
    target.mtb_msg_voice = null;
    target.mtb_msg_shock = null;
  }
}
