/*
 * Tests of the save panel (System_setup2), reached from the home screen's 存档 button: sound switch,
 * backup to external storage, load and import of that backup, photo replacement and rename. Before
 * each test, sound is turned off, the activity started and the panel opened. confirm taps a panel
 * button and then the left button of the AlertView popup it raises. Load and import do their work
 * on threads named RefreshThread and StartupThread, which Screens.awaitThreads waits for before
 * the database is read.
 */
package com.talvovan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavePanelTest {
	private TalvovanActivity activity;
	private com.talvovan.home.MainView home;
	private System_setup2 panel;

	@Before
	public void openThePanel() {
		// Sound starts off, so the checkbox tap below can be seen to turn it on.
		GameState.soundEnabled = false;
		activity = Screens.start();
		home = Screens.home(Screens.city(activity));
		Screens.click(Screens.find(home, "存档"));
		panel = (System_setup2) home.getChildAt(0);
	}

	/** Taps a panel button, then the confirm button of the popup it opens. */
	private static void confirm(View button) {
		Screens.click(button);
		PopupWindow popup = Screens.popup();
		Screens.click(((AlertView) popup.getContentView()).leftButton);
		// The popup closes as soon as it is confirmed, whether or not background work is still
		// running.
		assertFalse(popup.isShowing());
	}

	@Test
	public void savePanelSwitchesSoundBacksUpLoadsImportsAndGoesBackHome() throws Exception {
		assertEquals(9, panel.getChildCount());
		assertEquals("小飞侠", panel.nameEditText.getText().toString());

		Screens.click(panel.soundCheckBox);
		assertTrue(GameState.soundEnabled);
		panel.refreshViews();
		assertTrue(panel.soundCheckBox.isChecked());

		confirm(panel.archiveButton);
		// The backup is a file at xiakeyou/xky.bak under external storage, and games gains one
		// copy in games_bak.
		File backup = new File(Environment.getExternalStorageDirectory(), "xiakeyou/xky.bak");
		assertTrue(backup.isFile());
		assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Screens.queryInt("select count(*) from games_bak"));

		Screens.exec("update games set money=1");
		confirm(panel.loadButton);
		Screens.awaitThreads("RefreshThread");
		// Load restores games from the backup, undoing the money=1 write. 25000000 is the money of
		// the save at start.
		assertEquals(25000000, Screens.queryInt("select money from games"));
		assertEquals("读档成功", ShadowToast.getTextOfLatestToast());
		assertFalse(panel.progressDialog.isShowing());

		Screens.exec("update games set money=2");
		Screens.exec("delete from wupin");
		confirm(panel.importButton);
		Screens.awaitThreads("StartupThread");
		assertEquals(25000000, Screens.queryInt("select money from games"));
		// Import brings back money and the six wupin rows deleted just before.
		assertEquals(6, Screens.queryInt("select count(*) from wupin"));
		assertFalse(panel.progressDialog.isShowing());

		Screens.click(panel.backButton);
		Screens.layout(activity);
		assertNotNull(Screens.find(home, "存档"));
		assertNotNull(Screens.find(home, "卧室"));
	}

	@Test
	public void anImportedBackupPassesTheIntegrityCheck() throws Exception {
		new BackupManager(activity).backup();
		Screens.exec("update games set money=money+1");
		confirm(panel.importButton);
		Screens.awaitThreads("StartupThread");
		// tampered is cleared and the city reopened, so any flag now comes from checking the
		// imported data.
		GameState.tampered = false;
		Screens.city(activity);
		assertFalse(GameState.tampered);
	}

	@Test
	public void anImportThatFailsHalfWayLeavesTheSaveAsItWas() throws Exception {
		new BackupManager(activity).backup();
		android.database.sqlite.SQLiteDatabase backup = new BackupDatabase().openDatabase();
		backup.execSQL("drop table tasks"); // a backup without the last table it copies
		backup.close();
		Screens.exec("update games set money=1");
		confirm(panel.importButton);
		Screens.awaitThreads("StartupThread");
		// The import is all or nothing: with tasks absent from the backup, money stays 1 and tasks
		// keeps its 5 rows.
		assertEquals(1, Screens.queryInt("select money from games"));
		assertEquals(5, Screens.queryInt("select count(*) from tasks"));
	}

	@Test
	public void loadBeforeAnyBackupSaysSoAndTheLoadEnds() throws Exception {
		confirm(panel.loadButton);
		Screens.awaitThreads("RefreshThread");
		// Even when no backup is found, load hides its progress dialog.
		assertEquals("没找到备份。", Screens.dialogMessage().toString());
		assertFalse(panel.progressDialog.isShowing());
	}

	@Test
	public void importWithoutABackupFileSaysSo() {
		confirm(panel.importButton);
		// Without a backup file, import shows its message at once, with no thread to wait for.
		assertEquals("没找到备份", Screens.dialogMessage().toString());
	}

	@Test
	public void replacePhotoPicksAnImageSavesItAndStopsAtTheHiddenPhotoStatement() {
		Screens.click(panel.replaceImageButton);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		String path = GameState.imagePath;
		// The photo path is chosen before the picker returns, as an hd_ file under xiakeyou in
		// external storage.
		assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiakeyou/hd_"));

		Intent result = new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
		// The 80×80 bitmap returned in the data extra is written to that path before the panel's
		// database write.
		assertTrue(new File(path).isFile());
		// "set_img" reaches the panel, whose updatePhoto writes the path through getSql(25)
		assertThrows(SQLiteException.class, Screens::idle);
	}

	@Test
	public void renameStopsAtTheHiddenNameStatement() {
		panel.nameEditText.setText("张三丰");
		assertThrows(SQLiteException.class, () -> panel.renameButton.performClick());
		// The rename throws before the name changes, so mains still holds the old name.
		assertEquals(1, Screens.queryInt("select count(*) from mains where name='小飞侠'"));
	}
}
