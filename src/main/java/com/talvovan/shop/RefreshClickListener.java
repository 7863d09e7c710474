/*
 * Routes a click to the owning MainMenuView's showListPanel; the listener holds nothing but that
 * view.
 */
package com.talvovan.shop;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{
  final MainMenuView owner;

  RefreshClickListener(MainMenuView view)
  {
    owner = view;
  }

  @Override
  public void onClick(View v)
  {
    owner.showListPanel();
  }
}
