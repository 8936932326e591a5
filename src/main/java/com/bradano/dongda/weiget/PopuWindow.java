/*
 * Shows a full-screen sex picker as soon as it is constructed: each of three option rows marks its
 * dot through a ChooseViewGrop and stores a code in sex, and the confirm button passes the current
 * code to the hosting context before dismissing. The context given to the constructor must
 * implement CallChooseSex, since it is cast to that interface to receive the result. Cancel, or a
 * touch outside the window, closes it without any callback.
 */
package com.bradano.dongda.weiget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dongda.R;

public class PopuWindow extends PopupWindow implements View.OnClickListener {

    private ImageView iv_choose_man, iv_choose_woman, iv_choose_secret;
    private LinearLayout ll_man, ll_woman, ll_secret;
    private TextView tv_sure, tv_cancel;
    private ChooseViewGrop chooseViewGrop;
    private CallChooseSex callChooseSex;
    /**
     * Starts as the constructor's value, so confirming without tapping any option hands back that
     * value unchanged.
     */
    private String sex;
    private int current;

    public PopuWindow(Context context, TextView parent, String sex) {
        super(parent, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT );
        View view = View.inflate( context, R.layout.sex_popu, null);
        // The whole view fades in while the inner panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_sex);
        ll_main.startAnimation( AnimationUtils.loadAnimation( context, R.anim.push_bottom_in_2));
        // A context that does not implement CallChooseSex makes this cast throw
        // ClassCastException.
        callChooseSex = (CallChooseSex) context;
        this.sex = sex;
        iv_choose_man = (ImageView) view.findViewById(R.id.iv_choose_man);
        iv_choose_woman = (ImageView) view.findViewById(R.id.iv_choose_woman);
        iv_choose_secret = (ImageView) view.findViewById(R.id.iv_choose_secret);

        ll_man = (LinearLayout) view.findViewById(R.id.ll_man);
        ll_woman = (LinearLayout) view.findViewById(R.id.ll_woman);
        ll_secret = (LinearLayout) view.findViewById(R.id.ll_secret);

        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        ll_man.setOnClickListener(this);
        ll_woman.setOnClickListener(this);
        ll_secret.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // All three dots are registered with the group so choose() can act on them together.
        chooseViewGrop = new ChooseViewGrop(R.mipmap.ic_feedback_dot, R.mipmap.ic_feedback_dot_gray);
        chooseViewGrop.addImageView(iv_choose_secret);
        chooseViewGrop.addImageView(iv_choose_man);
        chooseViewGrop.addImageView(iv_choose_woman);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outside-touchable lets the platform
        // dismiss the window on outside touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Displayed immediately, anchored to the given text view; building the object is enough to
        // show it.
        showAsDropDown( parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_man:
                chooseViewGrop.choose(iv_choose_man);
                // Codes used here: "1" for the man row, "2" for woman, "0" for the secret row.
                sex = "1";
                break;
            case R.id.ll_woman:
                chooseViewGrop.choose(iv_choose_woman);
                sex = "2";
                break;
            case R.id.ll_secret:
                chooseViewGrop.choose(iv_choose_secret);
                sex = "0";
                break;
            case R.id.tv_sure:
                // Sends whatever sex holds now, including the unchanged constructor value if no
                // row was tapped.
                callChooseSex.call_select_sex(sex);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface CallChooseSex {
        void call_select_sex(String sex);
    }

}
