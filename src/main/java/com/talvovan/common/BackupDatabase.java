/*
 * Reads single integers from a second SQLite file kept at a fixed path on external storage. Every
 * queryInt call opens and closes its own connection, and any failure ends in a 0 result.
 */
package com.talvovan.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

/**
 * Reads the backup database on external storage; it must be readable there.
 */
public class BackupDatabase {
	private SQLiteDatabase db;
    String backupPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/xiakeyou/xky.bak";

	/**
	 * The caller owns the returned connection and must close it.
	 */
	public SQLiteDatabase openDatabase() { 
		 return SQLiteDatabase.openOrCreateDatabase(backupPath, null);
	}

	/**
	 * Returns 0 on any failure, including a missing backup file or an empty result.
	 */
	public int queryInt(String strSQL) {
		int ret = 0;
		Cursor cursor = null;

		try {
			db = SQLiteDatabase.openOrCreateDatabase(backupPath, null);

			cursor = db.rawQuery(strSQL, null);
			cursor.moveToFirst();

			try {
				ret = cursor.getInt(0);
			} catch (Exception e) {
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return ret;
	}
}
