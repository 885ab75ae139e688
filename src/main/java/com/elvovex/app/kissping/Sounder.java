/*
 * Plays one raw sound at a time: play releases the last MediaPlayer before making the next one,
 * and skips start when create fails and gives null.
 */
package com.elvovex.app.kissping;

import android.content.Context;
import android.media.MediaPlayer;

public class Sounder {

	Context ctx;
	MediaPlayer player;

	public Sounder(Context ctx) {
		this.ctx = ctx;
	}

	public void play(int rawId) {
		if (player != null)
			player.release();
		player = MediaPlayer.create(ctx, rawId);
		if (player != null)
			player.start();
	}
}
