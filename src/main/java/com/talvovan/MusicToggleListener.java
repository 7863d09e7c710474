/*
 * Click handler for the music button; toggleMusic decides between play and pause from the button's
 * current label.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class MusicToggleListener implements OnClickListener
{
	final MainMenuView owner;
	
	MusicToggleListener(MainMenuView v)
	{
		owner = v;
	}

	@Override
	public void onClick(View v) {
		owner.toggleMusic();
	}

}
