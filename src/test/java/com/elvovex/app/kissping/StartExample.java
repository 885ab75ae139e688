/*
 * Starts MainActivity and waits up to ten seconds until it shows a toast or starts an activity. It
 * then prints the latest dialog message, toast text and next started intent, each of which may be
 * null.
 */
package com.elvovex.app.kissping;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The host's part of the README's start: starts MainActivity under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The callable returns main only as a non-null signal to stop waiting; peek leaves the
		// started intent in place for printing.
		TestServer.await(() -> ShadowToast.shownToastCount() > 0 || shadowOf(main).peekNextStartedActivity() != null ? main : null);
		System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("started: " + shadowOf(main).peekNextStartedActivity());
	}
}
