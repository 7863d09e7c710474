/*
 * Callback for prepareAsync in startMusic; it starts the player only once preparation has
 * finished.
 */
package com.talvovan;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class MusicPreparedListener implements OnPreparedListener
{
	final MainMenuView owner;
	
	MusicPreparedListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
