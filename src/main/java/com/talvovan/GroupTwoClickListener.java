/*
 * Click handler for the character-creation panel. It sets personality to 2 and unchecks three of
 * the panel's toggle buttons, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class GroupTwoClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	GroupTwoClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.slickButton.setChecked(false);
		panel.impulsiveButton.setChecked(false);
		panel.steadyButton.setChecked(false);
		panel.personality =2;
	}
}
