/*
 * Debug logging that writes to Logcat only in debug builds; in release builds every call does
 * nothing.
 */
package com.selvolor.app.wallpaper.log;

import android.util.Log;

import com.elvovex.app.kissping.BuildConfig;

public class MyLog {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (BuildConfig.DEBUG)
			Log.d(tag, msg, tr);
	}
}
