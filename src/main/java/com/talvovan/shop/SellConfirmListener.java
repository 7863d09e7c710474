/*
 * Completes a sale from the dialog's count input. The input is parsed, checked against what is
 * available, and then either matching wupin rows are deleted one by one, with selectedPrice added
 * to money for each, or the danyao row's num is lowered and count × selectedPrice is added. On
 * success it runs the GameState statement built from 14, closes the database, shows a toast and
 * refreshes the panel. Any exception runs the statements built from 13 and 14 and shows a failure
 * toast instead.
 */
package com.talvovan.shop;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

/**
 * 卖掉物品确认对话框 - OnClickListener
 */
class SellConfirmListener implements DialogInterface.OnClickListener {
    private final EditText countInput;
    final InventoryListView panel;

    SellConfirmListener(InventoryListView panel, EditText editText) {
        this.panel = panel;
        this.countInput = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            String input = countInput.getText().toString();
            // Empty or non-numeric input throws NumberFormatException here and goes to the catch,
            // so the user sees the failure toast rather than the greater-than-zero prompt.
            int count = Integer.parseInt(input);
            if (count <= 0) {
                Toast.makeText(panel.context, "请输入大于0的数字", Toast.LENGTH_LONG).show();
            } else {
                panel.db = panel.dbHelper.openDatabase();
                // -1 marks a stackable danyao entry instead of single wupin rows
                if (GameState.selectedLevel != -1) {
                    int available = panel.dbHelper.queryInt("select count(*) from wupin a,shangdian b where a.shangdian_id=b.id and a.status=0 and a.dengji=" + GameState.selectedLevel + " and b.id=" + GameState.selectedShopId);
                    // For example, with 3 matching rows and an input of 5, this shows the too-many
                    // toast and returns after closing the database, and nothing is written.
                    if (available < count) {
                        Toast.makeText(panel.context, "输入的数字超出可卖数量", Toast.LENGTH_LONG).show();
                        panel.db.close();
                        return;
                    }
                    // The limit uses the raw input text, which has already parsed as a positive
                    // int, so at most count rows are selected.
                    String sql = "SELECT a.id FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=0 and a.dengji=" + GameState.selectedLevel + " and b.id=" + GameState.selectedShopId + " limit 0," + input;
                    panel.cursor = panel.db.rawQuery(sql, null);
                    if (panel.cursor.moveToFirst()) {
                        do {
                            panel.db.execSQL("delete from wupin where id=" + panel.cursor.getInt(0));
                            // Money is credited once for each deleted row, so selling 3 items at a
                            // price of 10 runs three updates that add 30 in total.
                            panel.db.execSQL(com.talvovan.common.GameState.updatePrefix(23) + " money=money+" + com.talvovan.common.GameState.selectedPrice);
                        } while (panel.cursor.moveToNext());
                    }
                    panel.cursor.close();
                } else {
                    int num = panel.dbHelper.queryInt("select num from danyao where id=" + com.talvovan.common.GameState.selectedShopId);
                    if (num < count) {
                        Toast.makeText(panel.context, "输入的数字超出可卖数量", Toast.LENGTH_LONG).show();
                        panel.db.close();
                        return;
                    }
                    // For example, with num 5 and a count of 2, num drops to 3 and money rises by
                    // 2 × selectedPrice.
                    panel.db.execSQL(com.talvovan.common.GameState.updatePrefix(22) + " num=num-" + count + " where id=" + com.talvovan.common.GameState.selectedShopId);
                    panel.db.execSQL(com.talvovan.common.GameState.statementPrefix(13) + com.talvovan.common.GameState.statementSuffix());
                    panel.db.execSQL(com.talvovan.common.GameState.updatePrefix(23) + " money=money+" + (count * com.talvovan.common.GameState.selectedPrice));
                }
                panel.db.execSQL(com.talvovan.common.GameState.statementPrefix(14) + com.talvovan.common.GameState.statementSuffix());
                panel.db.close();
                Toast.makeText(panel.context, "已卖掉成功！", Toast.LENGTH_LONG).show();
                panel.refresh();
            }
        } catch (Exception ex) {
            // The catch opens the database again before writing, because the failure may have
            // happened before the database was opened in the try block.
            panel.db = panel.dbHelper.openDatabase();
            panel.db.execSQL(com.talvovan.common.GameState.statementPrefix(13) + com.talvovan.common.GameState.statementSuffix());
            panel.db.execSQL(com.talvovan.common.GameState.statementPrefix(14) + com.talvovan.common.GameState.statementSuffix());
            panel.db.close();
            Toast.makeText(panel.context, "卖掉失败", Toast.LENGTH_LONG).show();
        }
    }
}
