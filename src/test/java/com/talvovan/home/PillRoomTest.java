/*
 * Pill room tests. The room lists nine pills as "name count" titles with an effect line, and
 * tapping one stops at the gate. Past it, useSelectedItem is called with GameState.selectedPillId
 * set by hand. An untargeted pill throws before its count changes. A targeted pill first shows a
 * person picker, with the hero and then the guards at home, that sets GameState.targetId, and its
 * confirm throws before the stat change.
 */
package com.talvovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PillRoomTest {
	@Test
	public void pillRoomListsPillsAndStopsAtTheGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		Screens.click(home.propShopButton);
		ItemListView pills = home.propShopView.gallery;
		// Nine pills, each titled with its count from danyao, 0 in the save.
		assertEquals(9, pills.items.size());
		assertEquals("怀孕丹 0个", pills.items.get(0).get("title"));
		assertEquals("本回合怀孕率100%", pills.items.get(0).get("info"));
		assertEquals("生子丹 0个", pills.items.get(8).get("title"));
		assertEquals("本回合生儿子100%", pills.items.get(8).get("info"));

		Screens.tapRow(pills, 0);
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());

		Screens.click(home.propShopView.backButton);
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void usingAPillStopsAtAHiddenText() {
		MainView home = Screens.home(Screens.start());
		// Two of each pill, so any drop in num would show.
		Screens.exec("update danyao set num=2 where id in (10,15)");
		Screens.click(home.propShopButton);
		ItemListView pills = home.propShopView.gallery;
		GameState.selectedPillId = 10;
		assertThrows(SQLiteException.class, () -> pills.useSelectedItem("怀孕丹", ""));
		// The count is still 2 after the throw.
		assertEquals("2", Rooms.text("select num from danyao where id=10"));

		// A targeted pill first asks for the person (the hero, then the guards at home).
		GameState.selectedPillId = 15;
		assertThrows(SQLiteException.class, () -> pills.useSelectedItem("攻击丹", ""));
		// The picker dialog is already showing even though the call threw, so it opens before the
		// pill's own statement.
		AlertDialog dialog = Screens.dialog();
		PersonSpinnerView people = Screens.find(dialog.getWindow().getDecorView(), PersonSpinnerView.class);
		assertEquals("[小飞侠, 李虎, 王豹]", people.personNames.toString());
		people.spinner.setSelection(1);
		Screens.idle();
		// Spinner position 1 is the first guard, person id 1.
		assertEquals(1, GameState.targetId);
		assertThrows(SQLiteException.class, () -> Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		// base_wuli is still 2000 when the confirm throws.
		assertEquals("2000", Rooms.text("select base_wuli from person where id=1"));
	}
}
