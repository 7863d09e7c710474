package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

class ClearClickListener implements android.view.View.OnClickListener
{
  final MainMenuView owner;

  ClearClickListener(MainMenuView view)
  {
    owner = view;
  }

  @Override
  public void onClick(View view)
  {
    // The flag is set before the panel's views are removed; GameMainView's next layout pass
    // rebuilds the city screen.
    GameState.needsRefresh = true;
    owner.removeAllViews();
  }
}
