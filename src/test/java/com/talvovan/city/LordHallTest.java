/*
 * Robolectric tests of the lord's hall opened from the city screen. Each test gets a new activity
 * from the field initialisers, opens the hall with Screens.lordHall, taps into one room and checks
 * the dialog text, popup or database value the tap leaves. Gate messages are compared with the
 * string resources zhengban02, zhengban06 and zhengban11. Database state is set with Screens.exec
 * and read with Screens.queryInt.
 */
package com.talvovan.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.talvovan.GameMainView;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lord's hall (city/MainView) and its three rooms, from the start. */
@RunWith(RobolectricTestRunner.class)
public class LordHallTest {
	/**
	 * JUnit creates a new instance for each test method, so these initialisers give every test its
	 * own activity and city screen.
	 */
	TalvovanActivity activity = Screens.start();
	GameMainView city = Screens.city(activity);

	@Test
	public void hallOpensWithItsThreeRoomsAndBackReturnsToTheCity() {
		MainView hall = Screens.lordHall(city);
		assertSame(hall, city.getChildAt(0));
		// The hall has three room buttons plus the back button at index 3.
		assertEquals(4, hall.getChildCount());
		assertEquals("夫人屋", ((Button) hall.getChildAt(0)).getText().toString());
		assertEquals("城主屋", ((Button) hall.getChildAt(1)).getText().toString());
		assertEquals("任务屋", ((Button) hall.getChildAt(2)).getText().toString());
		assertSame(hall.backButton, hall.getChildAt(3));

		Screens.click(hall.backButton);
		Screens.layout(activity);
		// After back and a layout pass, the city's own backButton hangs off the city again.
		assertSame(city, city.backButton.getParent());
	}

	@Test
	public void taskRoomListsTheFourTasksAndAcceptingStopsAtTheRegistrationGate() {
		MainView hall = Screens.lordHall(city);
		Screens.click(hall.thirdButton);
		Screens.layout(activity);
		TaskListView list = hall.dungeonView.taskListView;
		assertEquals(4, list.getAdapter().getCount());
		Button second = (Button) list.getChildAt(1).findViewById(R.id.view_btn);
		assertEquals("清除中级地下城的怪物\n奖励：20声望，200000银", second.getText().toString());

		Screens.click(second);
		assertEquals(activity.getString(R.string.zhengban06), Screens.dialogMessage().toString());
		// The registration gate stops the accept, so task id 1 keeps status 0.
		assertEquals(0, Screens.queryInt("select status from tasks where id=1"));
	}

	@Test
	public void lordsRoomUpgradeStopsAtTheGateAndChallengeOpensTheBattle() {
		MainView hall = Screens.lordHall(city);
		Screens.click(hall.secondButton);
		Screens.layout(activity);
		CityView lord = hall.panelView.infoView;
		// Taps the first row of the lord's panel. In the popup, leftButton leads to the upgrade
		// and middleButton to the challenge.
		lord.performItemClick(lord.getChildAt(0), 0, 0);
		AlertView choice = Screens.popupAlert();
		assertEquals("挑战城主", choice.middleButton.getText().toString());
		Screens.click(choice.leftButton);
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());

		lord.performItemClick(lord.getChildAt(0), 0, 0);
		Screens.click(Screens.popupAlert().middleButton);
		// With shengwang at its starting value the challenge is refused. Writing 100 below is
		// enough for the same tap to open the battle.
		assertEquals("你必须在北京的声望\n大于100才能挑战。", Screens.dialogMessage().toString());

		Screens.exec("update country set shengwang=100 where en_name='beijing'");
		lord.performItemClick(lord.getChildAt(0), 0, 0);
		Screens.click(Screens.popupAlert().middleButton);
		assertSame(GameState.battleView, Screens.popup().getContentView());
		assertTrue(Screens.popup().isShowing());
		// battleTarget -3 marks this challenge, while -2 marks the bandits in WorldMapTest.
		assertEquals(-3, GameState.battleTarget);
	}

	@Test
	public void aLordsSeatAlreadyWonOffersOnlyTheUpgrade() {
		// tiaozhan set to 4 × GameState.checksum() is read by the panel as a seat already won, so
		// it lists the player as lord.
		Screens.exec("update country set tiaozhan=? where en_name='beijing'", 4 * GameState.checksum());
		MainView hall = Screens.lordHall(city);
		Screens.click(hall.secondButton);
		Screens.layout(activity);
		CityView lord = hall.panelView.infoView;
		assertNotNull(Screens.find(lord, "城主：小飞侠"));
		lord.performItemClick(lord.getChildAt(0), 0, 0);
		AlertView choice = Screens.popupAlert();
		// With only three children, and middleButton reading as cancel, no challenge is offered.
		assertEquals(3, choice.getChildCount());
		assertEquals("取消", choice.middleButton.getText().toString());

		Screens.click(hall.panelView.backButton);
		Screens.layout(activity);
		// Back from the panel puts secondButton again at index 1 of the hall.
		assertSame(hall.secondButton, hall.getChildAt(1));
	}

	@Test
	public void ladysRoomStopsAtTheRegistrationGate() {
		MainView hall = Screens.lordHall(city);
		Screens.click(hall.firstButton);
		assertEquals(activity.getString(R.string.zhengban02), Screens.dialogMessage().toString());
		// The gate leaves the hall as it was, with firstButton still its first child.
		assertSame(hall.firstButton, hall.getChildAt(0));
	}
}
