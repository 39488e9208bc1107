package com.jalrono.student.emoji;

import android.text.Editable;

/**
 * 
 * @ClassName: OnSendClickListener
 * @Description: 点击发送按钮的事件监听
 * 
 */
public interface OnSendClickListener {
	/**
	 * 
	 * @Title: onClickSendButton
	 * @Description:单击发送消息按钮
	 * @param text
	 * @return void
	 */
	void onClickSendButton(Editable text);

	/**
	 * 
	 * @Title: onClickFlagButton
	 * @Description:单击展开按钮
	 * @return void
	 */
	void onClickFlagButton();

}
