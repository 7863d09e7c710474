/*
 * Robolectric tests that work the son room on the home screen the way a player would, through the
 * shared Screens helpers, and then check both the dialogs shown and the rows left in the save.
 * Each test starts a fresh activity from the starting save. The last two tests set
 * GameState.currentId or insert rows directly, so that a button gets as far as the statement that
 * throws SQLiteException. They then check which writes had already landed.
 */
package com.talvovan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonRoomTest {
	@Test
	public void sonRoomListsCountsRenamesAndStopsAtTheGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		// The starting save holds two sons by the same mother: one aged 17 and one aged 3.
		Screens.click(home.childRoomButton);
		MainMenuView room = home.childRoomView;
		assertArrayEquals(new String[] { "大郎，母：王夫人，年龄17", "二郎，母：王夫人，年龄3" }, room.childGallery.childLabels);

		Screens.click(room.statsButton);
		assertEquals("儿子总数：2\n成年儿子总数：1", Screens.dialogMessage().toString());

		// Tapping the first son opens a three-button popup. Its left button leads to a fixed
		// string resource, so renaming goes through the middle button and the name prompt instead.
		Screens.tap(room.childGallery, 0);
		assertEquals("大郎，母：王夫人，年龄17\n抚养费每天5000银。", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());

		Screens.tap(room.childGallery, 0);
		Screens.click(Screens.popupAlert().middleButton);
		Screens.answer("虎子");
		assertEquals("虎子，母：王夫人，年龄17", room.childGallery.childLabels[0]);

		// Only one son is adult, so the recruit button refuses with the 99-adult-sons requirement.
		Screens.click(room.recruitButton);
		assertEquals("需要99个成年儿子", Screens.dialogMessage().toString());

		// Back removes the son room; after a layout pass the home screen shows its seven children
		// again.
		Screens.click(room.backButton);
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void appointingASonAsGuardNeedsAge16AndStopsAtAHiddenText() {
		MainView home = Screens.home(Screens.start());
		Screens.click(home.childRoomButton);
		ChildGallery sons = home.childRoomView.childGallery;
		// createChild appoints the son whose id is in GameState.currentId. Son 2 is the
		// three-year-old, so the age-16 rule refuses him before any write.
		GameState.currentId = 2;
		sons.createChild();
		assertEquals("16岁才能担任护卫。", Screens.dialogMessage().toString());

		// Son 1 is 17 and passes the age check. After the throw, the save still has a person row
		// for him with status 1 and his child row with sex 1.
		GameState.currentId = 1;
		assertThrows(SQLiteException.class, sons::createChild);
		assertEquals("1", Rooms.text("select count(*) from person where name='大郎' and status=1"));
		assertEquals("1", Rooms.text("select sex from child where id=1"));
	}

	@Test
	public void theDivineSonNeeds99AdultSonsAnd20PillsThenStopsAtAHiddenText() {
		MainView home = Screens.home(Screens.start());
		// The 98 inserted adult sons plus the one already in the save make exactly 99, the number
		// the recruit button asks for.
		for (int i = 0; i < 98; i++) {
			Screens.exec("insert into child(name,sex,mother,age,wuli,zhili,diqu) values('子" + i + "',1,25,16,0,0,'beijing')");
		}
		Screens.click(home.childRoomButton);
		MainMenuView room = home.childRoomView;
		Screens.click(room.recruitButton);
		assertEquals("你没有20个侠客丹！", Screens.dialogMessage().toString());

		Screens.exec("update danyao set num=20 where id=14");
		// With 20 pills the check passes and the click throws. No grown son with sex 1 is left,
		// yet the 20 pills remain, so the sons' update ran before the statement that fails.
		assertThrows(SQLiteException.class, () -> room.recruitButton.performClick());
		assertEquals("0", Rooms.text("select count(*) from child where sex=1 and age>15"));
		assertEquals("20", Rooms.text("select num from danyao where id=14"));
	}
}
