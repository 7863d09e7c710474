/*
 * Handles the buy button of a MainMenuView: while GameState.currentStamp compares below
 * requiredStamp a click does nothing; otherwise an unready owner shows an alert, and a ready one
 * opens its status panel.
 */
package com.talvovan.shop;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class BuyClickListener implements android.view.View.OnClickListener
{
  final MainMenuView owner;

  BuyClickListener(MainMenuView view)
  {
    owner = view;
  }

  @Override
  public void onClick(View v)
  {
    if(GameState.currentStamp.compareTo(GameState.requiredStamp) < 0)
      return;
    if(!owner.isReady())
    {
      String s = owner.context.getResources().getText(R.string.zhengban08).toString();
      GameState.showAlert(s, "\u786E\u5B9A", new AlertDialog.Builder(owner.context), owner.context);
    } else
    {
      owner.showStatusPanel();
    }
  }
}
