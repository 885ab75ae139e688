/*
 * Routes ad actions from activities. activitAd opens the offer list for the server channel. toPlay
 * launches an offer's app when it is installed, and otherwise downloads the offer's file on a
 * worker thread and passes the saved path to CheckApkActivity. Offers always come fresh from
 * Configure.getOfferAds, so they follow whatever config was last applied.
 */
package com.selvolor.app.wallpaper.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvolor.app.wallpaper.myoffer.CheckApkActivity;
import com.selvolor.app.wallpaper.myoffer.OfferAdActivity;
import com.selvolor.app.wallpaper.util.Configure;
import com.selvolor.app.wallpaper.util.ImageOperation;
import com.selvolor.app.wallpaper.util.Utils;

import java.io.File;

public class MyAdManager {

	/**
	 * A single shared instance, which holds no state.
	 */
	private static final MyAdManager manager = new MyAdManager();

	public static MyAdManager getManager() {
		return manager;
	}

	/** Shows a channel's ads: "myserver", the app's own server, opens its offer list. */
	public void activitAd(Activity act, String channel) {
		// Nothing opens when the channel differs or the config lists no offers.
		if ("myserver".equals(channel) && !Configure.getOfferAds(act).isEmpty())
			act.startActivity(new Intent(act, OfferAdActivity.class));
	}

	public void toPlay(Context ctx, String pkgName) {
		if (Utils.appIsInstalled(ctx, pkgName)) {
			Utils.RunApp(ctx, pkgName);
			return;
		}
		// Every offer whose packageName matches starts its own download, so two matching offers
		// start two downloads.
		for (BannerPushModel.BPModel m : Configure.getOfferAds(ctx))
			if (pkgName.equals(m.packageName))
				download(ctx, m.url);
	}

	/** Downloads the file behind url on a worker thread and hands it to CheckApkActivity. */
	public void download(Context ctx, final String url) {
		// The application context outlives the calling activity. Starting an activity from it
		// needs the FLAG_ACTIVITY_NEW_TASK added below.
		final Context app = ctx.getApplicationContext();
		new Thread() {
			public void run() {
				if (!ImageOperation.loadImageFromURLSource(app, url, Utils.FILE_DIR_APK))
					return;
				Intent intent = new Intent(app, CheckApkActivity.class);
				intent.putExtra("filePath", new File(Utils.FILE_DIR_APK, url.substring(url.lastIndexOf("/") + 1)));
				app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}.start();
	}
}
