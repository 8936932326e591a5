/*
 * Offers three share targets in a bottom popup and reports the chosen one to a caller-supplied
 * Handler as a Message whose what is WeChat, QQ or Sina and whose obj holds a matching name
 * string. The window dismisses itself after any choice or the cancel button. The constructor only
 * builds and configures the window, so the caller must show it.
 */
package com.bradano.dongda.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dongda.R;

public class SharePopuWindow extends PopupWindow implements View.OnClickListener {

	private LinearLayout wx_friend, QQFriend, window_sina;
	private TextView customer_dismiss;
	Activity context;
	/**
	 * Values placed in Message.what so the handler can switch on the chosen target.
	 */
	public static final int WeChat = 911;
	public static final int QQ = 912;
	public static final int Sina = 913;

	private Handler handler;
	View view;

	public SharePopuWindow(Activity context, Handler handler) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_share_window, null);
		this.handler = handler;
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mypopwindow_anim_style);
		// A transparent background lets the layout draw its own look while still allowing the
		// focused popup to close on outside touches.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		QQFriend = (LinearLayout) view.findViewById(R.id.window_QQ);
		QQFriend.setOnClickListener(this);
		wx_friend = (LinearLayout) view.findViewById(R.id.window_wx);
		wx_friend.setOnClickListener(this);
		window_sina = (LinearLayout) view.findViewById(R.id.window_sina);
		window_sina.setOnClickListener(this);
		customer_dismiss = (TextView) view.findViewById(R.id.customer_dismiss);
		customer_dismiss.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == QQFriend) {
			// obtainMessage ties the message to this handler, so sendMessage delivers it to the
			// caller's handleMessage on the handler's thread.
			Message msg = handler.obtainMessage();
			msg.obj = "QQFriend";
			msg.what = QQ;
			handler.sendMessage(msg);
			dismiss();
		}
		if (v == wx_friend) {
			Message msg = handler.obtainMessage();
			msg.obj = "WeChat";
			msg.what = WeChat;
			handler.sendMessage(msg);
			dismiss();
		}
		if (v == window_sina) {
			Message msg = handler.obtainMessage();
			msg.obj = "Sina";
			msg.what = Sina;
			handler.sendMessage(msg);
			dismiss();
		}
		// Cancel closes the window without sending any message.
		if (v == customer_dismiss) {
			dismiss();
		}

	}
}
