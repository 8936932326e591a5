package com.bradano.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradano.common.base.BaseApplication;

/**
 * Login state, kept in the "Sysini" preferences: "userid" and the login time "logintime".
 * A login older than LOGIN_VALID_MS counts as timed out.
 */
public class LoginUtil {
	public static final String ACTION_LOGIN = "com.bradano.login";
	public static final long LOGIN_VALID_MS = 30L * 24 * 60 * 60 * 1000;
	private static onLoginAfterToDoListener afterLogin;

	public interface onLoginAfterToDoListener {
		void login();
	}

	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(new ShareUtil(context).GetContent("userid"));
	}

	/** Opens the login page; listener runs once the user has logged in (see LoginOK). */
	public static void openLoginActivity(Context context, Class<?> loginClass, onLoginAfterToDoListener listener) {
		afterLogin = listener;
		Intent intent = new Intent(context, loginClass);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Stores the logged-in user, tells listeners and runs the pending after-login action. */
	public static void LoginOK(Context context, String user_id) {
		ShareUtil shareUtil = new ShareUtil(context);
		shareUtil.SetContent("userid", user_id);
		shareUtil.SetContent("logintime", String.valueOf(System.currentTimeMillis()));
		BaseApplication.user_id = user_id;
		context.sendBroadcast(new Intent(ACTION_LOGIN).setPackage(context.getPackageName()));
		onLoginAfterToDoListener listener = afterLogin;
		afterLogin = null;
		if (listener != null) {
			listener.login();
		}
	}

	/** true when the stored login is older than LOGIN_VALID_MS. */
	public static boolean CheckLoginOutTime(Context context) {
		long time;
		try {
			time = Long.parseLong(new ShareUtil(context).GetContent("logintime"));
		} catch (Exception e) {
			return true;
		}
		return System.currentTimeMillis() - time > LOGIN_VALID_MS;
	}

	public static void Logout(Context context) {
		ShareUtil shareUtil = new ShareUtil(context);
		shareUtil.SetContent("userid", "");
		shareUtil.RemoveContent("logintime");
		BaseApplication.user_id = "";
		afterLogin = null;
	}
}
