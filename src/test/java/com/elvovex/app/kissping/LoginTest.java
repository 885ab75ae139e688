/*
 * Tests the login against TestServer. A started MainActivity sends its channel and version code to
 * login.do, applies the answer, opens the offer list and saves the config, so a later start
 * without the server restores it. With no server, a timeout toast appears and the defaults stay.
 */
package com.elvovex.app.kissping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.selvolor.app.wallpaper.myoffer.OfferAdActivity;
import com.selvolor.app.wallpaper.util.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginAppliesSavesAndRestoresServerConfig() throws Exception {
		TestServer server = new TestServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(OfferAdActivity.class.getName(),
				TestServer.await(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
		server.stop();
		String login = server.login;
		assertTrue(login, login.contains("chanel=default") && login.contains("versionCode=1"));

		// Clearing the in-memory config shows that the next start reloads 120, the more URL and
		// the offers from the saved file.
		Configure.initConfigParams(new HashMap<String, Object>());
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(120, Configure.getNeedPoints(offline));
		assertEquals(server.url + "more.html", Configure.getMoreUrl());
		assertEquals("com.example.puzzle", Configure.getOfferAds(offline).get(0).packageName);
	}

	@Test
	public void unreachableServerShowsTimeoutToast() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main.getString(R.string.msg_network_timeout_error), TestServer.await(ShadowToast::getTextOfLatestToast));
		// 100 is the default, so nothing was applied.
		assertEquals(100, Configure.getNeedPoints(main));
	}
}
