/*
 * CharacterCreateView handler: it unchecks the commoner, underdog and selfAbuse buttons and
 * records education 2, leaving richButton untouched.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class SelectModeTwoListener implements OnClickListener
{
	final CharacterCreateView owner;
	
	SelectModeTwoListener(CharacterCreateView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.commonerButton.setChecked(false);
		owner.underdogButton.setChecked(false);
		owner.selfAbuseButton.setChecked(false);
		owner.education = 2;
	}
}
