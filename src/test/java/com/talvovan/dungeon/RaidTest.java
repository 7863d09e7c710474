/*
 * Runs the raid tasks that task 2 can hold, entered from the lord's hall or the shop screen
 * instead of the dungeon entrance. raid is the shared path: it taps the screen's task button,
 * checks the target and level that tap set, and then tests the chest. The chest refuses while
 * monsters remain, and once they are cleared it opens and throws an SQLiteException. Each test
 * then checks the task status, money and black columns as they stand after that exception.
 */
package com.talvovan.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;
import android.view.View;
import android.view.ViewGroup;

import com.talvovan.GameMainView;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Raid tasks of the task board: the mansion (-5002, lord's hall) and the shop (-5001). */
@RunWith(RobolectricTestRunner.class)
public class RaidTest {
	TalvovanActivity activity = Screens.start();
	GameMainView city = Screens.city(activity);

	/**
	 * Linear search that returns the first cell holding code, or -1 when none does. In that case
	 * the array access that follows would throw.
	 */
	static int index(int[] cells, int code) {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == code) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the raid's task button, then the hero and the chest while monsters remain, then
	 * clears them (the fights won) and opens the chest. */
	void raid(ViewGroup screen, int target, int level) {
		Screens.click(Screens.find(screen, "任务"));
		DungeonView2 board = (DungeonView2) screen.getChildAt(0);
		assertEquals(target, GameState.dungeonTarget);
		assertEquals(level, GameState.dungeonLevel);
		// A monster is put on the first empty cell so that the board surely holds one, whatever
		// layout was generated.
		board.cells[index(board.cells, 0)] = 16;

		// Tapping the hero's cell (-3) shows the objective alert, and its middle button closes it.
		Screens.click(board.tiles[index(board.cells, -3)]);
		View info = Screens.popup().getContentView();
		assertNotNull(Screens.find(info, "消灭全部怪物完成任务！"));
		Screens.click(((AlertView) info).middleButton);
		View chest = board.tiles[index(board.cells, -2)];
		Screens.click(chest);
		assertEquals("消灭全部怪物完成任务！", Screens.dialogMessage().toString());

		// Math.min keeps the negative hero and chest codes and turns every positive monster code
		// into 0, which clears the board.
		for (int i = 0; i < 45; i++) {
			board.cells[i] = Math.min(board.cells[i], 0);
		}
		assertThrows(SQLiteException.class, chest::performClick);
	}

	@Test
	public void theMansionRaidFromTheLordsHallCompletesItsTask() {
		Screens.exec("update tasks set status=1,id1=-5002 where id=2");
		raid(Screens.lordHall(city), -5002, 3);
		assertEquals(2, Screens.queryInt("select status from tasks where id=2"));
		assertEquals(27000000, Screens.queryInt("select money from games"));
		assertEquals(20, Screens.queryInt("select black from mains"));
	}

	@Test
	public void theShopRaidCompletesItsTask() {
		Screens.exec("update tasks set status=1,id1=-5001 where id=2");
		raid(Screens.shop(city), -5001, 2);
		assertEquals(2, Screens.queryInt("select status from tasks where id=2"));
		assertEquals(26000000, Screens.queryInt("select money from games"));
		assertEquals(10, Screens.queryInt("select black from mains"));
	}

	@Test
	public void theRaidButtonShowsOnlyForItsOwnTask() {
		// Task 2 holds the shop raid, so the lord's hall must show no task button.
		Screens.exec("update tasks set status=1,id1=-5001 where id=2");
		assertNull(Screens.find(Screens.lordHall(city), "任务"));
	}
}
