/*
 * Bedroom tests. A hub click stops at the registration gate without attaching the bedroom, so the
 * other tests call showBedroom directly. Through it they cover the wives gallery, its filter and
 * renaming, naming a newborn when a wife's status is 3, and the life cost of sleeping with every
 * wife. The save has one wife, gongzhu 25, so gallery counts of 0 and 1 track her moves between
 * the wife and concubine lists.
 */
package com.talvovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BedroomTest {
	@Test
	public void bedroomStopsAtTheRegistrationGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		Screens.click(home.bedroomButton);
		assertEquals(activity.getString(R.string.zhengban02), Screens.dialogMessage().toString());
		// The bedroom view is never attached, and the hub keeps its seven children.
		assertNull(home.bedroomView.getParent());
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void wivesListFilterAndPromotionBehindTheGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		home.showBedroom();
		HomeView bedroom = home.bedroomView;
		assertEquals(1, bedroom.gallery.getCount());
		assertEquals("王夫人", bedroom.gallery.labels[0]);

		Screens.tap(bedroom.gallery, 0);
		assertEquals("王夫人\n已生育小孩数量4个\n生活费每天20000银。", Screens.popupText());
		// The middle button and the sleep-all button each stop at their own gate message.
		Screens.click(Screens.popupAlert().middleButton);
		assertEquals(activity.getString(R.string.zhengban07), Screens.dialogMessage().toString());
		Screens.click(bedroom.sleepAllButton);
		assertEquals(activity.getString(R.string.zhengban05), Screens.dialogMessage().toString());

		// Past the gate: the settings popup's right button moves her among the concubines.
		bedroom.gallery.showChoiceDialog("", "修改图片", "修改姓名", "设为侍妾", null, "");
		// With the "set as concubine" label, the right button moves her out of the wife list
		// (count 0), and the concubine filter then shows her.
		Screens.click(Screens.popupAlert().rightButton);
		assertEquals(0, bedroom.gallery.getCount());
		Screens.click(bedroom.concubineButton);
		assertEquals(1, bedroom.gallery.getCount());
		bedroom.gallery.showChoiceDialog("", "修改图片", "修改姓名", "设为正妻", null, "");
		Screens.click(Screens.popupAlert().rightButton);
		Screens.click(bedroom.wifeButton);
		assertEquals(1, bedroom.gallery.getCount());

		bedroom.gallery.showChoiceDialog("", "修改图片", "修改姓名", "设为侍妾", null, "");
		// The middle button renames. The typed answer becomes her gallery label.
		Screens.click(Screens.popupAlert().middleButton);
		Screens.answer("王后");
		assertEquals("王后", bedroom.gallery.labels[0]);

		Screens.click(bedroom.backButton);
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void aWifeGivingBirthAsksForTheChildsName() {
		MainView home = Screens.home(Screens.start());
		// Status 3 makes showBedroom open a naming dialog at once. Answering inserts a child of
		// age 1 with mother 25 and sets her status back to 1.
		Screens.exec("update gongzhu set status=3 where id=25");
		home.showBedroom();
		assertTrue(Screens.dialog().isShowing());
		Screens.answer("小宝");
		assertEquals("1", Rooms.text("select count(*) from child where name='小宝' and mother=25 and age=1"));
		assertEquals("1", Rooms.text("select status from gongzhu where id=25"));

		// A blank name becomes a number.
		Screens.exec("update gongzhu set status=3 where id=25");
		home.showBedroom();
		Screens.answer("");
		assertTrue(Rooms.text("select name from child order by id desc limit 1").matches("[0-9]+"));
	}

	@Test
	public void sleepingWithAllChargesLifeThenStopsAtAHiddenText() {
		MainView home = Screens.home(Screens.start());
		home.showBedroom();
		// 100 is below the 200 each wife costs, so sleepAll refuses before writing.
		Screens.exec("update mains set shouming=100");
		home.bedroomView.sleepAll();
		assertEquals("寿命不够200", Screens.dialogMessage().toString());

		Screens.exec("update mains set shouming=1000");
		home.bedroomView.showSleepConfirm();
		assertEquals("你要和全部妻子就寝吗？\n现在有1个未怀孕妻子，每个消耗200寿命。", Screens.popupText());
		// With 1000 life and one wife who is not pregnant, 1000 − 200 × 1 = 800 is already written
		// before the exception.
		assertThrows(SQLiteException.class, () -> Screens.popupAlert().leftButton.performClick());
		assertEquals("800", Rooms.text("select shouming from mains"));
	}
}
