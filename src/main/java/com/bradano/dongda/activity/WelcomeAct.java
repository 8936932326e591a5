/*
 * Shows a splash screen whose content fades in while a three-second countdown runs, then opens
 * MainActivity; tapping the timer skips the wait. onCreate starts a config request whose success
 * replaces AppConfig.configBean, then reads the FIRST flag from the Sysini1 preferences. On first
 * run, a non-cancelable agreement dialog must be accepted before startCountdown runs, and
 * declining it saves the flags and ends the process. The countdown is a Runnable reposted on the
 * shared handler, and times is the state it shares with onClick, which writes it to stop further
 * ticks.
 */
package com.bradano.dongda.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bradano.action.bean.ConfigBean;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.MainListItemDialog;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.ShareUtil;

public class WelcomeAct extends Activity implements View.OnClickListener {
    private View content_view;
    ShareUtil shareUtil;
    private TextView time_ship_tv;
    /**
     * Seconds left on the splash. The value 3 gives three one-second ticks. A skip tap sets it to
     * -1 so that a tick already posted does nothing.
     */
    int times = 3;
    private boolean isShipAnim = false;
    /**
     * Set only by the permission request callbacks: true on success, false on error or failure.
     */
    private boolean shouldLoading = false;
    LoginActionImpl login;
    Dialog shouciDialog;

