/*
 * MediaPlayer listener that starts playback as soon as the player reports it is prepared.
 */
package com.talvovan.gallery;

import android.media.MediaPlayer;

class PreparedStarter implements MediaPlayer.OnPreparedListener {
	final DatingGameView game;

	PreparedStarter(DatingGameView game) {
		this.game = game;
	}

	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

}
