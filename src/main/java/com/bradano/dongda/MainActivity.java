/*
 * Hosts the app's four-tab main screen, swapping four fragments in one container and showing a
 * first-run privacy consent dialog. On a fresh start initView adds all fragments hidden under tags
 * "0" to "3" and shows the first one. After recreation onCreate finds the restored fragments by
 * those same tags. Taps on the four tab layouts and calls to cutoverPage both hide all fragments,
 * show one and repaint the tab icons and labels. Each onResume re-checks the login timeout, and an
 * EventBus subscription keeps the message badge count current.
 */
package com.bradano.dongda;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.bradano.QDShopApplication;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.popwindow.MessageDialog;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.fragment.GoodsClassifyFragment;
import com.bradano.dongda.fragment.HomeFragment;
import com.bradano.dongda.fragment.MineFragment;
import com.bradano.dongda.fragment.ShopCartFragment;
import com.bradano.dongda.myinterface.ICutoverPage;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;
import com.bradano.dongda.uitls.MainListItemDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ICutoverPage so other code can ask this activity to switch tabs by a page string,
 * through cutoverPage.
 */
public class MainActivity extends AppCompatActivity implements ICutoverPage {
    FrameLayout myFragmentLayout;
    RadioGroup mainTabGroup;
    RelativeLayout myliner;

    LinearLayout layoutMain1;
    ImageView layoutMain1Img;
    TextView layoutMain1Tv;
    LinearLayout layoutMain2;
    ImageView layoutMain2Img;
    TextView layoutMain2Tv;
    LinearLayout layoutMain3;
    ImageView layoutMain3Img;
    TextView layoutMain3Tv;
    LinearLayout layoutMain4;
    ImageView layoutMain4Img;
    TextView layoutMain4Tv;

    /* 存放fragment数组 */
    private Fragment[] mFragments;
    /* fragmentTag */
    private String[] mFragmentsTAG;
    /* fragment，用于展示Fragment */
    private FragmentManager fragmentManager;
    /**
     * Reassigned before every switch because a FragmentTransaction can be committed only once;
     * mFragments and mFragmentsTAG share indexes 0 to 3, which line up with tab layouts
     * layout_main_1 to layout_main_4.
     */
    private FragmentTransaction fragmentTransaction;

    ImageView layoutMain1Line;
    ImageView layoutMain4Line;
    TextView tvMineMassage;
    /**
     * Static, so the double-back-to-exit flag is shared by every MainActivity instance; a
     * TimerTask clears it two seconds after it is set.
     */
    private static Boolean isExit = false;
    LinearLayout mainLine;
    private ShareUtil shareutil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        __bindViews();
        __bindClicks();
        ActivityManager.getInstance().addActivity(this);
        EventBusUtil.register(this);
        shareutil = new ShareUtil(this);
        // When the system recreates the activity, the FragmentManager has already restored the
        // four fragments, so they are found again by tag instead of created a second time.
        if (savedInstanceState != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            mFragments = new Fragment[4];
            mFragmentsTAG = new String[mFragments.length];
            // Tags must match the ones initView used when adding ("0" to "3"), or
            // findFragmentByTag cannot find the restored fragments.
            for (int i=0; i<mFragmentsTAG.length; i++) {
                mFragmentsTAG[i] = "" + i;
                mFragments[i] = fragmentManager.findFragmentByTag(mFragmentsTAG[i]);
                fragmentTransaction.hide(mFragments[i]);
            }
            fragmentTransaction.commit();

            /* 默认选中第一个 */
            fragmentTransaction = fragmentManager.beginTransaction();
            // Showing index 0 in a second transaction, after the hide-all commit, leaves the home
            // fragment as the only visible one.
            fragmentTransaction.show(mFragments[0]).commit();
        } else {
            initView();
        }
        // "FIRST" defaults to true when the key is missing, so a new install shows the consent
        // dialog; only the agree button writes it to false.
        SharedPreferences sp = getSharedPreferences("Sysini1", MODE_PRIVATE);
        Boolean isFirstRun = sp.getBoolean("FIRST", true);

