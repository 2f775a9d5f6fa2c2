/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (WeChat, Weibo, UnionPay) is installed.
 */
public class CheckPackageUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
