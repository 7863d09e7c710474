/*
 * Robolectric tests of the city screen: each of the six buttons must swap the city's single child
 * for its screen, filled in and drawn over its own background resource. A second test walks the
 * house purchase: the offer popup, cancelling it, the reputation check, the money check, and
 * finally a purchase whose update statement throws.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityTest {
	private static int backgroundOf(View view) {
		// Robolectric's shadow bitmap records the resource it was decoded from; a background that
		// is not a BitmapDrawable throws ClassCastException here.
		return shadowOf(((BitmapDrawable) view.getBackground()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void eachCityButtonOpensItsScreen() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		Object[][] pairs = {
				{ city.infoButton, city.gameMapView, R.drawable.bgsz },          // F: character sheet
				{ city.mapButton, city.storeView, R.drawable.bg_dixiacheng },    // G: dungeon
				{ city.recruitButton, city.homeView, R.drawable.bg_chengzhu },   // H: lord's hall
				{ city.tradeButton, city.shopView, R.drawable.bg_dianpu },       // I: shop
				{ city.reinforceButton, city.battleView, R.drawable.bg_lvdian }, // J: inn
				{ city.buildButton, city.trainingView, R.drawable.bg_jiudian } }; // K: workshop
		for (Object[] pair : pairs) {
			// Cleared, then refresh is called before each click so every button starts from a
			// freshly refreshed city rather than from the previous screen.
			GameState.needsRefresh = false;
			city.refresh();
			Screens.click((Button) pair[0]);
			// The chosen screen replaces everything, leaving exactly one child.
			assertEquals(1, city.getChildCount());
			View screen = (View) pair[1];
			assertSame(screen, city.getChildAt(0));
			assertTrue(((android.view.ViewGroup) screen).getChildCount() > 0);
			assertEquals(((Integer) pair[2]).intValue(), backgroundOf(screen));
		}
	}

	@Test
	public void houseButtonOffersAHouseElsewhereAndBuyingChecksReputationThenMoney() {
		GameMainView city = Screens.city(Screens.start());
		// ck is rewritten as shengwang*23+137, 137 being GameState's seed; with shengwang 0 it
		// becomes 137.
		Screens.exec("update country set home=0, ck=shengwang*23+137 where en_name='beijing'");
		Screens.click(city.rankButton);
		PopupWindow offer = Screens.popup();
		AlertView view = (AlertView) offer.getContentView();
		assertEquals("你要购买住宅吗？\n需要50声望和3000万银。", ((TextView) view.getChildAt(0)).getText().toString());
		// The middle button only closes the offer.
		Screens.click(view.middleButton);
		assertFalse(offer.isShowing());

		Screens.click(city.rankButton);
		Screens.click(Screens.popupAlert().leftButton);
		// With reputation 0 the purchase stops at the reputation check before money is looked at.
		assertEquals("需要50声望才能购买", Screens.dialogMessage().toString());

		Screens.exec("update country set shengwang=50 where en_name='beijing'");
		// Called directly with reputation 50, so this time it is the money check that fails.
		city.buyCountry();
		assertEquals("需要3000万银才能购买", Screens.dialogMessage().toString());

		// enough of both: the purchase is written through getString(23), a hidden text
		Screens.exec("update games set money=30000000");
		assertThrows(SQLiteException.class, city::buyCountry);
		// Money is still 30000000, so nothing is deducted before the failing statement.
		assertEquals(30000000, Screens.queryInt("select money from games"));
	}
}
