/*
 * Dialog confirm handler that saves the trimmed EditText text as the name of
 * GameState.currentPersonId, then reloads the host gallery.
 */
package com.talvovan.home;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

// 修改姓名提交：更新姓名
class RenamePersonClickListener implements android.content.DialogInterface.OnClickListener {
    final PersonGallery host;

    private final EditText editText;

    RenamePersonClickListener(
            PersonGallery p1, EditText p2) {
        this.host = p1;
        this.editText = p2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The name is bound as a statement parameter. Any exception from execSQL shows a toast
        // about a duplicate name, and the database is still closed and the gallery reloaded
        // afterwards.
        String newName = this.editText.getText().toString().trim();
        SQLiteDatabase database = this.host.dbHelper.openDatabase();
        try {
            String updateSql = GameState.sqlPrefix(27)
                    + " name=? where id="
                    + GameState.currentPersonId;
            database.execSQL(updateSql, new Object[] { newName });
        } catch (Exception e) {
            Toast.makeText(this.host.context, "姓名不能重复，修改失败！", Toast.LENGTH_LONG).show();
        }
        database.close();
        this.host.loadByTili(this.host.tili);
    }
}
