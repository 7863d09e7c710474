/*
 * Mirrors a compound button's checked state into the static GameState.soundEnabled flag.
 */
package com.talvovan.common;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final System_setup2 owner;

	CheckedChangeListener(System_setup2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Checked turns sound on and unchecked turns it off, so the flag always follows the latest
		// toggle.
		if (b)
			GameState.soundEnabled = true;
		else
			GameState.soundEnabled = false;
	}
}