    /**
     * The countdown runnable is posted here, so removing this handler's callbacks in onDestroy is
     * what stops pending ticks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shouciDialog) {
            shouciDialog.dismiss();
        }
        // A countdown still pending would open the main screen after the splash is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LauncherTheme);
        super.onCreate(savedInstanceState);
        shareUtil = new ShareUtil(this);
        login = new LoginActionImpl(this);
        // A default ConfigBean is installed before the request so AppConfig.configBean is non-null
        // meanwhile; on error or failure the default stays in place.
        AppConfig.configBean = new ConfigBean();
        login.getConfig().setiRequestListener(new RequestBean.IRequestListener<ConfigBean>() {
            @Override
            public void onSuccess(String source, ConfigBean bean) {
                AppConfig.configBean = bean;
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(int ErrorNo, String strMsg) {
            }
        });
        setContentView(R.layout.act_welcome);
        SharedPreferences sharedPreferences = getSharedPreferences("Sysini1", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install takes the first-run dialog path.
        Boolean user_first = sharedPreferences.getBoolean("FIRST", true);
        // Must run before either branch, because startCountdown updates time_ship_tv.
        initView();
        if (user_first) {
            shouciToastView("");
        } else {
            startCountdown();
        }

    }


    /**
     * 初次进入提示
     *
     * @param msg
     */
    private void shouciToastView(String msg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflater m_inflater = LayoutInflater.from(this);
        View contentView_new = m_inflater.inflate(R.layout.dialog_layout_inter_shouci, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The dialog is kept in a field so the button handlers and onDestroy can dismiss it.
        shouciDialog = new MainListItemDialog(WelcomeAct.this, contentView_new, true, Gravity.CENTER,
                R.style.DialogCenterEnter);
        contentView_new.bringToFront();
        // Neither back nor a tap outside closes the dialog, so the only ways out are the agree and
        // decline views wired below.
        shouciDialog.setCancelable(false);
        shouciDialog.setCanceledOnTouchOutside(false);
        // Exceptions while building the dialog are printed and swallowed; on this path
        // startCountdown is reached only from the agree handler.
        try {
            shouciDialog.show();
            String text = getString(R.string.txt_privacy_tips_1);
            String str = text + "\n简述权限:\n(1)为识别您的设备并预防恶意程序及反作弊、提高服务安全性、保障运营质量及效率，我们会收集您的设备信息 (包括IMEI、设备序列号、OAID、MEID、Android IDIMSI、GUID、MAC地址、SIM卡序列号,设备序列号)、已安装APP信息或运行中的进程信息。\n" +
                    "(2)为实现垃圾清理与运行加速功能，我们将请求您的存储权限获取外置存储信息(SD卡数据)，用以检查手机CPU、内存和SD卡情况。" +
                    "(5)当你播放视频等内容时，为了适配你的设备状态，我们会调用设备的重力、加速度等传感器信息，以识别你的设备横竖屏状态。";

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            spannableBuilder.append(str);
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeAct.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shop.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }
            };
            final ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeAct.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shop.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }
            };
            // These offsets count from the start of the txt_privacy_tips_1 text, so changing that
            // resource's wording moves which characters the two links cover.
            spannableBuilder.setSpan(clickableSpan, 40, 40 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(clickableSpan1, 47, 47 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            spannableBuilder.setSpan(foregroundColorSpan, 40, 40 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(foregroundColorSpan1, 47, 47 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv_hint_2 = (TextView) contentView_new.findViewById(R.id.tv_hint_2);
            TextView tv_hint_1 = (TextView) contentView_new.findViewById(R.id.tv_hint_1);
            TextView cb_service_rules = (TextView) contentView_new.findViewById(R.id.cb_service_rules);
            TextView tv_tips = (TextView) contentView_new.findViewById(R.id.tv_tips);
            CheckBox iv_check = (CheckBox) contentView_new.findViewById(R.id.iv_check);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // In this sentence index 9 is the first bracket of 《用户协议》 and index 16 the first
            // bracket of 《隐私政策》, each six characters long.
            builder.append("我已阅读并同意优品《用户协议》和《隐私政策》");
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeAct.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shop.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }
            };
            final ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeAct.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shop.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }
            };
            // Covers indices 9 to 14, the whole bracketed agreement title; with
            // SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge would not join the link.
            builder.setSpan(clickableSpan2, 9, 9 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Covers indices 16 to 21, the bracketed privacy title, which ends the string of 22
            // characters.
            builder.setSpan(clickableSpan3, 16, 16 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            builder.setSpan(foregroundColorSpan2, 9, 9 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundColorSpan3, 16, 16 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());//设置这个才会响应点击事件
            tv_tips.setText(builder);
            cb_service_rules.setMovementMethod(LinkMovementMethod.getInstance());//设置这个才会响应点击事件
            cb_service_rules.setText(spannableBuilder);


            tv_hint_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing requires the checkbox; when it is unchecked a toast is shown and
                    // the dialog stays open.
                    if (!iv_check.isChecked()) {
                        ToastUtil.showToast(WelcomeAct.this, "请勾选并同意优品《用户协议》和《隐私政策》！");
                    } else {
                        SharedPreferences spPreferences = getSharedPreferences("Sysini1", Context.MODE_PRIVATE);
                        //存入数据
                        SharedPreferences.Editor editor = spPreferences.edit();
                        // FIRST becomes false so later launches skip the dialog and go straight to
                        // the countdown; each commit writes to disk synchronously.
                        editor.putBoolean("FIRST", false).commit();
                        editor.putBoolean("PrivacyAgreement", false).commit();
                        // The countdown starts only after consent is stored, so the main screen
                        // cannot open before the user agrees.
                        startCountdown();
                        shouciDialog.dismiss();
                    }
                }
            });

            tv_hint_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences spPreferences = getSharedPreferences("Sysini1", Context.MODE_PRIVATE);
                    //存入数据
                    SharedPreferences.Editor editor = spPreferences.edit();
                    // Declining keeps FIRST true so the dialog appears again on the next launch.
                    editor.putBoolean("FIRST", true).commit();
                    editor.putBoolean("PrivacyAgreement", true).commit();
                    shouciDialog.dismiss();
                    // Ends the whole process rather than just finishing this activity.
                    System.exit(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The view that receives the fade-in animation.
        content_view = findViewById(R.id.cl_payment_type);
        time_ship_tv = findViewById(R.id.tv_timer);
        // Shows the starting value, such as "3s", before the first tick after one second.
        time_ship_tv.setText(times + "s");
        time_ship_tv.setOnClickListener(this);
        // Fades from half to full opacity over two seconds; fillAfter keeps the view fully opaque
        // once it ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content_view.setAnimation(alphaAnimation);
    }

    private void startCountdown() {
        // Logs the push registration ID before scheduling the first tick.
        MyLog.logResponse("Jpush  RegisterId>>>>>>>>>>>>>" + JPushInterface.getRegistrationID(WelcomeAct.this));

        // count down once per second, then open the main screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With times at 3, the ticks at 1 s and 2 s show "2s" and "1s", and the tick at 3
                // s reaches 0 and opens the main screen.
                times--;
                if (times == 0) {
                    OpenActivity();
                } else if (times > 0) {
                    time_ship_tv.setText(times + "s");
                    // Reposts this same Runnable, keeping a single chain of ticks one second
                    // apart.
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void OpenActivity() {
        MyUtil.OpenActivityWithAnim(this, new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }


    /**
     * 获取权限
     */
    private void getPermissison() {
        // Registers callbacks on the permission request that record its outcome in shouldLoading:
        // true only on success.
        login.getPermisson().setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String source, Object object) {
                shouldLoading = true;
            }

            @Override
            public void onError(String error) {
                shouldLoading = false;
            }

            @Override
            public void onFailure(int ErrorNo, String strMsg) {
                shouldLoading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Set before opening so any tick already posted is ignored, as traced in startCountdown.
        times = -1;
        OpenActivity();
    }

}
