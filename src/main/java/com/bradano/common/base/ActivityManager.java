/*
 * Keeps a process-wide, lazily created list of live activities so callers can finish all of them,
 * all but one class, or read the newest. It also counts resume and pause events to tell whether
 * the app is in the foreground. BaseActivity adds itself in onCreate, removes itself in onDestroy,
 * and reports each onResume and onPause.
 */
package com.bradano.common.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
	private static ActivityManager instance;
	private List<Activity> activitys = null;

	private static int resumed;
	private static int paused;

	private ActivityManager() {
		activitys = new LinkedList<Activity>();

	}

	public static ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity atv) {
		if (activitys != null) {
			if (!activitys.contains(atv)) {
				activitys.add(atv);
			}
		}
	}

	public void exit() {
		if (activitys != null && activitys.size() > 0) {
			// Only finish is called here; each entry leaves the list when that activity's
			// onDestroy removes it.
			for (Activity atv : activitys) {
				atv.finish();
			}
		}
	}

	public void RemoveActivity(Activity atv) {
		if (activitys != null) {
			if (activitys.contains(atv)) {
				activitys.remove(atv);
			}
		}
	}

	// 遍历所有Activity并finish
	public void finishAllActivity() {
		int size = activitys.size();
		for (int i = 0; i < size; i++) {
			if (null != activitys.get(i)) {
				activitys.get(i).finish();
			}
		}
		activitys.clear();
	}

	// 除指定类型外，关闭所有
	public void pushActivityTop(Class claz) {
		int size = activitys.size();
		for (int i = 0; i < size; i++) {
			if (null != activitys.get(i)) {
				// Compares exact runtime classes, so subclasses of claz are finished too, and the
				// list is left unchanged.
				if (claz != activitys.get(i).getClass()) {
					activitys.get(i).finish();
				}

			}
		}
	}

	/**
	 * 返回最后加入的Activity
	 */
	public Activity getForegroundActivity() {
		// Throws IndexOutOfBoundsException when the list is empty.
		return activitys.get(activitys.size() - 1);

	}

	public void onActivityResumed(Activity activity) {
		++resumed;
	}

	public void onActivityPaused(Activity activity) {
		++paused;
	}

	/**
	 * 是否在前台运行 true: 在前端运行 false：在后台运行
	 */
	public boolean appInForeground() {

		// Example: A resumed gives 1 vs 0, true; A paused then B resumed gives 2 vs 1, true; B
		// paused gives 2 vs 2, false.
		return resumed > paused;
	}
}
