/*
 * Package-manager helpers for the offer flow: download folders on external storage, an APK's
 * package name, whether a package is installed, and launching it.
 */
package com.selvolor.app.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

public class Utils {

	public static final String FILE_DIR_IMAGE_DATA = Environment.getExternalStorageDirectory() + "/wallpaper/image";
	public static final String FILE_DIR_APK = Environment.getExternalStorageDirectory() + "/wallpaper/apk";

	public static String getApkPackageName(Context ctx, String apkPath) {
		// getPackageArchiveInfo gives null for a file that is not a readable APK, and this line
		// then throws.
		return ctx.getPackageManager().getPackageArchiveInfo(apkPath, 0).packageName;
	}

	public static boolean appIsInstalled(Context ctx, String pkg) {
		try {
			ctx.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void RunApp(Context ctx, String pkg) {
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
		// A package with no launcher activity gives no intent, and nothing starts.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}
}
