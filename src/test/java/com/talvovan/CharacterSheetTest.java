/*
 * Robolectric tests that start TalvovanActivity through the Screens helpers and open the character
 * sheet three ways: by the menu key, by the city's info button and by the back key. The page
 * helper clicks a tab and reads each list row's alert_info text, and the expected values are those
 * of a freshly started save. The tests also check how the sheet closes: the return button hides
 * the popup or empties the city's slot, and the quit button kills the process.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.alert.CharacterPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CharacterSheetTest {
	private static String[] page(CharacterPanel sheet, String tab) {
		// The list is looked up after the click, so the rows read are the ones of the tab just
		// selected.
		Screens.click(Screens.find(sheet, tab));
		ListView list = Screens.find(sheet, ListView.class);
		String[] lines = new String[list.getAdapter().getCount()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = ((TextView) Screens.row(list, i).findViewById(R.id.alert_info)).getText().toString();
		}
		return lines;
	}

	@Test
	public void menuKeyOpensTheSheetWithItsSevenTabsAndReturnClosesIt() {
		TalvovanActivity activity = Screens.start();
		// A null KeyEvent is passed, so onKeyDown must decide from the key code alone.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		PopupWindow popup = Screens.popup();
		assertTrue(popup.isShowing());
		CharacterPanel sheet = (CharacterPanel) popup.getContentView();
		// The tabs are the sheet's first seven children in this order; a reordered button fails
		// the check for its index.
		String[] tabs = { "状态", "武器", "护甲", "宝石", "材料", "道具", "秘籍" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(tabs[i], ((android.widget.Button) sheet.getChildAt(i)).getText().toString());
		}
		String[] status = page(sheet, "状态");
		// Six status rows are expected; only rows 0, 1 and 3 are compared.
		assertEquals(6, status.length);
		assertEquals("小飞侠，稳健型，第1天，难度 富豪", status[0]);
		assertEquals("资金：2500万银，无教派", status[1]);
		assertEquals("攻击：1510，防御：1510", status[3]);
		// Each item tab is checked by its first row only.
		assertEquals("铁刀|攻击+510：1个", page(sheet, "武器")[0]);
		assertEquals("皮盔|攻击+320：1个", page(sheet, "护甲")[0]);
		assertEquals("攻击宝石|攻击+110：1个", page(sheet, "宝石")[0]);
		assertEquals("人参：0个", page(sheet, "材料")[0]);
		assertEquals("金条：0个", page(sheet, "道具")[0]);
		String[] books = page(sheet, "秘籍");
		// 33 book rows, the first showing nothing learned.
		assertEquals(33, books.length);
		assertTrue(books[0], books[0].endsWith("谱：无"));

		Screens.click(sheet.returnButton);
		assertFalse(popup.isShowing());
	}

	@Test
	public void infoButtonOpensTheSheetInTheCityAndReturnGoesBackToTheCity() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		Screens.click(city.infoButton);
		CharacterPanel sheet = city.gameMapView;
		assertSame(sheet, city.getChildAt(0));
		Screens.click(sheet.returnButton);
		// Returning empties the sheet, but the city's own children come back only after the next
		// layout pass.
		assertEquals(0, sheet.getChildCount());
		Screens.layout(activity);
		assertSame(city.infoButton, city.getChildAt(0));
		// The label shows the city name and its reputation, 0 for a fresh save.
		assertEquals("北京\n声望0", city.cityLabel.getText().toString());
	}

	@Test
	public void backKeyOpensTheSheetWhoseQuitButtonEndsTheProcess() {
		TalvovanActivity activity = Screens.start();
		// The back key opens the same sheet that the menu key does.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		CharacterPanel sheet = (CharacterPanel) Screens.popup().getContentView();
		Screens.click(Screens.find(sheet, "退出"));
		// The quit button ends the process itself, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
