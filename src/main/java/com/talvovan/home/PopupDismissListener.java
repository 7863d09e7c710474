/*
 * Closes only the popup it was built with, leaving the game running. PopupConfirmListener also
 * calls endGame.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener
{
    final LoveGameView screen;
    private final PopupWindow popup;

    PopupDismissListener(LoveGameView screen, PopupWindow popup)
    {
        this.screen = screen;
        this.popup = popup;
    }

    public void onClick(View v)
    {
        popup.dismiss();
    }
}
