/*
 * Clears the other three personality buttons when impulsiveButton is clicked and sets the owner's
 * personality to 0.
 */
package com.talvovan;

import android.view.View;

class ResetChoiceListener implements View.OnClickListener{
	final CharacterCreateView owner;
	ResetChoiceListener(CharacterCreateView owner)
	{
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View source) {
		owner.slickButton.setChecked(false);
		owner.riskyButton.setChecked(false);
		owner.steadyButton.setChecked(false);
		owner.personality = 0;
	}
}
