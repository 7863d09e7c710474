/*
 * Handles a tap on a goods row. It copies the row's id, price, level and shop id into GameState's
 * shared selected fields and its count into the panel's quantity, then asks the panel to open the
 * sell dialog. SellConfirmListener reads those GameState fields when the sale is confirmed, so
 * they must be set before the dialog opens.
 */
package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * 物品点击出售 - OnClickListener
 */
class GoodsClickListener implements View.OnClickListener {
    private final String title;
    private final String info;
    private final int itemId;
    private final int price;
    private final int level;
    private final int shopId;
    private final int count;
    final GoodsAdapter adapter;

    GoodsClickListener(GoodsAdapter adapter, int itemId, int price, int level, int shopId, int count, String title, String info) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.price = price;
        this.level = level;
        this.shopId = shopId;
        this.count = count;
        this.title = title;
        this.info = info;
    }

    public void onClick(View view) {
        GameState.selectedItemId = itemId;
        GameState.selectedPrice = price;
        GameState.selectedLevel = level;
        GameState.selectedShopId = shopId;
        // The stack count goes on the panel, not in GameState, so it stays with this listing.
        adapter.panel.quantity = count;
        adapter.panel.showSellDialog(title, info);
    }
}
