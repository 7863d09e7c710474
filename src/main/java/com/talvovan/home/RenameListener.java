/*
 * Confirm handler of the rename dialog. It writes the trimmed input as the name of the selected
 * gongzhu record, then reloads the gallery with its current tili so the change shows.
 */
package com.talvovan.home;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

//修改姓名对话框监听器
class RenameListener implements DialogInterface.OnClickListener{
	final Wife_gallery gallery;
	private final EditText input;

	RenameListener(Wife_gallery gallery, EditText input) {
		this.gallery = gallery;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	dialog.cancel();
	String str = input.getText().toString().trim();
	SQLiteDatabase db = gallery.dbHelper.openDatabase();
	// Any exception from the update is reported as a duplicate-name failure and the old name
	// stays. An empty input is still sent to the update.
	try{
		db.execSQL("update gongzhu set name=? where id="+GameState.selectedWifeId, new Object[]{str});
		}
	catch (Exception e){
		Toast.makeText(gallery.context, "姓名不能重复，修改失败！", Toast.LENGTH_LONG).show();
		}
	db.close();
	gallery.loadByTili(gallery.tili);
	}
	}
