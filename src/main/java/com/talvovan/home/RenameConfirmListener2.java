/*
 * Confirm handler of the rename dialog: it writes the trimmed text as the selected child's name,
 * then reloads the gallery whether or not the write succeeded.
 */
package com.talvovan.home;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovan.common.GameState;

class RenameConfirmListener2 implements DialogInterface.OnClickListener{
	final ChildGallery2 p;
	private final EditText nameInput;
		
	RenameConfirmListener2(ChildGallery2 panel,final EditText nameInput){				
		this.p=panel;
		this.nameInput=nameInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
		String name=nameInput.getText().toString().trim();					
		SQLiteDatabase database=p.dbHelper.openDatabase();
		 try{
			 	// The name is bound as a parameter. Any exception, which the toast reports as a
			 	// duplicate name, keeps the old name and still lets the database close.
			 	database.execSQL("update child set name=? where id="+GameState.selectedChildId,
			 			new Object[]{name});
	    		} catch (Exception e) {
	    		Toast.makeText(p.context, "姓名不能重复，修改失败！", Toast.LENGTH_LONG).show();
		        	}       	
		 database.close();
		 
		 p.loadChildren();
	}
}
