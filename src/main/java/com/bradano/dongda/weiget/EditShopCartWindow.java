/*
 * A bottom popup offering three share targets and a cancel button. Tapping a target sends one
 * Message to the handler given at construction and then closes the popup. The message's what is
 * WeChat, QQ or Sina, and its obj is a matching label string. Cancel only closes the popup. The
 * handler's owner tells the choices apart by these what codes.
 */
package com.bradano.dongda.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dongda.R;

public class EditShopCartWindow extends PopupWindow implements OnClickListener {

    /**
     * Message codes for the three targets, public so the handler's owner can match msg.what
     * against them.
     */
    public static final int WeChat = 911;
    public static final int QQ = 912;
    public static final int Sina = 913;

    Activity context;
    View view;
    private TextView customer_dismiss;
    private LinearLayout QQFriend;
    private LinearLayout wx_friend;
    private LinearLayout window_sina;

    /**
     * Must not be null: every target tap obtains and sends a Message through it.
     */
    private android.os.Handler handler;

    @SuppressWarnings("deprecation")
    public EditShopCartWindow(Activity context, android.os.Handler handler) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_share_window, null);
        this.handler = handler;
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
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
            // obtainMessage ties the message to this handler, so sendMessage queues it for that
            // same handler; the message is sent before dismiss runs.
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
        if (v == customer_dismiss) {

            dismiss();
        }
    }

}
