/*
 * Click handler for the character-creation panel. It sets education to 1 and unchecks three of the
 * panel's toggles, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class StanceOneClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	StanceOneClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.underdogButton.setChecked(false);
		panel.richButton.setChecked(false);
		panel.selfAbuseButton.setChecked(false);
		panel.education=1;
	}
}
