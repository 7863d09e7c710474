/*
 * Timer tick for the card slide; it does nothing unless screen.animating is set. Each active tick
 * bumps cardOffset and posts message 1 to move the card. Once the card passes the stop line, it
 * clears animating and posts message 2 to resolve the turn.
 */
package com.talvovan.home;

import android.os.Message;

import java.util.TimerTask;

class ScrollCheckTask extends TimerTask
{
    final LoveGameView screen;

    ScrollCheckTask(LoveGameView screen)
    {
        super();
        this.screen = screen;
    }

    public void run()
    {
        if (screen.animating)
        {
            screen.cardOffset++;
            // The stop line is a quarter of the button's height below its top. A button at top 400
            // with height 80 stops the slide once the card's bottom exceeds 420.
            if (screen.selectedCardView.getBottom() > screen.cardButtons[screen.selectedIndex].getTop() + screen.cardButtons[screen.selectedIndex].getHeight() / 4)
            {
                screen.animating = false;
                screen.tickMessage = new Message();
                screen.tickMessage.what = 2;
                screen.messageHandler.sendMessage(screen.tickMessage);
            }
            else
            {
                screen.tickMessage = new Message();
                screen.tickMessage.what = 1;
                screen.messageHandler.sendMessage(screen.tickMessage);
            }
        }
    }
}
