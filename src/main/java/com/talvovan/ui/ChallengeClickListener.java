/*
 * Click handler on the challenge button that hands every click to BattleMenuView.challenge, which
 * runs the checks.
 */
package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ChallengeClickListener implements OnClickListener{
	 final BattleMenuView owner;

	ChallengeClickListener(BattleMenuView aOwner) {
		owner = aOwner;
		}
	public void onClick(View v)
		{			
			owner.challenge();
		}
	
}
