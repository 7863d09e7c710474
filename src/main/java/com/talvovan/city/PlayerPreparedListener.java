/*
 * Starts the MediaPlayer as soon as it reports that it is prepared; the owner is not touched.
 */
package com.talvovan.city;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final GameView owner;

	PlayerPreparedListener(GameView owner) {
		this.owner = owner;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}
}
