/*
 * Routes a click to the owning MainMenuView's showActionPanel and keeps no state of its own.
 */
package com.talvovan.shop;

import android.view.View;

class LoadClickListener implements android.view.View.OnClickListener
{
  final MainMenuView owner;

  LoadClickListener(MainMenuView view)
  {
    owner = view;
  }

  @Override
  public void onClick(View view)
  {
    owner.showActionPanel();
  }
}
