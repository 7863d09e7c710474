/*
 * Dismisses its popup window on each click, then tells LoveGameView to end the game.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmListener implements View.OnClickListener
{
    final LoveGameView screen;
    private final PopupWindow popup;

    PopupConfirmListener(LoveGameView screen, PopupWindow popup)
    {
        this.screen = screen;
        this.popup = popup;
    }

    public void onClick(View v)
    {
        popup.dismiss();
        screen.endGame();
    }
}
