/*
 * Runs LoveGameView steps on the handler's looper thread. Message 1 advances the selected card, 2
 * resolves the turn, 3 replaces a card, and other codes do nothing.
 */
package com.talvovan.home;

import android.os.Handler;
import android.os.Message;

class MessageDispatchHandler extends Handler
{
    final LoveGameView screen;

    MessageDispatchHandler(LoveGameView screen)
    {
        super();
        this.screen = screen;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            screen.bringSelectedToFront();
            break;
        case 2:
            screen.resolveTurn();
            break;
        case 3:
            screen.replaceCard();
            break;
        }
        super.handleMessage(msg);
    }
}
