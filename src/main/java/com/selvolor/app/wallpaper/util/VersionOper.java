/*
 * Reads the app's own version name and code from the package manager. getPackageInfo gives null if
 * the lookup fails, so callers must check before using the wrapper.
 */
package com.selvolor.app.wallpaper.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionOper {

	public static VersionInfo getPackageInfo(Context ctx) {
		try {
			return new VersionInfo(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0));
		} catch (Exception e) {
			return null;
		}
	}

	public static class VersionInfo {

		final PackageInfo info;

		VersionInfo(PackageInfo info) {
			this.info = info;
		}

		public String getVersionName() {
			return info.versionName;
		}

		public int getVersionCode() {
			return info.versionCode;
		}
	}
}
