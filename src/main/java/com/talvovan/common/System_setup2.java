/*
 * Settings panel built as a custom ViewGroup: the constructor creates a sound checkbox, five
 * action buttons, a name field, a photo view and a back button, and wires their listeners.
 * refreshViews fills the children from the main game database and runs from onLayout whenever
 * GameState.refreshSetup is set. onLayout then places each child by its view id, chaining
 * positions off siblings laid out earlier in the same pass. Save data is copied either between
 * each table and its _bak twin inside the main database, or from a separate backup database inside
 * one transaction. While attached, a receiver for set_img stores and reloads the photo.
 */
package com.talvovan.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvovan.R;

import java.io.File;

public class System_setup2 extends ViewGroup {
	/**
	 * Host context, used to build every child view, dialog and popup and to register the set_img
	 * receiver.
	 */
	Context context;
	public Back_broadcast backReceiver;
	/**
	 * Main game database; the name and photo reads and all writes in this class go through it.
	 */
	GameDatabase dbManager;
	BackupManager settings;
	/**
	 * These three are fields so the catch block in copyTablesFromBackup can close whatever was
	 * still open when a step failed.
	 */
	Cursor cursor;
	SQLiteDatabase mainDatabase;
	SQLiteDatabase backupDatabase;
	ProgressDialog progressDialog;
	CheckBox soundCheckBox;
	Button backButton, replaceImageButton, archiveButton, loadButton,
			importButton, renameButton;
	EditText nameEditText;
	ImageView photoView;
	/**
	 * External storage root plus /xiakeyou, computed once when the panel is constructed.
	 */
	String dataDirectory = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/xiakeyou";
	String sdCardRoot = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	String backupFileName = "hd.bak";
	/**
	 * Separate backup database: startImportBackup counts its games rows and copyTablesFromBackup
	 * reads every table from it.
	 */
	BackupDatabase dbHelper = new BackupDatabase();
	/**
	 * Starts as a DismissHandler for this panel, but startImportBackup and startLoadArchive
	 * replace it with a plain Handler each time they begin work.
	 */
	Handler handler = new DismissHandler(this);
	Runnable backupRunnable = new UpdateRunnable(this);
	Runnable restoreRunnable = new ReloadRunnable(this);

	public System_setup2(Context context) {
		super(context);
		this.context = context;
		backReceiver = new Back_broadcast();
		dbManager = new GameDatabase();
		settings = new BackupManager(context);
		soundCheckBox = new CheckBox(context);
		// View ids set here pick the onLayout case that places each child: checkbox 1, replace
		// photo 3, archive 4, load 5, photo 6, import 7, rename 8, name field 9, back 0. A child
		// whose id has no case never gets layout called, so changing an id moves or drops that
		// view.
		soundCheckBox.setId(1);
		soundCheckBox.setText("声音开/关");
		soundCheckBox.setTextSize(20.0f);

		replaceImageButton = new Button(context);
		replaceImageButton.setId(3);
		replaceImageButton.setText("替换照片");
		replaceImageButton.setTextSize(18.0f);
		replaceImageButton.setTextColor(Color.WHITE);
		replaceImageButton.setBackgroundResource(R.drawable.button_background);

		archiveButton = new Button(context);
		archiveButton.setId(4);
		archiveButton.setText("存 档");
		archiveButton.setTextSize(18.0f);
		archiveButton.setTextColor(Color.WHITE);
		archiveButton.setBackgroundResource(R.drawable.button_background);

		loadButton = new Button(context);
		loadButton.setId(5);
		loadButton.setText("读 档");
		loadButton.setTextSize(18.0f);
		loadButton.setTextColor(Color.WHITE);
		loadButton.setBackgroundResource(R.drawable.button_background);

		importButton = new Button(context);
		importButton.setId(7);
		importButton.setText("导入备份");
		importButton.setTextSize(18.0f);
		importButton.setTextColor(Color.WHITE);
		importButton.setBackgroundResource(R.drawable.button_background);

		renameButton = new Button(context);
		renameButton.setId(8);
		renameButton.setText("修改姓名");
		renameButton.setTextSize(18.0f);
		renameButton.setTextColor(Color.WHITE);
		renameButton.setBackgroundResource(R.drawable.button_background);

		nameEditText = new EditText(context);
		nameEditText.setId(9);
		// Caps the field's width at four ems; it does not cap how many characters can be typed,
		// which renameCharacter handles by keeping only the first four.
		nameEditText.setMaxEms(4);

		photoView = new ImageView(context);
		photoView.setId(6);
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_4);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(18.0f);
		// Back clears the panel, rename saves the typed name, replace photo sends a get_images2
		// broadcast and import opens the restore warning; each listener is given this panel.
		backButton.setOnClickListener(new ClearViewsListener(this));
		renameButton.setOnClickListener(new RenameListener(this));
		replaceImageButton.setOnClickListener(new ImagesRequestListener(this));
		importButton.setOnClickListener(new RestoreHintListener(this));
		archiveButton.setOnClickListener(new BackupListener(this));
		loadButton.setOnClickListener(new LoadListener(this));
		soundCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

