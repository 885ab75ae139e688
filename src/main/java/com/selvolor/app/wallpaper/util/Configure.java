/*
 * Holds the app's runtime config in static fields. init points SeriaObject at the saved file and
 * applies the last saved login map; initConfigParams swaps in a new map; the getters read typed
 * values from it with defaults. Points and the activation flag live separately in the "config"
 * SharedPreferences, which spendPoints updates in one edit. init must run before SeriaObject is
 * used, since it sets that class's file.
 */
package com.selvolor.app.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvolor.app.wallpaper.ads.BannerPushModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configure {

	public static boolean UMENG_CONFIG_ON = false;
	public static String CURRENT_CHANEL = "default";
	public static String VERSION_PACKAGENAME = "";
	/**
	 * Replaced whole and never mutated here; volatile so a map applied on one thread is seen by
	 * readers on others.
	 */
	static volatile Map<String, Object> params = new HashMap<String, Object>();

	public static void init(Context ctx) {
		VERSION_PACKAGENAME = ctx.getPackageName();
		SeriaObject.file = new File(ctx.getFilesDir(), "login_config");
		Map<String, Object> saved = SeriaObject.readLoginConfig();
		// Without a saved config every getter falls back to its default.
		initConfigParams(saved != null ? saved : new HashMap<String, Object>());
	}

	public static void initConfigParams(Map<String, Object> datas) {
		params = datas;
		// Only a JSON true turns this on; a missing key or the string "true" leaves it false.
		UMENG_CONFIG_ON = Boolean.TRUE.equals(datas.get("umeng_config_on"));
	}

	public static int getNeedPoints(Context ctx) {
		Object points = params.get("need_points");
		// Accepts any Number, such as 120 from JSON; anything else, including a missing key, gives
		// 100.
		return points instanceof Number ? ((Number) points).intValue() : 100;
	}

	public static String getMoreUrl() {
		return (String) params.get("more_url");
	}

	public static List<BannerPushModel.BPModel> getOfferAds(Context ctx) {
		List<BannerPushModel.BPModel> ads = new ArrayList<BannerPushModel.BPModel>();
		Object offers = params.get("offers");
		if (offers instanceof List) {
			for (Object offer : (List<?>) offers) {
				// Each entry must be a map, as NetApiAccessor.plain produces; a missing title,
				// slogan, icon or url stays null.
				Map<?, ?> m = (Map<?, ?>) offer;
				BannerPushModel.BPModel ad = new BannerPushModel.BPModel();
				ad.title = (String) m.get("title");
				ad.slogan = (String) m.get("slogan");
				ad.icon = (String) m.get("icon");
				ad.url = (String) m.get("url");
				// A missing packageName keeps the "" default that marks a page-only offer.
				if (m.get("packageName") != null)
					ad.packageName = (String) m.get("packageName");
				ads.add(ad);
			}
		}
		return ads;
	}

	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The user's points: ad networks' offer walls credit them, nothing in this app does. */
	public static int getPoints(Context ctx) {
		return prefs(ctx).getInt("points", 0);
	}

	public static boolean isActivated(Context ctx) {
		return prefs(ctx).getBoolean("activated", false);
	}

	/** Spends the points and activates the app when the balance is enough. */
	public static boolean spendPoints(Context ctx, int points) {
		int balance = getPoints(ctx);
		if (balance < points)
			return false;
		// Deducts and activates in the same editor, so both keys are written together; apply saves
		// to disk in the background.
		prefs(ctx).edit().putInt("points", balance - points).putBoolean("activated", true).apply();
		return true;
	}
}
