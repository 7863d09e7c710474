/*
 * Closes the given popup on click and does nothing else; showDialog attaches it to the popup's
 * middle button.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

class DismissListener implements View.OnClickListener {
	final GameView gameView;
	private final PopupWindow popupWindow;

	DismissListener(GameView gameView, PopupWindow popupWindow) {
		this.gameView = gameView;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
