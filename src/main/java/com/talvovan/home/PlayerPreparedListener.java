/*
 * Starts playback on the MediaPlayer as soon as its preparation completes.
 */
package com.talvovan.home;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    final LoveGameView screen;

    PlayerPreparedListener(LoveGameView screen)
    {
        this.screen = screen;
    }

    public void onPrepared(MediaPlayer mediaplayer)
    {
        mediaplayer.start();
    }
}
