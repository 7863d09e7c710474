/*
 * Checks the continue path from the title screen: Screens.start builds the activity, Screens.city
 * taps continue, and the city screen then checks the save database's rows. Each test changes the
 * save with raw SQL through Screens.exec between those two calls, so the check sees the change. It
 * then reads GameState.tampered and the latest popup's text to learn which verdict was reached.
 * The backup tests follow the alert's left button into the restore and back to the title.
 * GameState's flags are static and outlive a test, so they are cleared before each one.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {
	/**
	 * tampered and returnToTitle are static, so a value left by an earlier test in the same JVM
	 * would otherwise leak into this test's assertions.
	 */
	@Before
	public void clearFlags() {
		GameState.tampered = false;
		GameState.returnToTitle = false;
	}

	@Test
	public void continueShowsTheCityOfTheSaveAndItPassesTheIntegrityCheck() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		assertFalse(GameState.tampered);
		// No popup at all means neither the tamper alert nor the money warning was opened.
		assertEquals(null, Screens.popup());
		assertEquals("beijing", GameState.currentCountry);
		assertEquals("北京\n声望0", city.cityLabel.getText().toString());
		// The city must hold exactly these views in exactly this order: the count check and the
		// index loop below both depend on it.
		View[] shown = { city.infoButton, city.cityLabel, city.recruitButton, city.reinforceButton,
				city.buildButton, city.tradeButton, city.mapButton, city.rankButton, city.surrenderButton,
				city.backButton };
		assertEquals(shown.length, city.getChildCount());
		for (int i = 0; i < shown.length; i++) {
			assertSame(shown[i], city.getChildAt(i));
		}
		// The background is a BitmapDrawable, and Robolectric's shadow of its bitmap reports the
		// resource it was decoded from.
		assertEquals(R.drawable.bg_city01,
				shadowOf(((BitmapDrawable) city.getBackground()).getBitmap()).getCreatedFromResId());
	}

	@Test
	public void aTamperedRowOrAWrongRowCountFlagsTheSave() {
		String[] tampering = {
				"update games set money=money+1",
				"update person set base_wuli=base_wuli+1 where id=3",
				// a row with a right ck, one too many
				"insert into country(id,shengwang,home,ck) values(34,0,0,137)",
				"delete from guaiwu where id=21" };
		// Each statement gets its own round: the flag is cleared, a new activity is started, and
		// the file named by GameState.saveFileName is deleted at the end, so no round runs on the
		// previous round's altered file.
		for (String sql : tampering) {
			GameState.tampered = false;
			TalvovanActivity activity = Screens.start();
			Screens.exec(sql);
			Screens.city(activity);
			assertTrue(sql, GameState.tampered);
			assertEquals("存档数据已损坏，请读取备份存档。", Screens.popupText());
			activity.deleteFile(GameState.saveFileName);
		}
	}

	@Test
	public void negativeMoneyWithARightCkWarnsWithoutFlaggingTheSave() {
		TalvovanActivity activity = Screens.start();
		// Money goes negative, but the same statement recomputes ck from the row's other columns
		// and the new money, so the row checksum still agrees; the expected result is a warning
		// popup with tampered left false.
		Screens.exec("update games set money=-5, ck=fojiao*13+jidu*15+yisilan*14+(-5)%995+huihe*17+137");
		Screens.city(activity);
		assertFalse(GameState.tampered);
		assertEquals("资金数据有误，请读取备份存档。", Screens.popupText());
	}

	@Test
	public void theTamperAlertLoadsTheBackupAndReturnsToTheTitle() {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		// The backup is taken before money is changed, so restoring it brings back the 25000000
		// asserted below.
		new com.talvovan.common.BackupManager(activity).backup();
		Screens.exec("update games set money=1");
		GameMainView city = Screens.city(activity);
		PopupWindow alert = Screens.popup();
		assertEquals("读取备份", ((AlertView) alert.getContentView()).leftButton.getText().toString());
		Screens.click(((AlertView) alert.getContentView()).leftButton);
		assertFalse(alert.isShowing());
		assertEquals(25000000, Screens.queryInt("select money from games"));
		Screens.layout(activity);
		assertSame(title.ballOneButton, title.getChildAt(0));
		assertEquals(6, title.getChildCount());

		// continue again: the restored save passes
		GameState.tampered = false;
		// Continuing again returns the same GameMainView instance, and with the restored rows the
		// check now passes.
		assertSame(city, Screens.city(activity));
		assertFalse(GameState.tampered);
	}

	@Test
	public void withoutABackupTheTamperAlertSaysSoAndReturnsToTheTitle() {
		TalvovanActivity activity = Screens.start();
		Screens.exec("update games set money=1");
		Screens.city(activity);
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("没找到备份。", Screens.dialogMessage().toString());
		// With no backup, the alert's button changes nothing in the save: money stays at the
		// altered 1.
		assertEquals(1, Screens.queryInt("select money from games"));
		Screens.layout(activity);
		assertEquals(6, Screens.title(activity).getChildCount());
		assertNotNull(Screens.find(Screens.title(activity), "播放音乐"));
	}
}
