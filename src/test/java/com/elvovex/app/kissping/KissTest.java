/*
 * Robolectric tests of MainActivity's lock and activation flow. They cover the help dialog, a
 * locked touch that leads to ChannelManagerActivity, spending stored points to activate, and
 * touches that draw into the def bitmap and play sounds through Sounder. Each test starts a fresh
 * MainActivity, which shows the help dialog at start-up; tests dismiss it with the negative button
 * before touching.
 */
package com.elvovex.app.kissping;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import com.selvolor.app.wallpaper.myoffer.MoreAppListActivity;
import com.selvolor.app.wallpaper.offer.ChannelManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KissTest {

	MainActivity main;
	SharedPreferences prefs;

	@Before
	public void start() {
		// Gives every media source a 200 ms duration, so ShadowMediaPlayer can create and start
		// players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same preferences file that Configure uses for points and activation, so tests can
		// set the balance directly.
		prefs = main.getSharedPreferences("config", 0);
	}

	/**
	 * Clicks a button of the newest dialog, runs pending main-looper tasks so any dialog it opens
	 * appears, and returns the newest dialog.
	 */
	static AlertDialog click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void touch(float x, float y) {
		// A single down event at (x, y), sent straight to img1.
		main.img1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void helpThenLockedTouchLeadsToActivation() {
		assertEquals(main.getString(R.string.kiss_help_txt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(BUTTON_NEGATIVE);
		touch(100, 100);
		// While not activated, the touch opens a dialog with the needed points and leaves the
		// pixel at (100, 100) at 0.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("100 积分"));
		assertEquals(0, main.def.getPixel(100, 100));
		click(BUTTON_POSITIVE);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChannelManagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(100, intent.getIntExtra("need_points", 0));
		assertEquals("action.cust.point.process_main", intent.getStringExtra("callback_spend"));
	}

	@Test
	public void activationSpendsPointsThenTouchesStampKisses() {
		Intent intent = new Intent(main, ChannelManagerActivity.class).putExtra("need_points", 100)
				.putExtra("callback_spend", "cb");
		ChannelManagerActivity channel = Robolectric.buildActivity(ChannelManagerActivity.class, intent).setup().get();
		channel.findViewById(R.id.id_btn_activate).performClick();
		// With 0 points against 100, spending fails with a toast and the app stays locked.
		assertEquals(main.getString(R.string.msg_points_short), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isLock(true));
		channel.findViewById(R.id.id_btn_earn).performClick();
		assertEquals(MoreAppListActivity.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());

		prefs.edit().putInt("points", 130).commit(); // the test's own credit, as an offer wall would give
		channel.findViewById(R.id.id_btn_activate).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(channel).getResultCode());
		assertEquals("cb", shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
		// 130 - 100 leaves 30.
		assertEquals(30, prefs.getInt("points", 0));

		click(BUTTON_NEGATIVE);
		touch(60, 80);
		MediaPlayer first = main.sd.player;
		touch(200, 300);
		// The AND of the two pixels is non-zero only if both have set bits, so both touches drew.
		// (200, 80) shares an axis with each touch but stays 0, so each stamp stays local.
		assertNotEquals(0, main.def.getPixel(60, 80) & main.def.getPixel(200, 300));
		assertEquals(0, main.def.getPixel(200, 80));
		// The second touch released the first player and made a new one, which is playing.
		assertNotEquals(first, main.sd.player);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.sd.player).getState());
	}

	@Test
	public void setupModeOneShowsFullEffectOnce() {
		// Activates directly through preferences, skipping the points flow.
		prefs.edit().putBoolean("activated", true).commit();
		// The help dialog's positive button opens a list dialog, and item 1 is picked from it.
		shadowOf(click(BUTTON_POSITIVE)).clickOnItem(1);
		click(BUTTON_NEGATIVE);
		touch(10, 10);
		touch(100, 100);
		// After that choice, the effect image itself becomes def, 300 pixels wide.
		assertSame(main.effImg, main.def);
		assertEquals(300, main.def.getWidth());
	}
}
