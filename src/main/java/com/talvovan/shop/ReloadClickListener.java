/*
 * Routes a click to the owning MainMenuView's showSubMenuView; the listener holds nothing but that
 * view.
 */
package com.talvovan.shop;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener
{
  final MainMenuView owner;

  ReloadClickListener(MainMenuView view)
  {
    owner = view;
  }

  @Override
  public void onClick(View view)
  {
    owner.showSubMenuView();
  }
}
