/*
 * Guard room tests. The gallery lists following guards by default and idle ones after the idle
 * button, and a tap opens a detail popup whose buttons follow, rename or stop at the gate.
 * person.status 1 is idle and 2 is following. Following is limited to four guards, and a rename to
 * a name already in use is refused with a toast.
 */
package com.talvovan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuardRoomTest {
	@Test
	public void guardRoomListsDetailsAndStopsAtHiddenTextsAndTheGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		Screens.click(home.guardRoomButton);
		PersonLayout room = home.guardRoomView;
		assertArrayEquals(new String[] { "李虎 已跟随" }, room.personGallery.labels);
		Screens.click(room.idleButton);
		// The idle filter replaces the list instead of adding to it.
		assertArrayEquals(new String[] { "王豹 闲置" }, room.personGallery.labels);

		Screens.tap(room.personGallery, 0);
		assertEquals("王豹 闲置 - 1级\n攻击：1500\n防御：1500\n体力：1500\n雇佣费每天13500银\n最多只有4个跟随护卫。",
				Screens.popupText());
		// Follow: the update is built on a hidden text.
		assertThrows(SQLiteException.class, () -> Screens.popupAlert().leftButton.performClick());
		// Status stays 1 (idle): the follow write throws before changing it.
		assertEquals("1", Rooms.text("select status from person where id=2"));

		Screens.tap(room.personGallery, 0);
		Screens.click(Screens.popupAlert().rightButton);
		Screens.answer("王虎");
		// The rename is checked against existing names, and the stored name is unchanged.
		assertEquals("姓名不能重复，修改失败！", ShadowToast.getTextOfLatestToast());
		assertEquals("王豹", Rooms.text("select name from person where id=2"));

		Screens.tap(room.personGallery, 0);
		Screens.click(Screens.popupAlert().middleButton);
		// The middle popup button and the equip button both stop at the gate message.
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());
		Screens.click(room.equipButton);
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());

		Screens.click(room.backButton);
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void atMostFourGuardsFollow() {
		MainView home = Screens.home(Screens.start());
		// Four guards already follow, and guard 76 is left as the only idle one, so the follow
		// request is refused and 76 stays idle.
		Screens.exec("update person set status=2 where id<=4");
		Screens.exec("update person set status=1 where id=76");
		Screens.click(home.guardRoomButton);
		Screens.click(home.guardRoomView.idleButton);
		Screens.tap(home.guardRoomView.personGallery, 0);
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("最多只能有4个跟随护卫！", Screens.dialogMessage().toString());
		assertEquals("1", Rooms.text("select status from person where id=76"));
	}
}
