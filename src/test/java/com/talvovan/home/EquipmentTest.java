/*
 * Tests of the hero's equipment screen, reached from the guard room with no guard selected. The
 * screen lists seven slots. Tapping a slot swaps in an item list of free items for that slot, and
 * the back and return buttons restore the slot list and then the guard gallery. Unequip, single
 * equip and auto-equip each throw at a statement, and the wupin rows show which writes came first.
 */
package com.talvovan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;
import android.view.View;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
	/**
	 * Collects each row's "title" value in list order, casting it to String.
	 */
	private static String[] titles(List<Map<String, Object>> rows) {
		String[] titles = new String[rows.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = (String) rows.get(i).get("title");
		}
		return titles;
	}

	/** Guard room → 替换自己装备, past its gate: the hero's equipment screen. */
	private static HomeActionLayout heroEquipment(TalvovanActivity activity) {
		MainView home = Screens.home(activity);
		Screens.click(home.guardRoomButton);
		home.guardRoomView.clearSelection();
		return home.guardRoomView.detailView;
	}

	@Test
	public void equipmentScreenShowsSlotsAndTheFreeItemsOfASlot() {
		TalvovanActivity activity = Screens.start();
		HomeActionLayout screen = heroEquipment(activity);
		// Seven slots in fixed order. Empty ones show a "not equipped" label.
		assertArrayEquals(new String[] { "铁剑", "皮甲", "没有装备头盔", "没有装备靴子", "没有装备腰带", "没有装备坐骑", "没有装备项链" },
				titles(screen.personInfoView.items));

		// Row 2 is the helmet slot. Its item list becomes the screen's first child and lists the
		// one free helmet.
		Screens.tapRow(screen.personInfoView, 2);
		Screens.layout(activity);
		assertSame(screen.itemListView, screen.getChildAt(0));
		assertArrayEquals(new String[] { "皮盔" }, titles(screen.itemListView.equipList.items));
		assertEquals("攻击+320", screen.itemListView.equipList.items.get(0).get("info"));

		Screens.click(screen.itemListView.backButton);
		Screens.layout(activity);
		assertSame(screen.personInfoView, screen.getChildAt(0));

		// The equipment screen sits inside the guard room, so returning brings the guard gallery
		// back to the front.
		PersonLayout room = (PersonLayout) screen.getParent();
		Screens.click(screen.returnButton);
		Screens.layout(activity);
		assertSame(room.personGallery, room.getChildAt(0));
	}

	@Test
	public void equipChangesStopAtHiddenTexts() {
		TalvovanActivity activity = Screens.start();
		HomeActionLayout screen = heroEquipment(activity);
		assertThrows(SQLiteException.class, () -> screen.unequipAllButton.performClick());

		// The weapon slot offers only free weapons of the hero's kind (sword): the blade is not.
		Screens.tapRow(screen.personInfoView, 0);
		Screens.layout(activity);
		assertEquals(0, screen.itemListView.equipList.items.size());
		Screens.click(screen.itemListView.backButton);
		Screens.tapRow(screen.personInfoView, 2);
		Screens.layout(activity);
		View row = Screens.row(screen.itemListView.equipList, 0);
		// Equipping the helmet throws before item 4's status leaves 0.
		assertThrows(SQLiteException.class, () -> row.findViewById(R.id.view_btn).performClick());
		assertEquals("0", Rooms.text("select status from wupin where id=4"));
		Screens.click(screen.itemListView.backButton);
		Screens.layout(activity);

		// Auto-equip puts on the best free item of each slot, then stops at its closing statement.
		assertThrows(SQLiteException.class, () -> screen.autoEquipButton.performClick());
		// Items 1, 2 and 4 are worn (status 1) by person 0 when auto-equip throws, so the helmet
		// was put on before its closing statement.
		assertEquals("1,2,4", Rooms.text("select group_concat(id) from wupin where status=1 and person=0"));
	}
}
