/*
 * Checks the bundled save database against the tables and columns the game's SQL names. After
 * Screens.start runs the activity's startup, the test opens the database through GameDatabase. For
 * every entry in NAMED it asserts that the table exists and has each listed column. For every
 * table in BACKED_UP it then asserts that the _bak copy has the same column list, since a copy
 * made by select * matches columns by position.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvovan.common.GameDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundled save res/raw/test, as the game copies and opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/** Each table with the columns the code's SQL names. */
	private static final String[][] NAMED = {
		{"country", "id name en_name shengwang home tiaozhan wugong dengji person book books bookw guanzhu qingdi qingren qr gz dead caiyao baoshi ck"},
		{"games", "money xingge huihe diqu ditu horse fojiao jidu yisilan xueli xid wuqi times ck"},
		{"mains", "name images shouming dengji sex_dengji sex_class sex_jingyan wugong sword_class sword_jingyan base_wuli base_zhili base_tili black ck"},
		{"person", "id name status wuqi dengji sword_class sword_jingyan base_wuli base_zhili base_tili diqu wuli zhili ck"},
		{"gongzhu", "id name status wuli zhili tili liwu diqu img_path ck"},
		{"child", "id name sex mother diqu age wuli zhili"},
		{"wupin", "id person status shangdian_id dengji baoshi ck fumo"},
		{"shangdian", "id name status jiage wuli zhili tili wuqi diqu ck"},
		{"danyao", "id name num shuoming ck"},
		{"guaiwu", "id name tili zhili wuli ck"},
		{"tasks", "id status id1 id2 id3 id4"},
		{"bisha", ""},
	};
	/** The tables BackupManager copies with "insert into x_bak select * from x". */
	private static final String[] BACKED_UP = {"bisha", "country", "danyao", "games", "mains", "child", "person", "wupin", "gongzhu", "tasks"};

	@Test
	public void everyTableAndColumnTheCodeNamesExistsAndBackupsMatch() {
		Screens.start();
		SQLiteDatabase db = new GameDatabase().openDatabase();
		try {
			for (String[] table : NAMED) {
				List<String> columns = columns(db, table[0]);
				assertFalse(table[0], columns.isEmpty());
				for (String column : table[1].split(" ")) {
					// bisha lists no columns, and splitting its empty string yields one empty
					// token, which this condition lets through.
					assertTrue(table[0] + "." + column, column.isEmpty() || columns.contains(column));
				}
			}
			for (String table : BACKED_UP) {
				// Ordered lists are compared, so the backup table needs the same names in the same
				// order, as a positional select * copy requires.
				assertEquals(table + "_bak", columns(db, table), columns(db, table + "_bak"));
			}
		} finally {
			db.close();
		}
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<>();
		try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			}
		}
		return names;
	}
}
