/*
 * Battle close-button handler: it dismisses the battle popup first, then has the owner's database
 * apply the task reward.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class DeliverClickListener
	implements View.OnClickListener
{
	final T4_view owner;
	private final PopupWindow popup;

	DeliverClickListener(T4_view t4_view, PopupWindow window)
	{
		this.owner = t4_view;
		this.popup = window;
	}

	@Override
	public void onClick(View view)
	{
		this.popup.dismiss();
		this.owner.database.applyTaskReward(this.owner.context);
	}
}
