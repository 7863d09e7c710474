/*
 * Applies a rename confirmed in the dialog: the trimmed input is bound as the new name of the
 * child in GameState.currentId.
 */
package com.talvovan.home;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

class RenameConfirmListener implements android.content.DialogInterface.OnClickListener{
    private final EditText nameInput;
    final ChildGallery gallery;
    RenameConfirmListener(ChildGallery gallery, EditText nameInput) {
        this.gallery = gallery;
        this.nameInput = nameInput;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        String neirong = nameInput.getText().toString().trim();
        String sql = "update child set name=?" + " where " + "id=" + GameState.currentId;
        SQLiteDatabase database = gallery.dbHelper.openDatabase();
        try {
        	database.execSQL(sql, new Object[] { neirong });
        } catch(Exception e) {
        	Toast.makeText(gallery.context, "姓名不能重复，修改失败！", Toast.LENGTH_LONG).show();
        }
        database.close();
        
        gallery.loadChildren();   
    }
}
