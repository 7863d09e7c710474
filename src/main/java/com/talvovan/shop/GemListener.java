/*
 * Button handler that switches the shop listing to item category 9 through ShopLayout.selectType.
 */
package com.talvovan.shop;

import android.view.View;

/**
 * 宝石 - OnClickListener
 */
class GemListener implements View.OnClickListener {
    final ShopLayout shop;

    GemListener(ShopLayout shop) {
        this.shop = shop;
    }

    public void onClick(View view) {
        shop.selectType(9);
    }
}
