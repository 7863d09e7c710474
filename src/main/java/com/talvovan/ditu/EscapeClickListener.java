/*
 * Escape choice of the bandit dialog: it dismisses that dialog first, then lets the owner roll the
 * escape, which may open a battle.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class EscapeClickListener
	implements View.OnClickListener
{
	final T4_view owner;
	private final PopupWindow popup;

	EscapeClickListener(T4_view host, PopupWindow panelWindow)
	{
		this.owner = host;
		this.popup = panelWindow;
	}

	@Override
	public void onClick(View view)
	{
		this.popup.dismiss();
		this.owner.attemptEscape();
	}
}
