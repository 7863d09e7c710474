package com.talvovan.shop;

import android.view.View;

/**
 * 商店返回按钮 - OnClickListener
 */
class BackListener implements View.OnClickListener {
    final ShopLayout shop;

    BackListener(ShopLayout shop) {
        this.shop = shop;
    }

    /**
     * Sets the flag before clearing the views, so MainMenuView's next layout finds an empty
     * shop.
     */
    public void onClick(View view) {
        com.talvovan.common.GameState.refreshMainMenu = true;
        shop.removeAllViews();
    }
}
