/*
 * Click handler for the character-creation panel. It sets weapon to 2 and unchecks three weapon
 * toggles, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	ModeTwoClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.swordButton.setChecked(false);
		panel.clubButton.setChecked(false);
		panel.fistButton.setChecked(false);
		panel.weapon=2;
	}
}
