/*
 * Closes the owning T3_view's panelWindow popup when the clicked view is tapped.
 */
package com.talvovan.ditu;

import android.view.View;

class DismissBattleListener implements View.OnClickListener
{
	final T3_view owner;

	DismissBattleListener(T3_view t3_view)
	{
		this.owner = t3_view;
	}

	@Override
	public void onClick(View view)
	{
		this.owner.panelWindow.dismiss();
	}
}
