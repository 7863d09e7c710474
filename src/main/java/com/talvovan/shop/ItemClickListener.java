/*
 * Carries one shop row's data into the purchase flow: ShopAdapter gives each row button its own
 * instance, and a click copies the row's values into shared GameState before opening the buy
 * dialog.
 */
package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

class ItemClickListener implements android.view.View.OnClickListener
{
  final ShopAdapter adapter;
  private final int itemId;
  private final int grade;
  private final int price;
  private final int reputation;
  private final String title;
  private final String info;

  ItemClickListener(ShopAdapter adapter, int itemId, int grade, int price, int reputation, String title, String info)
  {
    this.adapter = adapter;
    this.itemId = itemId;
    this.grade = grade;
    this.price = price;
    this.reputation = reputation;
    this.title = title;
    this.info = info;
  }

  @Override
  public void onClick(View v)
  {
    // These must be set before showBuyDialog, since PurchaseClickListener reads them when the
    // dialog is confirmed.
    GameState.selectedItemId = itemId;
    GameState.selectedGrade = grade;
    GameState.selectedPrice = price;
    GameState.selectedReputation = reputation;
    adapter.shop.showBuyDialog(title, info);
  }
}
