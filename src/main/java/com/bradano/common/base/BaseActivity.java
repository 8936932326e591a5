/*
 * Provides a shared activity shell. onCreate takes the "data" bundle from saved state or from the
 * launching intent, registers with ActivityManager, and inflates a base layout holding a toolbar,
 * a main area and a no-content panel with a retry button. It then inflates the subclass layout
 * into the main area and calls the subclass's title, retry listener and init hooks in a fixed
 * order. The other helpers open activities using the same "data" key, toggle the no-content panel,
 * show loading dialogs and toasts, pin the font scale to the default, and finish with an animation
 * on back.
 */
package com.bradano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bradano.common.R;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.SystemHelper;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.httpapi.http.HttpUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request code used by the two-argument openActivityForResult.
	 */
	public final int REQUESTCODE = 12;
	private LinearLayout main_layout; // 主要布局
	private View no_content_layout; // 无内容填充布局
	private View common_title; // 标题布局
	private Button loading_again;
	public Bundle bundle;
	private TextView NoContent_text;
	public LoadingDialog loading_dialog = null;
	private OnLoadingAgainClickListener onLoadingAgainClickListener;
	public TextView top_title;
	private TextView right_title;
	private ImageView right_img2;
	public String TAG = getClass().getSimpleName();
	private Toolbar activity_main_toolbar;

	// 重新加载时调用loadData()
	public OnLoadingAgainClickListener loadingAgainListener = new OnLoadingAgainClickListener() {
		// Ready-made retry listener that reruns loadData; returning it from
		// setOnLoadingAgainClickListener makes the retry button reload the page.
		@Override
		public void onLoadAgain() {
			loadData();
		}
	};

	/**
	 * The bundle read here is whatever openActivity put under "data", or after recreation what
	 * onSaveInstanceState stored; it stays null if neither exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null != savedInstanceState) {
			bundle = savedInstanceState.getBundle("data");
		} else {
			// 获得传递过来的intent对象
			Intent intent = getIntent();
			// 获得Intent对象中Extra中的bundle值
			bundle = intent.getBundleExtra("data");
		}
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityManager.getInstance().addActivity(this);
		activity = this;
		setContentView(R.layout.activity_baselayout);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		no_content_layout = findViewById(R.id.NoContent);
		common_title = findViewById(R.id.common_title);
		loading_again = (Button) findViewById(R.id.loading_again);
		NoContent_text = (TextView) findViewById(R.id.NoContent_text);
		loading_again.setOnClickListener(this);
		// Subclass content goes inside main_layout, so hiding main_layout in setNoContentVisible
		// hides the whole page body.
		View.inflate(this, setLayout(), main_layout);
		// Title views are looked up only here, so top_title, getRight_title, setTop_Title and
		// setBackIconGone all depend on onCreate having run.
		init_title(setTopTitle());
		// Stored for onClick; if the subclass returns null, the retry button does nothing.
		onLoadingAgainClickListener = setOnLoadingAgainClickListener();
		init();
		// Runs after init, so an offline start hides the subclass layout that init has just set
		// up.
		checkNewWotrk();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With no bundle nothing is saved, so after recreation getBundle("data") returns null and
		// bundle stays null.
		if (bundle == null) {
			return;
		}
		// 保存Bundle数据
		outState.putBundle("data", bundle);
	}

	/********** 关闭键盘 *********/
	public void closeKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)// 此方法在popupwindow中会为null
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            float
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 1 is fully opaque and 0 fully transparent, applied to the whole window.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);// 刷新界面到父窗口
	}

	public void onDialogStart() {
		// 触发一个dialog
		try {
			// The dialog is created once and reused; each call resets its text to the loading
			// string before showing it.
			if (null == loading_dialog) {
				loading_dialog = new LoadingDialog(this);
			}
			if (null != loading_dialog) {
				loading_dialog.setText(getString(R.string.dialog_loading));
				loading_dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDialogEnd() {
		// 关闭dialog
		try {
			if (null != loading_dialog) {
				loading_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 关闭当前Activity，结束请求代码 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Cancels HTTP requests queued under this activity's simple class name.
			HttpUtil.getInstance().cancelPendingRequests(getClass().getSimpleName());
			ActivityManager.getInstance().RemoveActivity(this);
			setContentView(R.layout.text_no_content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the dialog is still dismissed if the cleanup above throws.
		onDialogEnd();
	}

	/**
	 * 记录恢复次数，用于判断应用是否在前台
	 */
	@Override
	protected void onResume() {
		ActivityManager.getInstance().onActivityResumed(this);
		super.onResume();
	}

	/**
	 * 记录暂停次数，用于判断应用是否在前台
	 */
	@Override
	protected void onPause() {
		ActivityManager.getInstance().onActivityPaused(this);
		super.onPause();
	}

	/**
	 * 检测网络连接 如果没有网络连接就把缺省显示的内容都给隐藏掉。
	 */
	public void checkNewWotrk() {
		// Only switches the no-content panel on; when online it leaves the current visibility
		// unchanged.
		if (SystemHelper.checkNewWork(this)) {

		} else {
			setNoContentVisible(true);
		}
	}

	/**
	 * 检测网络连接后切换无内容布局
	 */
	public void loadAagin() {
		// Unlike checkNewWotrk, this also hides the panel again once the network is back.
		if (SystemHelper.checkNewWork(this)) {
			setNoContentVisible(false);
		} else {
			setNoContentVisible(true);
		}
	}

	/**
	 * 跳转到指定页面1（切换到指定的activity）
	 */
	public void openActivity(Class Activity) {
		Intent intent = new Intent();
		// Sends no bundle, so the target's bundle field stays null.
		intent.setClass(this, Activity);
		startActivity(intent);
	}

	/**
	 * 跳转到指定页面2（切换到指定的activity）
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			// Stored under "data", the key onCreate reads with getBundleExtra.
			intent.putExtra("data", pBundle);
		}
		startActivity(intent);
	}

	/**
	 * 跳转到指定页面1（切换到指定的activity）
	 */
	public void openActivityForResult(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtra("data", pBundle);
		}
		// The result comes back with REQUESTCODE, which is 12.
		startActivityForResult(intent, REQUESTCODE);
	}

	/**
	 * 跳转到指定页面2（切换到指定的activity）
	 */
	public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestcode) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtra("data", pBundle);
		}
		startActivityForResult(intent, requestcode);
	}

	/**
	 * 设置是否可以显示NOCONTENT
	 * 
	 * @param visibly
	 */
	public void setNoContentVisible(boolean visibly) {
		// Exactly one of main_layout and no_content_layout is visible after each call.
		if (visibly) {
			main_layout.setVisibility(View.GONE);
			no_content_layout.setVisibility(View.VISIBLE);
		} else {
			main_layout.setVisibility(View.VISIBLE);
			no_content_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否可以显示NOCONTENT
	 * 
	 * @param visibly
	 *            为true时显示无内容布局，为false时显示主要布局
	 * @param tip
	 *            需要提示用户的文字信息
	 */
	public void setNoContentVisible(boolean visibly, String tip) {
		if (visibly) {
			main_layout.setVisibility(View.GONE);
			// The tip is set only when the panel is shown; hiding the panel keeps the last text.
			NoContent_text.setText(tip);
			no_content_layout.setVisibility(View.VISIBLE);
		} else {
			main_layout.setVisibility(View.VISIBLE);
			no_content_layout.setVisibility(View.GONE);
		}
	}

	public void setNoTitleBar() {
		if (null != common_title) {
			common_title.setVisibility(View.GONE);
		}
	}

	/**
	 * 重写getResources()方法， 保持app字体大小不受系统大小影响
	 */
	@Override
	public Resources getResources() {
		// Each call builds a default Configuration, whose fontScale is 1, and applies it to the
		// resources, so the system font size does not scale text here; the other fields of that
		// configuration are defaults as well.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 系统设置改变时，字体缩放非默认值则重新应用默认配置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A fontScale other than 1 means the system font size differs from the default; calling
		// getResources reapplies the defaults before the framework handles the change.
		if (newConfig.fontScale != 1) {// 非默认值
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化数据结构
	 */
	public abstract void init();

	/**
	 * 加载数据
	 */
	public abstract void loadData();

	/**
	 * 绑定body布局
	 * 
	 * @return
	 */
	public abstract int setLayout();

	public abstract String setTopTitle();

	public abstract OnLoadingAgainClickListener setOnLoadingAgainClickListener();

	/**
	 * Builds the dialog without showing it; the caller calls show.
	 */
	public static LoadingDialog loadingDialog(Context context, String loading) {
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setText(loading);
		return loadingDialog;

	}

	/**
	 * 弹出toast
	 * 
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		// Skips null context, null text and empty text.
		if (null != context && null != text) {
			if (!TextUtils.isEmpty(text)) {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 弹出toast
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		if (null != text) {
			// Unlike the static version, empty text still shows a toast.
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}

	public interface OnLoadingAgainClickListener {
		public void onLoadAgain();
	}

	public Activity activity;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through MyUtil.FinishWithAnim instead of the default handling; every other key
		// goes to the framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键,带动画结束当前页面
			MyUtil.FinishWithAnim(BaseActivity.this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Both getters return null until onCreate has run init_title.
	 */
	public TextView getRight_title() {
		return right_title;
	}

	public ImageView getRight_img() {
		return right_img2;
	}

	private void init_title(String title) {
		activity_main_toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
		top_title = (TextView) findViewById(R.id.top_title);
		right_title = (TextView) findViewById(R.id.right_title);
		right_img2 = (ImageView) findViewById(R.id.right_img2);
		// The toolbar's navigation icon acts as back and finishes with the same animation as the
		// back key.
		activity_main_toolbar.setNavigationIcon(R.drawable.back_icon);
		activity_main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FinishActWhitAnim();
			}
		});
		// 设置标题
		top_title.setText(title);
	}

	public void setTop_Title(String title) {
		top_title.setText(title);

	}

	/** 去掉返回动作 */
	public void setBackIconGone() {
		// Removes both the icon and its finish action.
		activity_main_toolbar.setNavigationIcon(null);
		activity_main_toolbar.setNavigationOnClickListener(null);

	}

	/**
	 * 带动画结束Activity
	 */
	public void FinishActWhitAnim() {
		// Uses the activity field set in onCreate, which is this instance.
		MyUtil.FinishWithAnim(activity);
	}

	@Override
	public void onClick(View v) {
		// Registered only on the retry button in onCreate, so every click here is a retry.
		if (onLoadingAgainClickListener != null) {
			onLoadingAgainClickListener.onLoadAgain();
		}
	}

	/**
	 * Builds an explicit intent from string package and class names; no bundle is attached.
	 */
	public void OpenActivity(String pkg, String cls) {
		// 意图：想干什么事
		Intent intent = new Intent();
		// 参1：包名 参2：应用程序中activity节点
		intent.setClassName(pkg, cls);
		startActivity(intent);
	}

}
