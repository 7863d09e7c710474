/*
 * Completes a purchase when the quantity dialog is confirmed. It reads the typed quantity and
 * checks it against the player's money and the current country's shengwang, using the item fields
 * that ItemClickListener stored in GameState. It then writes the stock, shengwang and money
 * changes through the ShopListView's database handle. Results and rejections are reported only as
 * toasts. Any exception along the way ends in a generic failure toast, including one from parseInt
 * on an empty or out-of-range quantity.
 */
package com.talvovan.shop;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

class PurchaseClickListener implements android.content.DialogInterface.OnClickListener {
  final ShopListView shop;
  private final EditText quantityInput;

  PurchaseClickListener(ShopListView shop, EditText quantityInput) {
    this.shop = shop;
    this.quantityInput = quantityInput;
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    // The dialog is dismissed first, so every outcome below, rejections included, appears as a
    // toast and the user cannot correct the field.
    dialog.cancel();
    try {
      if (Integer.parseInt(quantityInput.getText().toString()) <= 0) {
        Toast.makeText(shop.context, "请输入大于0的数字", Toast.LENGTH_LONG).show();
      } else {
        int quantity = Integer.parseInt(quantityInput.getText().toString());
        // The product is computed in long, so a large price times quantity does not overflow int;
        // e.g. 2,000,000 × 2,000 = 4,000,000,000 is still compared correctly against money.
        long totalPrice = (long) GameState.selectedPrice * quantity;
        long money = shop.dbHelper.queryLong("select money from games");
        // 商品名称
        String name = shop.dbHelper.queryString("select name from shangdian where id="
            + GameState.selectedItemId);
        // 提示
        if (totalPrice > money)
          Toast.makeText(shop.context, "你的钱不够！", Toast.LENGTH_LONG).show();
        else {
          // 默认购买一个，判断声望够不够
            int xu = GameState.selectedReputation * quantity;
            // The required amount xu is selectedReputation times quantity; ShopListView gives rows
            // with statuses other than 11 and 12 a shengwang of 0, so for them this check fails
            // only if the stored value is negative.
            int xu_now = shop.dbHelper
                .queryInt("select shengwang from country where en_name='" + GameState.currentCountry + "'");
            if (xu_now < xu) {
              Toast.makeText(shop.context, "你的声望不够！", Toast.LENGTH_LONG).show();
            } else {
              String cs = GameState.gradePrefix(GameState.selectedGrade);
              String productMessage = cs + name;
              shop.database = shop.dbHelper.openDatabase();
              // 往仓库添加东西
              int itemStatus = shop.dbHelper.queryInt("select status from shangdian where id="
                  + GameState.selectedItemId);
              // Items with these four statuses stack: a count on an existing row is raised and
              // shengwang is deducted. Every other item gets one inserted wupin row per unit.
              if (itemStatus == 3 || itemStatus == 4 || itemStatus == 11
                  || itemStatus == 12) {
                int num = quantity;
                // 找到对应的仓库物品id
                int wp_id = 0;
                // Maps the shop item id to the row whose num is raised; an id not listed here
                // leaves wp_id at 0.
                if (GameState.selectedItemId == 30)
                  wp_id = 1;
                if (GameState.selectedItemId == 27)
                  wp_id = 2;
                if (GameState.selectedItemId == 28)
                  wp_id = 3;
                if (GameState.selectedItemId == 29)
                  wp_id = 4;

                if (GameState.selectedItemId == 34)
                  wp_id = 10;
                if (GameState.selectedItemId == 35)
                  wp_id = 11;
                if (GameState.selectedItemId == 36)
                  wp_id = 12;

                if (GameState.selectedItemId == 38)
                  wp_id = 5;
                if (GameState.selectedItemId == 39)
                  wp_id = 6;
                if (GameState.selectedItemId == 40)
                  wp_id = 7;
                if (GameState.selectedItemId == 41)
                  wp_id = 8;
                if (GameState.selectedItemId == 42)
                  wp_id = 9;
                if (GameState.selectedItemId == 45)
                  wp_id = 25;
                // Status 12 items count ten per unit, which matches the tenfold jiage ShopListView
                // sets for them: buying 3 adds 30.
                if (itemStatus == 12)
                  num *= 10;
                shop.database.execSQL(GameState.sqlPrefix(22) + " num=num+"
                    + num + " where id=" + wp_id);
                shop.database.execSQL(GameState.sqlPrefix(3) + GameState.sqlSuffix());
                // 扣除声望
                shop.database.execSQL(GameState.sqlPrefix(21)
                    + " shengwang=shengwang-" + (xu)
                    + " where en_name='" + GameState.currentCountry + "'");
                shop.database.execSQL(GameState.sqlPrefix(2) + GameState.sqlSuffix());
              } else {
                for (int i = 1; i <= quantity; i++) {
                  // 添加到仓库
                  shop.database.execSQL("insert into wupin(shangdian_id,dengji,status,person,fumo,baoshi) values("
                      + GameState.selectedItemId + "," + GameState.selectedGrade + ",0,0,0,0)");
                }
              }
              // 扣除金钱
              shop.database.execSQL(GameState.sqlPrefix(23) + " money=money-"
                  + totalPrice);
              shop.database.execSQL(GameState.sqlPrefix(4)
                  + GameState.sqlSuffix());
              shop.database.execSQL(GameState.sqlPrefix(10)
                  + GameState.sqlSuffix());
              shop.database.close();
              Toast.makeText(
                  shop.context,
                  "已购买" + Integer.parseInt(quantityInput.getText().toString())
                      + "个\n" + productMessage, Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch (Exception e) {
      Toast.makeText(shop.context, "购买失败", Toast.LENGTH_LONG).show();
    }
  }
}
