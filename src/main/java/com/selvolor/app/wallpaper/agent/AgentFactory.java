/*
 * Gives one shared Agent whose lifecycle calls only write debug log lines through MyLog. Nothing
 * is sent anywhere.
 */
package com.selvolor.app.wallpaper.agent;

import android.content.Context;

import com.selvolor.app.wallpaper.log.MyLog;

/** Stand-in for the analytics service, which is not rebuilt here: its agent only logs the events. */
public class AgentFactory {

	private static final Agent agent = new Agent();

	public static Agent getAgent() {
		return agent;
	}

	public static class Agent {

		/**
		 * debug is ignored; only the package name is logged.
		 */
		public void onInit(Context ctx, boolean debug) {
			MyLog.d("Agent", "init " + ctx.getPackageName());
		}

		public void onResume(Context ctx) {
			MyLog.d("Agent", "resume " + ctx.getClass().getSimpleName());
		}

		public void onPause(Context ctx) {
			MyLog.d("Agent", "pause " + ctx.getClass().getSimpleName());
		}
	}
}
