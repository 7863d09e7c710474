/*
 * Click handler owned by GameMainView; a click is forwarded to that view's showArena.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class SplashClickListener implements OnClickListener
{
	final GameMainView owner;

	SplashClickListener(GameMainView v)
	{
		owner = v;
	}
	
	@Override
	public void onClick(View v) {
		owner.showArena();
	}

}
