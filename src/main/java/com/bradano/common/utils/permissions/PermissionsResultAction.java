package com.bradano.common.utils.permissions;

/**
 * The answer to a permission request: onGranted when all are granted, else onDenied with the first refused one.
 */
public abstract class PermissionsResultAction {
	public abstract void onGranted();

	public abstract void onDenied(String permission);
}
