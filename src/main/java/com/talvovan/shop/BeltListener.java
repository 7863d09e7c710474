/*
 * Button handler that switches the shop listing to item category 8 through ShopLayout.selectType.
 */
package com.talvovan.shop;

import android.view.View;

/**
 * 腰带 - OnClickListener
 */
class BeltListener implements View.OnClickListener {
    final ShopLayout shop;

    BeltListener(ShopLayout shop) {
        this.shop = shop;
    }

    public void onClick(View view) {
        shop.selectType(8);
    }
}