		// The backReceiver field is registered for "set_img" while the view is attached to a
		// window, and unregistered when it is detached.

		this.setBackgroundDrawable(GameState.panelBackground);

	}

	/**
	 * Shows a focusable popup the size of the screen holding an AlertView filled with the three
	 * strings, then wires DismissAndClearListener to its left button and PopupCloseListener to its
	 * middle button, each given this panel and the popup. Returns true on every path.
	 */
	public Boolean showConfirmPopup(String message1, String message2,
			String message3, AlertDialog.Builder builder) {

		AlertView alertView = new AlertView(context);
		alertView.setContent(2, message1, message2, message3);

		PopupWindow popupWindow = new PopupWindow(alertView, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);

		alertView.leftButton.setOnClickListener(new DismissAndClearListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupCloseListener(this,
				popupWindow));
		return true;
	}

	/**
	 * Restores the live save from the _bak tables kept inside the main database, one table at a
	 * time. Only games_bak is checked for rows; the other _bak tables are copied as they stand, so
	 * an empty one leaves its live table empty.
	 */
	public void restoreFromBackup() {
		int i = dbManager
				.queryInt("select count(*) from games_bak");
		// With no rows in games_bak the user gets a not-found message and nothing is deleted.
		if (i == 0) {
			GameState.showMessage("没找到备份。", "取消",
					new AlertDialog.Builder(context), context);
			return;
		}
		SQLiteDatabase db = dbManager.openDatabase();

		// Each table is emptied before its copy, so backup rows replace live ones instead of being
		// appended; insert ... select * needs each _bak table to have the same number of columns
		// as its live table.
		db.execSQL("delete from bisha");
		db.execSQL("insert into bisha select * from bisha_bak");

		db.execSQL("delete from country");
		db.execSQL("insert into country select * from country_bak");

		db.execSQL("delete from danyao");
		db.execSQL("insert into danyao select * from danyao_bak");

		db.execSQL("delete from games");
		db.execSQL("insert into games select * from games_bak");

		db.execSQL("delete from mains");
		db.execSQL("insert into mains select * from mains_bak");

		db.execSQL("delete from child");
		db.execSQL("insert into child select * from child_bak");

		db.execSQL("delete from person");
		db.execSQL("insert into person select * from person_bak");

		db.execSQL("delete from wupin");
		db.execSQL("insert into wupin select * from wupin_bak");

		db.execSQL("delete from gongzhu");
		db.execSQL("insert into gongzhu select * from gongzhu_bak");

		db.execSQL("delete from tasks");
		db.execSQL("insert into tasks select * from tasks_bak");
		db.close();

	}

	/**
	 * Same popup as showConfirmPopup, but the left button gets DismissAndRunListener and the
	 * middle one PopupCloseListener2; RestoreHintListener opens it with the restore warning text.
	 */
	public Boolean showRestoreWarning(String message1, String message2,
			String message3, AlertDialog.Builder builder) {

		AlertView alertView = new AlertView(context);
		alertView.setContent(2, message1, message2, message3);

		PopupWindow popupWindow = new PopupWindow(alertView, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);

		alertView.leftButton.setOnClickListener(new DismissAndRunListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupCloseListener2(
				this, popupWindow));
		return true;
	}

	/**
	 * Saves the typed name cut to its first four characters: "ABCDE" is stored as "ABCD", while
	 * shorter names are kept whole.
	 */
	void renameCharacter() {
		String string = nameEditText.getText().toString();
		String string2;
		if (string.length() > 4)
			string2 = string.substring(0, 4);
		else
			string2 = string;

		SQLiteDatabase db = dbManager.openDatabase();
		// The statement is GameState.getSql(25) followed by " name=?", and the name is bound to
		// the placeholder, so quotes in it are passed as data rather than spliced into the
		// statement text.
		db.execSQL(GameState.getSql(25) + " name=?", new Object[] { string2 });
		db.close();

		GameState.showMessage("姓名已修改！", "确定",
				new AlertDialog.Builder(context), context);
	}

	/**
	 * Same popup again, with DismissAndRefreshListener on the left button and
	 * PopupDismissListener2 on the middle one.
	 */
	public Boolean showMessagePopup(String message1, String message2,
			String message3, AlertDialog.Builder builder) {

		AlertView alertView = new AlertView(context);
		alertView.setContent(2, message1, message2, message3);

		PopupWindow popupWindow = new PopupWindow(alertView, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);

		alertView.leftButton.setOnClickListener(new DismissAndRefreshListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupDismissListener2(
				this, popupWindow));
		return true;
	}

	/**
	 * Rebuilds the children from scratch; removeAllViews must come first because addView throws
	 * for a view that already has a parent. The nine views are re-added in the order onLayout
	 * relies on.
	 */
	public void refreshViews() {
		removeAllViews();
		// Syncs the checkbox with GameState.soundEnabled before it is shown; setChecked calls the
		// CheckedChangeListener whenever the state actually changes.
		if (GameState.soundEnabled) {
			soundCheckBox.setChecked(true);
		} else {
			soundCheckBox.setChecked(false);
		}
		addView(soundCheckBox);
		addView(replaceImageButton);
		addView(archiveButton);
		addView(loadButton);
		addView(importButton);
		addView(renameButton);

		// Only the first three characters of the stored name are shown, so "ABCDE" appears as
		// "ABC".
		String currentName = dbManager.queryString("select name from mains");
		String newName;
		if (currentName.length() > 3)
			newName = currentName.substring(0, 3);
		else
			newName = currentName;

		nameEditText.setText(newName);
		addView(nameEditText);
		String imagePath = dbManager.queryString(
				"select images from mains").trim();
		// A trimmed path of five characters or fewer counts as no photo, and the bundled xingxiang
		// drawable is shown instead.
		if (imagePath.length() > 5) {
			// RGB_565 stores two bytes per pixel instead of four, halving the memory the decoded
			// photo takes.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			File imageFile = new File(imagePath);
			// Sample size grows with file length in bytes: a 100 KB file (102400 bytes) fails the
			// 20480 and 51200 tests and passes the 307200 one, so it decodes at a quarter of its
			// width and height. A missing file has length 0 and takes the first branch.
			if (imageFile.length() < 1024 * 20)
			{
				options.inSampleSize = 1; // 20K

			} else if (imageFile.length() < 1024 * 50)
			{
				options.inSampleSize = 2; // 50K

			} else if (imageFile.length() < 1024 * 300)
			{
				options.inSampleSize = 4; // 300K

			} else if (imageFile.length() < 1024 * 800)
			{
				options.inSampleSize = 6; // 800K

			} else if (imageFile.length() < 1024 * 1024)
			{
				options.inSampleSize = 8; // 1M

			} else {
				options.inSampleSize = 10;
			}
			// decodeFile returns null when the file cannot be decoded, which leaves the photo view
			// empty.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			photoView.setImageBitmap(bitmap);
		} else {
			photoView.setImageResource(R.drawable.xingxiang);
		}
		addView(photoView);

		addView(backButton);
	}

	/**
	 * Counts rows in the backup database's games table; zero shows a not-found message and starts
	 * nothing. Otherwise it shows a cancelable spinner and hands the work to a StartupThread given
	 * this panel.
	 */
	public void startImportBackup() {
		int i = dbHelper
				.queryInt("select count(*) from games");
		if (i == 0) {
			GameState.showMessage("没找到备份", "确定",
					new AlertDialog.Builder(context), context);
		} else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("导入备份中，请等待.....");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
			// new Handler() binds to the looper of the calling thread, so this must run on a
			// thread with a looper, normally the UI thread.
			handler = new Handler();
			Thread thread1 = new StartupThread(this);
			thread1.start();
		}
	}

	/**
	 * Same dialog and handler setup as startImportBackup, with no empty check, running a
	 * RefreshThread instead.
	 */
	public void startLoadArchive() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("读档中，请等待.....");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		handler = new Handler();
		Thread thread1 = new RefreshThread(this);
		thread1.start();
	}

	/**
	 * Needs progressDialog to have been created by startImportBackup or startLoadArchive, and must
	 * run on the UI thread because it touches a dialog and a toast.
	 */
	void onLoadFinished() {
		progressDialog.cancel();
		Toast.makeText(context, "读档成功",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Every table is rewritten row by row from the backup file. Any exception stops the copy
	 * silently; the changes to the main database are rolled back and both databases are closed.
	 */
	public void copyTablesFromBackup() {// 复制数据
		String sql;
		try {
			// Kept in fields, which the catch block checks before closing them.
			mainDatabase = dbManager.openDatabase();
			backupDatabase = dbHelper.openDatabase();
			// Tables are copied in this order: bisha, mains, country, danyao, gongzhu, wupin,
			// person, games, child, tasks; each is deleted first so backup rows replace live ones.
			mainDatabase.beginTransaction();

			mainDatabase.execSQL("delete from bisha");
			cursor = backupDatabase
					.rawQuery("select * from bisha", null);
			if (cursor.moveToFirst()) {
				do {
					// Each values list must match the table's column count and the backup's column
					// order; a mismatch makes execSQL throw, which ends the whole copy.
					sql = "insert into bisha values(?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1), cursor.getInt(2),
							cursor.getInt(3) });
				} while (cursor.moveToNext());
			}
			cursor.close();
			mainDatabase.execSQL("delete from mains");
			cursor = backupDatabase
					.rawQuery("select * from mains", null);
			if (cursor.moveToFirst()) {
				do {
					// mains takes 16 values: columns 0 and 11 as strings, the rest as ints.
					sql = "insert into mains values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getString(0),
							cursor.getInt(1), cursor.getInt(2),
							cursor.getInt(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getInt(8),
							cursor.getInt(9), cursor.getInt(10),
							cursor.getString(11),
							cursor.getInt(12), cursor.getInt(13),
							cursor.getInt(14), cursor.getInt(15) });
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from country");
			cursor = backupDatabase
					.rawQuery("select * from country", null);
			if (cursor.moveToFirst()) {
				do {
					// country binds 25 values; columns 1, 4, 5, 6, 16, 19 and 23 are read as
					// strings, the rest as ints.
					sql = "insert into country values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1),
							cursor.getInt(2), cursor.getInt(3),
							cursor.getString(4),
							cursor.getString(5),
							cursor.getString(6), cursor.getInt(7),
							cursor.getInt(8), cursor.getInt(9),
							cursor.getInt(10), cursor.getInt(11),
							cursor.getInt(12), cursor.getInt(13),
							cursor.getInt(14), cursor.getInt(15),
							cursor.getString(16),
							cursor.getInt(17), cursor.getInt(18),
							cursor.getString(19),
							cursor.getInt(20), cursor.getInt(21),
							cursor.getInt(22),
							cursor.getString(23), cursor.getInt(24) });
				} while (cursor.moveToNext());
			}

			mainDatabase.execSQL("delete from danyao");
			cursor = backupDatabase.rawQuery("select * from danyao", null);
			if (cursor.moveToFirst()) {
				do {
					sql = "insert into danyao values(?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1), cursor.getInt(2),
							cursor.getString(3),
							cursor.getInt(4) });
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from gongzhu");
			cursor = backupDatabase
					.rawQuery("select * from gongzhu", null);
			if (cursor.moveToFirst()) {
				do {
					sql = "insert into gongzhu values(?,?,?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1),
							cursor.getInt(2), cursor.getInt(3),
							cursor.getInt(4), cursor.getInt(5),
							cursor.getInt(6), cursor.getString(7),
							cursor.getInt(8),
							cursor.getString(9), cursor.getInt(10) });
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from wupin");
			cursor = backupDatabase
					.rawQuery("select * from wupin", null);
			if (cursor.moveToFirst()) {
				do {
					// wupin rows are built as literal SQL from eight getInt reads, so a row
					// holding 1 to 8 becomes insert into wupin values(1,2,3,4,5,6,7,8).
					sql = "insert into wupin values(" + cursor.getInt(0) + ","
							+ cursor.getInt(1) + "," + cursor.getInt(2) + ","
							+ cursor.getInt(3) + "," + cursor.getInt(4) + ","
							+ cursor.getInt(5) + "," + cursor.getInt(6) + ","
							+ cursor.getInt(7) + ")";
					mainDatabase.execSQL(sql);
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from person");
			cursor = backupDatabase
					.rawQuery("select * from person", null);
			if (cursor.moveToFirst()) {
				do {
					sql = "insert into person values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1), cursor.getInt(2),
							cursor.getInt(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getInt(8),
							cursor.getString(9),
							cursor.getInt(10), cursor.getInt(11),
							cursor.getInt(12), cursor.getInt(13),
							cursor.getInt(14), cursor.getInt(15) });
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from games");
			cursor = backupDatabase
					.rawQuery("select * from games", null);
			if (cursor.moveToFirst()) {
				do {
					// games column 3 is read with getLong, so it keeps values outside the int
					// range; columns 7 and 13 are strings.
					sql = "insert into games values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getInt(1), cursor.getInt(2),
							cursor.getLong(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getString(7), cursor.getInt(8),
							cursor.getInt(9), cursor.getInt(10),
							cursor.getInt(11), cursor.getInt(12),
							cursor.getString(13) });
				} while (cursor.moveToNext());
			}
			cursor.close();

			mainDatabase.execSQL("delete from child");
			cursor = backupDatabase
					.rawQuery("select * from child", null);
			if (cursor.moveToFirst()) {
				do {
					sql = "insert into child values(?,?,?,?,?,?,?,?,?)";
					mainDatabase.execSQL(sql, new Object[] { cursor.getInt(0),
							cursor.getString(1), cursor.getInt(2),
							cursor.getInt(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getString(7),
							cursor.getInt(8) });
				} while (cursor.moveToNext());

			}
			cursor.close();
			mainDatabase.execSQL("delete from tasks");
			cursor = backupDatabase
					.rawQuery("select * from tasks", null);
			if (cursor.moveToFirst()) {
				do {
					// tasks rows are built the same way as wupin, from six int columns.
					sql = "insert into tasks values(" + cursor.getInt(0) + ","
							+ cursor.getInt(1) + "," + cursor.getInt(2) + ","
							+ cursor.getInt(3) + "," + cursor.getInt(4)
							+ "," + cursor.getInt(5) + ")";
					mainDatabase.execSQL(sql);
				} while (cursor.moveToNext());
			}
			cursor.close();
			// setTransactionSuccessful before endTransaction is what commits the copy; ending
			// without it, as the catch block does, discards the changes.
			mainDatabase.setTransactionSuccessful();
			mainDatabase.endTransaction();
			mainDatabase.close();
			 
			 backupDatabase.close();
		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
			if (mainDatabase != null && mainDatabase.isOpen()) {
				if (mainDatabase.inTransaction())
					mainDatabase.endTransaction();
				mainDatabase.close();
			}
			if (backupDatabase != null && backupDatabase.isOpen())
				backupDatabase.close();
		}
		

	}

	/**
	 * Stores GameState.imagePath through GameState.getSql(25) + " images=?" and shows the new
	 * photo, using the same size-to-sample table as refreshViews but with no fallback to the
	 * default drawable.
	 */
	void updatePhoto() {
		SQLiteDatabase db = dbManager.openDatabase();
		db.execSQL(GameState.getSql(25) + " images=?", new Object[] { GameState.imagePath });
		db.close();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// GameState.imagePath must be non-null here, since new File(null) throws; a 30 KB file
		// (30720 bytes) gets sample size 2.
		File imageFile = new File(GameState.imagePath);
		if (imageFile.length() < 1024 * 20)
		{
			options.inSampleSize = 1; // 20K

		} else if (imageFile.length() < 1024 * 50)
		{
			options.inSampleSize = 2; // 50K

		} else if (imageFile.length() < 1024 * 300)
		{
			options.inSampleSize = 4; // 300K

		} else if (imageFile.length() < 1024 * 800)
		{
			options.inSampleSize = 6; // 800K

		} else if (imageFile.length() < 1024 * 1024)
		{
			options.inSampleSize = 8; // 1M

		} else {
			options.inSampleSize = 10;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(GameState.imagePath, options);
		photoView.setImageBitmap(bitmap);
	}

	/**
	 * When GameState.refreshSetup is set, the children are rebuilt first and the flag is cleared,
	 * so the rebuild happens once per request. Each child is then measured with the panel's width
	 * and height and placed by its id.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		if (GameState.refreshSetup == true) {
			refreshViews();
			GameState.refreshSetup = false;
		}
		// Children are visited in the order refreshViews added them, so siblings read through
		// getBottom or getRight have been laid out earlier in this pass: the checkbox before
		// replaceImageButton, and rename before the name field and the photo.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			switch (view.getId()) {
			// A child with id -4 is stretched over the whole panel.
			case -4:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			// The back button is pinned to the bottom-right corner: with r=800, b=480 and a 120x60
			// measured size it spans 680,420 to 800,480.
			case 0:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(
						r - view.getMeasuredWidth(),
						b - view.getMeasuredHeight(),
						r, b);
				break;
			// The checkbox anchors the left column at (10,10); replace photo, archive, load and
			// import each sit 10 pixels below the one before, so a checkbox 50 high ends at 60 and
			// replace photo starts at 70.
			case 1:
				view.setVisibility(View.VISIBLE); // setMusic
				view.measure(r - l, b - t);
				view.layout(10, 10,
						10 + view.getMeasuredWidth(),
						10 + view.getMeasuredHeight());

				break;
			// No view in this class gets id 2; a child with it goes 10 pixels below importButton.
			case 2:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(
						10,
						10 + importButton.getBottom(),
						10 + view.getMeasuredWidth(),
						10 + importButton.getBottom() + view.getMeasuredHeight());
				break;
			case 3:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(10, 10 + soundCheckBox.getBottom(),
						10 + view.getMeasuredWidth(),
						10 + soundCheckBox.getBottom()
								+ view.getMeasuredHeight());
				break;
			case 4:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(10, 10 + replaceImageButton.getBottom(),
						10 + view.getMeasuredWidth(),
						10 + replaceImageButton.getBottom()
								+ view.getMeasuredHeight());

				break;
			case 5:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(10, 10 + archiveButton.getBottom(),
						10 + view.getMeasuredWidth(),
						10 + archiveButton.getBottom() + view.getMeasuredHeight());

				break;
			// The photo takes a fixed 240 by 320 box right of replaceImageButton and below
			// renameButton, whatever its measured size.
			case 6:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(10 + replaceImageButton.getRight(),
						10 + renameButton.getBottom(),
						10 + replaceImageButton.getRight() + 240,
						10 + renameButton.getBottom() + 320);
				break;
			case 7:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(
						10,
						10 + loadButton.getBottom(),
						10 + view.getMeasuredWidth(),
						10 + loadButton.getBottom() + view.getMeasuredHeight());
				break;
			// Rename sits on the top row 10 pixels right of the checkbox, and the name field (case
			// 9) directly right of rename with no gap.
			case 8:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(10 + soundCheckBox.getRight(), 10,
						10 + soundCheckBox.getRight() + view.getMeasuredWidth(),
						10 + view.getMeasuredHeight());
				break;
			case 9:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(renameButton.getRight(), 10,
						renameButton.getRight() + view.getMeasuredWidth(), 10
								+ view.getMeasuredHeight());
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter set_img_filter = new IntentFilter();
		set_img_filter.addAction("set_img");
		context.registerReceiver(backReceiver, set_img_filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration on attach; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		context.unregisterReceiver(backReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Receives set_img while the panel is attached; onReceive runs on the main thread, so
	 * updatePhoto can change photoView directly.
	 */
	public class Back_broadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updatePhoto();
		}

	}

}
