package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

/**
 * The fight choice: closes the dialog, then opens the battle with battleTarget set to -2.
 */
class FightClickListener
	implements View.OnClickListener
{
	final T4_view owner;
	private final PopupWindow popup;

	FightClickListener(T4_view t4_view, PopupWindow window)
	{
		this.owner = t4_view;
		this.popup = window;
	}

	@Override
	public void onClick(View view)
	{
		this.popup.dismiss();
		GameState.battleTarget = -2;
		this.owner.showBattleView();
	}
}
