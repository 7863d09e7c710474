/*
 * Backs up the game save in two places. backup first refreshes ten snapshot tables inside the game
 * database, each named after its source table with a _bak suffix. It then copies the app's private
 * save file to xky.bak in the xiakeyou folder on external storage, and a toast reports success or
 * failure.
 */
package com.talvovan.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BackupManager {
	Context context;
	BackupDatabase prefs;
	GameDatabase dbHelper;
	String backupDir = Environment.getExternalStorageDirectory().  
    getAbsolutePath()+"/xiakeyou";
	String rootDir = Environment.getExternalStorageDirectory().  
    getAbsolutePath()+"/";
	String backupFileName = "xky.bak";
	public BackupManager(Context context){
		this.context = context;
		prefs= new BackupDatabase();
		dbHelper = new GameDatabase();
	}
	public void backup(){
		try {
			SQLiteDatabase database;
			database = dbHelper.openDatabase();
			// Each pair deletes the old snapshot before copying, so repeated backups do not pile
			// up rows. insert ... select * needs each _bak table to have the same column count and
			// order as its source table.
			database.execSQL("delete from bisha_bak");
			database.execSQL("insert into bisha_bak select * from bisha");
			database.execSQL("delete from country_bak");
			database.execSQL("insert into country_bak select * from country");
			database.execSQL("delete from danyao_bak");
			database.execSQL("insert into danyao_bak select * from danyao");
			database.execSQL("delete from games_bak");
			database.execSQL("insert into games_bak select * from games");
			database.execSQL("delete from mains_bak");
			database.execSQL("insert into mains_bak select * from mains");
			database.execSQL("delete from child_bak");
			database.execSQL("insert into child_bak select * from child");
			database.execSQL("delete from person_bak");
			database.execSQL("insert into person_bak select * from person");
			database.execSQL("delete from wupin_bak");
			database.execSQL("insert into wupin_bak select * from wupin");
			database.execSQL("delete from gongzhu_bak");
			database.execSQL("insert into gongzhu_bak select * from gongzhu");
			database.execSQL("delete from tasks_bak");
			database.execSQL("insert into tasks_bak select * from tasks");
			database.close();
			InputStream ins;
			ins = context.openFileInput(GameState.saveFileName);
			File dir = new File(backupDir);
			if (!dir.exists()){
				// mkdir creates only this last folder, which sits directly under the external
				// storage root.
				dir.mkdir();
			}
			File mydir = new File(backupDir+"/"+backupFileName);
			mydir.canRead();
			int len = 8192;
			byte buffer[] = new byte[len];
			FileOutputStream f = new FileOutputStream(mydir);
			int count = 0;
			while ((count = ins.read(buffer)) > 0) {
				f.write(buffer, 0, count);
			}
			f.close();
			ins.close();
			Toast.makeText(this.context, "备份成功", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(this.context, "备份失败", Toast.LENGTH_LONG).show();
		}
	}
}
