/*
 * Holds the offer fields that Configure.getOfferAds reads from the applied config, one BPModel per
 * offer.
 */
package com.selvolor.app.wallpaper.ads;

public class BannerPushModel {

	/** One offer; packageName is "" for an offer that is only a page. */
	public static class BPModel {
		public String title;
		public String slogan;
		public String icon;
		public String url;
		public String packageName = "";
	}
}
