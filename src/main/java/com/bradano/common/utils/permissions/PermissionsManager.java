/*
 * Asks for runtime permissions and reports to a PermissionsResultAction. When all are held,
 * onGranted runs at once with no prompt. Otherwise a view-less RequestFragment carrying the
 * missing ones is added to the activity and asks in its onCreate. On the answer it removes itself
 * and calls onGranted, or onDenied with the first refused permission.
 */
package com.bradano.common.utils.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a PermissionsResultAction. The request
 * runs through a view-less fragment, so the host activity needs no result forwarding.
 */
public class PermissionsManager {
	private static final PermissionsManager instance = new PermissionsManager();
	private static final String FRAGMENT_TAG = "PermissionsManager";

	public static PermissionsManager getInstance() {
		return instance;
	}

	public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
		List<String> missing = new ArrayList<>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			action.onGranted();
			return;
		}
		if (!(activity instanceof FragmentActivity)) {
			// Without a FragmentActivity there is nowhere to add the fragment, so the first
			// missing permission is reported denied without asking.
			action.onDenied(missing.get(0));
			return;
		}
		// The commit allows state loss so a request still starts after the activity has saved its
		// state.
		RequestFragment fragment = new RequestFragment();
		fragment.permissions = missing.toArray(new String[0]);
		fragment.action = action;
		((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
				.add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
	}

	public static class RequestFragment extends Fragment {
		String[] permissions;
		PermissionsResultAction action;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// These fields are not saved, so a fragment the system recreates arrives without
			// permissions and removes itself without reporting.
			if (permissions == null) {
				getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			// Request code 1 is fixed; each fragment makes exactly one request.
			requestPermissions(permissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
			String denied = null;
			for (int i = 0; i < perms.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					denied = perms[i];
					break;
				}
			}
			// An empty result means the request was interrupted; it is reported as a refusal of
			// the first permission asked.
			if (perms.length == 0) {
				denied = permissions[0];
			}
			// The fragment removes itself on every answer before the action runs.
			getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (denied == null) {
				action.onGranted();
			} else {
				action.onDenied(denied);
			}
		}
	}
}