        if (isFirstRun){   //第一次进入
        ToastView("");
        }
    }
    private MainListItemDialog dialog;
    private MessageDialog messageDialog;
    /**
     * Builds and shows the non-cancelable first-run consent dialog, with links to the agreement
     * pages and agree and decline buttons; the String argument is not read.
     */
    private void ToastView(String log) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_inter_shouci, null, false);


        // MainListItemDialog wraps the inflated layout, centred with the DialogCenterEnter style;
        // the field keeps it so the button handlers and onDestroy can dismiss it.
        dialog = new MainListItemDialog(this, view, true, Gravity.CENTER, R.style.DialogCenterEnter);
        view.bringToFront();

        // Both the back key and outside touches are blocked, so the only ways out are the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Any exception while showing or setting up the dialog is printed and the rest of the
        // set-up is skipped, leaving no button handlers attached.
        try {
            dialog.show();
            SpannableStringBuilder spannableString1 = new SpannableStringBuilder();
            // The long permission text starts with the txt_privacy_tips_1 resource, so the link
            // offsets set further down count from the start of that resource text.
            spannableString1.append(getString(R.string.txt_privacy_tips_1)+"\n"+"简述权限:"+"\n"+
                            "(1)为识别您的设备并预防恶意程序及反作弊、提高服务安全性、保障运营质量及效率，我们会收集您的设备信息 (包括IMEI、设备序列号、OAID、MEID、Android IDIMSI、GUID、MAC地址、SIM卡序列号,设备序列号)、已安装APP信息或运行中的进程信息。"+"\n"+
                            "(2)为实现垃圾清理与运行加速功能，我们将请求您的存储权限获取外置存储信息(SD卡数据)，用以检查手机CPU、内存和SD卡情况。"+"(5)当你播放视频等内容时，为了适配你的设备状态，我们会调用设备的重力、加速度等传感器信息，以识别你的设备横竖屏状态。"
                    );
            // Each ClickableSpan opens WebViewActivity with a "url" and "title" extra; this one
            // and clickableSpan3 open the user agreement page, clickableSpan1 and clickableSpan4
            // open the privacy policy.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shop.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                // Uses the paint's link colour and turns off the underline, so the link shows as
                // coloured text without the default underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shop.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            // Offsets 40 to 46 and 47 to 53 point inside txt_privacy_tips_1; if that resource
            // string changes length, the links cover different characters.
            spannableString1.setSpan(clickableSpan, 40, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(clickableSpan1, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Extra foreground spans put the same two ranges in blue, alongside the link colour
            // that updateDrawState sets.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            spannableString1.setSpan(foregroundColorSpan, 40, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(foregroundColorSpan1, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv_ok =  view.findViewById(R.id.tv_hint_2);
            TextView tv_nook =  view.findViewById(R.id.tv_hint_1);
            TextView cb_service_rules =  view.findViewById(R.id.cb_service_rules);
            TextView tv_tips =  view.findViewById(R.id.tv_tips);
            CheckBox iv_shop_check =  view.findViewById(R.id.iv_check);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // In this 22-character string, index 9 is the first 《 and index 14 is the matching 》,
            // so span 9 to 15 covers 《用户协议》; 和 sits at 15, and 16 to 22 covers 《隐私政策》 up to the
            // end.
            spannableString.append("我已阅读并同意示例《用户协议》和《隐私政策》");
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shop.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan4 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shop.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan3, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan4, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            spannableString.setSpan(foregroundColorSpan2, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan3, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without
            // it, the links would render but do nothing.
            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_tips.setText(spannableString);


            cb_service_rules.setMovementMethod(LinkMovementMethod.getInstance());
            cb_service_rules.setText(spannableString1);

            // The agree button does nothing but show a toast until the checkbox is ticked.
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean ischeck = iv_shop_check.isChecked();
                    if (!ischeck){
                        ToastUtil.showToast(MainActivity.this,"请勾选并同意示例《用户协议》和《隐私政策》！");
                    }else{
                        SharedPreferences sp = getSharedPreferences("Sysini1", MODE_PRIVATE);
                        // commit() writes synchronously, so the read of "FIRST" a few lines below
                        // already sees false.
                        sp.edit().putBoolean("FIRST",false).commit();
                        sp.edit().putBoolean("PrivacyAgreement",false).commit();
                        dialog.dismiss();

                        // Runs the three QDShopApplication init calls right after consent; a
                        // failure in any of them is printed and skips the remaining ones.
                        if (!sp.getBoolean("FIRST", true)){   //第一次进入
                            try {
                                QDShopApplication.getInstance().initBuglyUpdata();
                                QDShopApplication.getInstance().craet_filePath();
                                QDShopApplication.getInstance().initWebX5();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Declining stores FIRST=true so the dialog appears again on the next launch, then
            // ends the process.
            tv_nook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sp = getSharedPreferences("Sysini1", MODE_PRIVATE);
                    sp.edit().putBoolean("FIRST",true).commit();
                    sp.edit().putBoolean("PrivacyAgreement",true).commit();
                    dialog.dismiss();
                    System.exit(0);
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends taps on all four tab layouts to onViewClicked, which picks the tab by the view's id.
     */
    private void __bindClicks() {
        findViewById(R.id.layout_main_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.layout_main_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.layout_main_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onViewClicked(view);
            }
        });
        findViewById(R.id.layout_main_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onViewClicked(view);
            }
        });
    }

    private void stateCheck(Bundle savedInstanceState) {
    }

    /**
     * Looks up every view this class uses from activity_main; it must run after setContentView, or
     * each lookup returns null.
     */
    private void __bindViews() {
        myFragmentLayout = (FrameLayout) findViewById(R.id.myFragment_layout);
        mainLine = (LinearLayout) findViewById(R.id.main_line);
        layoutMain1Line = (ImageView) findViewById(R.id.layout_main_1_line);
        layoutMain1Img = (ImageView) findViewById(R.id.layout_main_1_img);
        layoutMain1Tv = (TextView) findViewById(R.id.layout_main_1_tv);
        layoutMain1 = (LinearLayout) findViewById(R.id.layout_main_1);
        layoutMain2Img = (ImageView) findViewById(R.id.layout_main_2_img);
        layoutMain2Tv = (TextView) findViewById(R.id.layout_main_2_tv);
        layoutMain2 = (LinearLayout) findViewById(R.id.layout_main_2);
        layoutMain3Img = (ImageView) findViewById(R.id.layout_main_3_img);
        layoutMain3Tv = (TextView) findViewById(R.id.layout_main_3_tv);
        layoutMain3 = (LinearLayout) findViewById(R.id.layout_main_3);
        layoutMain4Line = (ImageView) findViewById(R.id.layout_main_4_line);
        layoutMain4Img = (ImageView) findViewById(R.id.layout_main_4_img);
        layoutMain4Tv = (TextView) findViewById(R.id.layout_main_4_tv);
        layoutMain4 = (LinearLayout) findViewById(R.id.layout_main_4);
        mainTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        myliner = (RelativeLayout) findViewById(R.id.myliner);
        tvMineMassage = (TextView) findViewById(R.id.tv_mine_massage);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Reports the resume to the app-wide ActivityManager before the platform callback;
        // CheckLogin then runs on every return to this screen.
        ActivityManager.getInstance().onActivityResumed(this);
        super.onResume();
        CheckLogin();
    }

    @Override
    protected void onPause() {
        ActivityManager.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the ActivityManager list it joined in onCreate, and
        // unregisters from EventBus only if still registered.
        ActivityManager.getInstance().RemoveActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
        // Dismisses the consent dialog if it was ever created, so it is not left attached to a
        // destroyed window.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Every call resets the Resources configuration to defaults, which sets fontScale to 1, so the
     * system font-size setting does not scale this activity's text; tab switches call it for each
     * getColor.
     */
    @Override
    public  Resources  getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any non-default font scale triggers getResources, which pushes the configuration back to
        // defaults before the change is handled.
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /* 初始化视图 */
    private void initView() {
        HomeFragment fragment = new HomeFragment();
        GoodsClassifyFragment fragment2 = new GoodsClassifyFragment();
        ShopCartFragment fragment3 = new ShopCartFragment();
        MineFragment fragment4 = new MineFragment();
        // Fragment order fixes tab order: home at 0, classify at 1, cart at 2 and mine at 3.
        mFragments = new Fragment[4];
        mFragmentsTAG = new String[mFragments.length];

        fragmentManager = getSupportFragmentManager();

        mFragments[0] = fragment;
        mFragments[1] = fragment2;
        mFragments[2] = fragment3;
        mFragments[3] = fragment4;

        try {
            // Clears any views left in the container before the fragments are added; a failure
            // here is rethrown as a RuntimeException and stops start-up.
            if (myFragmentLayout != null) {
                myFragmentLayout.removeAllViews();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        // Every fragment is added with its index as its tag and hidden in the same transaction, so
        // switching tabs only toggles visibility and never recreates a fragment.
        for (int i = 0; i < mFragmentsTAG.length; i++) {
            mFragmentsTAG[i] = "" + i;
            /* 循环添加所有Fragment，并先全部隐藏 */
            fragmentTransaction.add(R.id.myFragment_layout, mFragments[i], mFragmentsTAG[i]).hide(mFragments[i]);
        }
        fragmentTransaction.commit();

        /* 默认选中第一个 */
        fragmentTransaction = fragmentManager.beginTransaction();
        // Starts with the home fragment visible; the tab bar's initial look comes from the layout
        // XML.
        fragmentTransaction.show(mFragments[0]).commit();
    }


    /* tabs切换监听 */

    public void onViewClicked(View view) {
        // Hides all four fragments first; the chosen case then shows one, commits, and sets the
        // red image and red_c0 colour for the active tab and the grey image and text_color for the
        // other three.
        fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1])
            .hide(mFragments[2]).hide(mFragments[3]);
        switch (view.getId()) {
            case R.id.layout_main_1:
                fragmentTransaction.show(mFragments[0]).commit();

                layoutMain1Img.setBackgroundResource(R.mipmap.main_r1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.red_c0));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));

                break;
            case R.id.layout_main_2:
                fragmentTransaction.show(mFragments[1]).commit();
                layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_r2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.red_c0));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));


                break;
            case R.id.layout_main_3:
                // The cart tab requires login; without it, LoginActivity starts and the hide-all
                // transaction is never committed, so the current fragment stays visible.
                if ((!LoginUtil.isLogin(this))) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    fragmentTransaction.show(mFragments[2]).commit();
                    layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                    layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                    layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                    layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                    layoutMain3Img.setBackgroundResource(R.mipmap.main_r3);
                    layoutMain3Tv.setTextColor(getResources().getColor(R.color.red_c0));

                    layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                    layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));

                }
                break;
            case R.id.layout_main_4:
                fragmentTransaction.show(mFragments[3]).commit();

                layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_r4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.red_c0));

                break;
        }

    }

    /**
     * 判断登陆是否超时
     */
    private void CheckLogin() {
        // Does nothing when no user is logged in. A logged-in user past the timeout gets a toast
        // and is logged out; otherwise, the user values saved in ShareUtil are copied into
        // BaseApplication's static fields.
        if (LoginUtil.isLogin(this)) {
            if (LoginUtil.CheckLoginOutTime(this)) {
                //已超时
                Toast.makeText(this, "登录超时", Toast.LENGTH_SHORT).show();

                LoginUtil.Logout(this);
                try {
                    // Removes the JPush alias after logout, passing 999 as the request sequence;
                    // any exception is printed and ignored.
                    JPushInterface.deleteAlias(this, 999);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //未超时
                BaseApplication.user_id = shareutil.GetContent("userid");
                BaseApplication.username = shareutil.GetContent("username");
                BaseApplication.user_phone = shareutil.GetContent("username");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While messageDialog is showing, the back key is swallowed; otherwise, it goes to the
        // double-press exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (messageDialog != null){
                if (messageDialog.isShowing()){
                    return true;
                }
            }
            exitBy2Click();      //调用双击退出函数

        }
        // Returns false for every key, including back, and never calls the superclass onKeyDown.
        return false;
    }


    /**
     * 双击退出函数
     */
    private void exitBy2Click(){
        // The first back press sets isExit and shows a toast; a second press before the timer
        // resets the flag ends the process. For example, presses at 0 s and 1.5 s exit, while a
        // second press at 2.5 s only shows the toast again.
        Timer tExit = null;
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, R.string.again_press, Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            // The TimerTask runs on the Timer's own thread after 2000 ms and only clears the
            // static flag, so it touches no views.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标记
        }else{
            // finish() closes this activity, then System.exit(0) ends the whole process.
            finish();
            System.exit(0);
        }
    }

    @Override
    public void cutoverPage(String pageName) {
        // Same hide-all-then-show-one approach as onViewClicked, but chosen by a page string from
        // ICutoverPage callers instead of a view id.
        fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1])
                .hide(mFragments[2]).hide(mFragments[3]);
        int page = -1;
        // Maps page strings to fragment indexes: "0"→0, "1"→1, "3"→2, "4"→3. Any other string
        // leaves page at -1, no case below matches, and the uncommitted transaction changes
        // nothing.
        switch (pageName) {
            case "0":
                page = 0;
                break;
            case "1":
                page = 1;
                break;
            case "3":
                page = 2;
                break;
            case "4":
                page = 3;
                break;
        }
        // Unlike a tap on the cart tab, index 2 here is shown without a login check.
        switch (page) {
            case 0:
                fragmentTransaction.show(mFragments[0]).commit();

                layoutMain1Img.setBackgroundResource(R.mipmap.main_r1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.colorAccent));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));

                break;
            case 1:
                fragmentTransaction.show(mFragments[1]).commit();
                layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_r2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.colorAccent));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));


                break;
            case 2:
                fragmentTransaction.show(mFragments[2]).commit();
                layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_r3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.colorAccent));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_g4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.text_color));

                break;
            case 3:
                fragmentTransaction.show(mFragments[3]).commit();

                layoutMain1Img.setBackgroundResource(R.mipmap.main_g1);
                layoutMain1Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain2Img.setBackgroundResource(R.mipmap.main_g2);
                layoutMain2Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain3Img.setBackgroundResource(R.mipmap.main_g3);
                layoutMain3Tv.setTextColor(getResources().getColor(R.color.text_color));

                layoutMain4Img.setBackgroundResource(R.mipmap.main_r4);
                layoutMain4Tv.setTextColor(getResources().getColor(R.color.red_c0));

                break;
        }
    }

    /**
     * EventBus delivers on the main thread, so the badge TextView can be updated directly;
     * registration happens in onCreate through EventBusUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        if (event != null) {
            switch (event.getScode()) {
                case "mall_massage_refresh":
                    String num = (String) event.getData();
                    // The event data is expected to be the unread count as a String. A null or "0"
                    // hides the badge, and any other value is shown as is, for example "5" shows
                    // 5.
                    if (num != null && !num.equals("0")) {
                        tvMineMassage.setVisibility(View.VISIBLE);
                        tvMineMassage.setText(num);
                    } else {
                        tvMineMassage.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
