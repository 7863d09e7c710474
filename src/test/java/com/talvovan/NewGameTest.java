package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteException;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	@Test
	public void newGameCopiesAFreshSaveThenStopsAtTheHiddenXidStatement() throws Exception {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		Screens.click(title.ballOneButton);
		CharacterCreateView creation = title.gameView;
		assertSame(creation, title.getChildAt(0));
		Screens.click(creation.impulsiveButton);
		Screens.click(Screens.find(creation, "自虐"));
		assertEquals(3, creation.education);
		Screens.click(creation.underdogButton);
		Screens.click(creation.bladeButton);
		// each pick clears the default of its column
		assertFalse(creation.steadyButton.isChecked() || creation.richButton.isChecked() || creation.swordButton.isChecked());
		assertEquals(0, creation.personality);
		assertEquals(0, creation.education);
		assertEquals(2, creation.weapon);

		Screens.exec("update games set money=1");
		Screens.click(title.newGameButton);
		PopupWindow confirm = Screens.popup();
		Throwable[] died = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
		try {
			Screens.click(((AlertView) confirm.getContentView()).leftButton);
			assertFalse(confirm.isShowing());
			Screens.awaitThreads("LoadDataThread");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// the bundled save was copied over the old one, then getText(23) + " xid=0" failed
		assertEquals(25000000, Screens.queryInt("select money from games"));
		assertTrue(died[0] instanceof SQLiteException);
		assertEquals("initDatabase", died[0].getStackTrace()[findApp(died[0])].getMethodName());
		assertEquals(MainMenuView.class.getName(), died[0].getStackTrace()[findApp(died[0])].getClassName());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertSame(title.loadingDialog, loading);
		assertTrue(loading.isShowing());
		assertSame(creation, title.getChildAt(0));
	}

	@Test
	public void aFailedCopyClosesTheLoadingDialogAndSaysSo() throws Exception {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		// a folder in the save's place: the copy cannot write it
		File save = new File(activity.getFilesDir(), GameState.saveFileName);
		assertTrue(save.delete() && save.mkdir());
		Screens.click(title.ballOneButton);
		Screens.click(title.newGameButton);
		Screens.click(((AlertView) Screens.popup().getContentView()).leftButton);
		Screens.awaitThreads("LoadDataThread");
		assertFalse(title.loadingDialog.isShowing());
		assertTrue(Screens.dialogMessage().toString().startsWith("新游戏初始化失败："));
		assertSame(title.gameView, title.getChildAt(0));
	}

	private static int findApp(Throwable e) {
		StackTraceElement[] trace = e.getStackTrace();
		for (int i = 0; i < trace.length; i++) {
			if (trace[i].getClassName().startsWith("com.talvovan.")) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void characterCreationStopsAtItsFirstHiddenStatement() {
		MainMenuView title = Screens.title(Screens.start());
		assertThrows(SQLiteException.class, title.gameView::initDatabase);
	}

	@Test
	public void welcomeShowsTheCityAndClosesTheCharacterSheet() {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		PopupWindow sheet = activity.appPopup;
		assertTrue(sheet.isShowing());
		title.loadingDialog = new android.app.ProgressDialog(activity);
		title.loadingDialog.show();
		title.onLoadFinished();
		Screens.idle();
		assertFalse(title.loadingDialog.isShowing());
		assertSame(title.splashView, title.getChildAt(0));
		assertTrue(Screens.dialogMessage().toString().startsWith("欢迎进入侠客游的世界！"));
		// openScreen(context, 2) sends "Back_menu": the activity closes its popups
		assertFalse(sheet.isShowing());
	}

	@Test
	public void startMenuReturnsToTheTitle() {
		MainMenuView title = Screens.title(Screens.start());
		Screens.click(title.ballOneButton);
		assertEquals(3, title.getChildCount());
		Screens.click(title.returnMenuButton);
		assertEquals(6, title.getChildCount());
		assertSame(title.ballOneButton, title.getChildAt(0));
	}
}
