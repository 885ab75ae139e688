/*
 * Tests the offer screens against TestServer, with its login answer applied before each test. It
 * covers OfferAdActivity's rows and clicks, the download-and-install path, launching an installed
 * app through MyAdManager, and MoreAppListActivity's choice of URL, market forwarding, error page,
 * back key, menu and download listener. Started activities are collected from the application
 * through TestServer.await, because downloads run on worker threads.
 */
package com.selvolor.app.wallpaper.myoffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovex.app.kissping.MainActivity;
import com.elvovex.app.kissping.R;
import com.elvovex.app.kissping.TestServer;
import com.selvolor.app.wallpaper.ads.MyAdManager;
import com.selvolor.app.wallpaper.net.NetApiAccessor;
import com.selvolor.app.wallpaper.util.Configure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	TestServer server;
	Application app = RuntimeEnvironment.getApplication();
	Intent wall = new Intent(app, MoreAppListActivity.class);

	@Before
	public void login() throws Exception {
		server = new TestServer();
		// init runs first so the package name and save file are set; the live login answer then
		// replaces whatever config was saved.
		Configure.init(app);
		Configure.initConfigParams(NetApiAccessor.getControllParams(new HashMap<String, Object>()));
	}

	@After
	public void stop() {
		server.stop();
	}

	Intent nextStarted() throws Exception {
		return TestServer.await(() -> shadowOf(app).getNextStartedActivity());
	}

	ListView offerList() {
		return Robolectric.buildActivity(OfferAdActivity.class).setup().get().findViewById(R.id.id_lv_offer);
	}

	static WebView web(Intent intent) {
		return Robolectric.buildActivity(MoreAppListActivity.class, intent).setup().get().findViewById(R.id.id_wb_Webapplist);
	}

	@Test
	public void offerListShowsOffersAndOpensPages() throws Exception {
		ListView list = offerList();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Puzzle", ((TextView) row.findViewById(R.id.id_tv_title)).getText().toString());
		assertEquals("Play it", ((TextView) row.findViewById(R.id.id_tv_desc)).getText().toString());
		// The icon loads asynchronously from the server, so the test waits for a drawable.
		assertNotNull(TestServer.await(((ImageView) row.findViewById(R.id.id_iv_thumb))::getDrawable));

		// Row 1 is the page-only offer, so a click opens its URL as pushUrl instead of
		// downloading.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(server.url + "more.html", nextStarted().getStringExtra("pushUrl"));
		list.getRootView().findViewById(R.id.id_btn_no).performClick();
		assertTrue(((OfferAdActivity) list.getContext()).isFinishing());
	}

	@Test
	public void toPlayInstallsDownloadedApkOrRunsInstalledApp() throws Exception {
		ListView list = offerList();
		// Row 0's package is not installed, so the click downloads puzzle.apk from stubs and
		// starts CheckApkActivity; running that activity then starts the install intent.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Robolectric.buildActivity(CheckApkActivity.class, nextStarted()).setup();
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("puzzle.apk", install.getData().getLastPathSegment());

		// The test's own package is installed, so toPlay launches it, and its launcher is
		// MainActivity.
		MyAdManager.getManager().toPlay(app, app.getPackageName());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void wallLoadsItsSourcesForwardsMarketShowsErrorsAndGoesBack() throws Exception {
		// The pushUrl extra and the intent data are each loaded as given. Without either, the
		// config's more_url is used, and with no config the myoffer.do URL is built from the
		// package and channel.
		assertEquals("http://a/p", shadowOf(web(new Intent(wall).putExtra("pushUrl", "http://a/p"))).getLastLoadedUrl());
		assertEquals("http://a/d", shadowOf(web(new Intent(wall).setData(Uri.parse("http://a/d")))).getLastLoadedUrl());
		WebView web = web(wall);
		assertEquals(server.url + "more.html", shadowOf(web).getLastLoadedUrl());
		Configure.initConfigParams(new HashMap<String, Object>());
		assertEquals(server.url + "myoffer.do?action=offer&packageName=com.elvovex.app.kissping&chanel=default",
				shadowOf(web(wall)).getLastLoadedUrl());
		// A market: URL is handed to another activity instead of loaded.
		web(new Intent(wall).setData(Uri.parse("market://details?id=x")));
		assertEquals("market://details?id=x", nextStarted().getDataString());

		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the error loads the bundled error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", server.url);
		assertEquals("file:///android_asset/www/error.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("a");
		shadowOf(web).pushEntryToHistory("b");
		MoreAppListActivity activity = (MoreAppListActivity) web.getContext();
		// With history present, back steps the WebView back once instead of closing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());

		// The listener comes from BaseActivity and routes the download into MyAdManager.download,
		// whose thread starts CheckApkActivity.
		shadowOf(web).getDownloadListener().onDownloadStart(server.url + "puzzle.apk", "", "", "", 0);
		assertEquals(CheckApkActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
