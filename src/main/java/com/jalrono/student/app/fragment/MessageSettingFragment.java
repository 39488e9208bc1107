/*
 * Keeps four message switches in step with four boolean settings stored through AppContext.
 * initData reads each key, defaulting to true, and turns its switch on or off. initWidget attaches
 * one listener per switch that writes the new state back under the same key. Each switch uses the
 * same KEY_ string in both methods, so renaming a key means changing both places.
 */
package com.jalrono.student.app.fragment;

import android.view.View;

import butterknife.BindView;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.widget.ToggleButton;

public class MessageSettingFragment extends BaseFragment {
    @BindView(R.id.tb_show_msg_detail)
    ToggleButton mtb_show_msg_detail;
    @BindView(R.id.tb_no_show_sys_msg)
    ToggleButton mtb_no_show_sys_msg;
    @BindView(R.id.tb_msg_voice)
    ToggleButton mtb_msg_voice;
    @BindView(R.id.tb_msg_shock)
    ToggleButton mtb_msg_shock;
    @Override
    protected void initData() {
        super.initData();
        // A key that was never stored reads as true, so on first use every switch shows on.
        if(AppContext.get("KEY_SHOW_MSG_DETAIL",true)){
            mtb_show_msg_detail.setToggleOn();
        }else{
            mtb_show_msg_detail.setToggleOff();
        }
        if(AppContext.get("KEY_NO_SHOW_SYS_MSG",true)){
            mtb_no_show_sys_msg.setToggleOn();
        }else{
            mtb_no_show_sys_msg.setToggleOff();
        }
        if(AppContext.get("KEY_MSG_VOICE",true)){
            mtb_msg_voice.setToggleOn();
        }else{
            mtb_msg_voice.setToggleOff();
        }
        if(AppContext.get("KEY_MSG_SHOCK",true)){
            mtb_msg_shock.setToggleOn();
        }else{
            mtb_msg_shock.setToggleOff();
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Each change is written at once; there is no separate save step.
        mtb_show_msg_detail.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppContext.set("KEY_SHOW_MSG_DETAIL",on);
            }
        });
        mtb_no_show_sys_msg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppContext.set("KEY_NO_SHOW_SYS_MSG",on);
            }
        });
        mtb_msg_voice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppContext.set("KEY_MSG_VOICE",on);
            }
        });
        mtb_msg_shock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppContext.set("KEY_MSG_SHOCK",on);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_setting;
    }
}
