/*
 * Drives the dungeon screens through Robolectric, with no device. Each test opens the city,
 * reaches the dungeon entrance through Screens, and then writes the board's cells array and taps
 * its tiles directly to set up positions. openBoard is the shared path from the entrance to the
 * board. It cancels the entrance timer and runs its ticker by hand so the door finishes the same
 * way every time, and it installs HighRandom so the generated map is fixed. Several tests expect
 * an SQLiteException at a late step, then check the dialogs and database rows that exist at that
 * point.
 */
package com.talvovan.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;
import android.widget.RadioButton;

import com.talvovan.GameMainView;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.battle.Fights;
import com.talvovan.common.GameState;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dungeon (the city's map button): entrance, door, the 5x9 board, fights, chest, rescue. */
@RunWith(RobolectricTestRunner.class)
public class DungeonTest {
	/**
	 * JUnit builds a new DungeonTest for every test method, so each test starts from its own
	 * activity and city view.
	 */
	TalvovanActivity activity = Screens.start();
	GameMainView city = Screens.city(activity);

	/** A roll that always gives its highest value: the fourth map (hero 36, chest 4), no monster. */
	static class HighRandom extends Random {
		@Override
		public int nextInt(int bound) {
			// bound - 1 is the top of nextInt's range [0, bound), so nextInt(4) gives 3, the last
			// choice, and nextInt(100) gives 99.
			return bound - 1;
		}
	}

	/** Entrance → level button → the door (its timer driven by hand) → the board. */
	DungeonView2 openBoard(DungeonView entrance, RadioButton level) {
		// The timer is cancelled first so it cannot tick alongside the manual ticker runs below.
		entrance.timer.cancel();
		Screens.click(level);
		// HighRandom is set before the door is clicked so the board generated behind the door uses
		// the fixed rolls.
		entrance.menu.random = new HighRandom();
		Screens.click(entrance.image);
		// The test relies on twelve ticker runs, each followed by an idle pass to run posted work,
		// being enough for the board to replace the door as child 0 before the cast below.
		for (int i = 0; i < 12; i++) {
			entrance.ticker.run();
			Screens.idle();
		}
		return (DungeonView2) entrance.getChildAt(0);
	}

	@Test
	public void chooseALevelOpenTheDoorMoveFightAndLeave() throws Exception {
		DungeonView entrance = Screens.dungeon(city);
		assertSame(entrance, city.getChildAt(0));
		assertEquals(9, entrance.getChildCount());
		// level3Button selects the zero-based level 2, as the dungeonLevel assertion shows, and it
		// unchecks level1Button.
		DungeonView2 board = openBoard(entrance, entrance.level3Button);
		assertEquals(2, GameState.dungeonLevel);
		assertFalse(entrance.level1Button.isChecked());
		assertEquals(45, board.getChildCount());
		// -3 marks the hero, starting at index 36, which is row 4, column 0 of the 9-wide board (4
		// * 9 + 0).
		assertEquals(-3, board.cells[36]);
		board.cells[35] = 12; // the far end of the row above: no neighbour
		// Index 35 is row 3, column 8. It is next to 36 only in the flat array, so the hero must
		// not move, which shows that adjacency is worked out by row and column.
		Screens.click(board.tiles[35]);
		assertEquals(-3, board.cells[36]);

		// Codes 11 and 12 fall in level 2's range of 11 to 13 used by eachLevelHasItsOwnMonsters.
		board.cells[9] = 12;
		board.cells[18] = 11;
		// Tile 27 is directly above the hero at 36, so the hero moves there and leaves 0 behind.
		Screens.click(board.tiles[27]);
		assertEquals(-3, board.cells[27]);
		assertEquals(0, board.cells[36]);
		// Cell 9 is two rows above the hero, so this tap only shows the monster's stats in a
		// dialog and starts no fight.
		Screens.click(board.tiles[9]);
		assertEquals("树妖\n体力：12000\n攻击：10800\n防御：9600", Screens.dialogMessage().toString());
		// Cell 18 is next to the hero at 27, so this tap opens the battle popup against code 11
		// and puts the hero on the cell.
		Screens.click(board.tiles[18]);
		assertSame(GameState.battleView, Screens.popup().getContentView());
		assertEquals(11, GameState.battleTarget);
		assertEquals(-3, board.cells[18]);
		// After the win, closing the battle must leave the board in place with all 45 tiles.
		Fights.win();
		Screens.click(GameState.battleView.closeButton);
		assertEquals(45, board.getChildCount());

		// Tapping the hero's own cell shows the task alert, here with no task, and its left button
		// leaves the dungeon. After a layout pass the city owns its back button again.
		Screens.click(board.tiles[18]);
		assertNotNull(Screens.find(Screens.popupAlert(), "当前没有任务。"));
		Screens.click(Screens.popupAlert().leftButton);
		Screens.layout(activity);
		assertSame(city, city.backButton.getParent());
	}

	@Test
	public void entranceExplainsDefeatShowsTheTaskAndGoesBack() {
		DungeonView entrance = Screens.dungeon(city);
		Screens.click(entrance.infoButton);
		assertEquals("被怪物击败会自动退出地下城。", Screens.dialogMessage().toString());
		Screens.click(entrance.taskButton);
		assertEquals("当前没有任务", Screens.dialogMessage().toString());
		// Makes task 1 active with id2 2. The entrance then names the level that level3Button
		// selects.
		Screens.exec("update tasks set status=1,id2=2 where id=1");
		Screens.click(entrance.taskButton);
		assertEquals("当前任务：\n清除高级地下城的怪物\n奖励：30声望，450000银", Screens.dialogMessage().toString());

		Screens.click(entrance.backButton);
		Screens.layout(activity);
		assertSame(city, city.backButton.getParent());
	}

	@Test
	public void eachLevelHasItsOwnMonsters() {
		DungeonView2 board = Screens.dungeon(city).menu;
		int[][] ids = { { 1, 3 }, { 6, 8 }, { 11, 13 }, { 16, 21 } };
		for (int level = 0; level < 4; level++) {
			GameState.dungeonLevel = level;
			// generateBoard is called on the entrance's board without opening the door, so each
			// level is checked over one generated layout, not over all possible layouts.
			board.generateBoard();
			for (int cell : board.cells) {
				assertTrue(cell <= 0 || (cell >= ids[level][0] && cell <= ids[level][1]));
			}
		}
	}

	@Test
	public void theChestWaitsForTheMonstersThenGivesAGemAndStopsAtAHiddenStatement() {
		DungeonView entrance = Screens.dungeon(city);
		DungeonView2 board = openBoard(entrance, entrance.level4Button);
		int items = Screens.queryInt("select count(*) from wupin");
		board.cells[0] = 16;
		// While any monster is on the board, tapping the chest at index 4 adds no item.
		Screens.click(board.tiles[4]);
		assertEquals(items, Screens.queryInt("select count(*) from wupin"));

		// With cell 0 cleared, no monster remains under HighRandom's map, so the chest opens. The
		// click throws after the gem row is written, and the query below checks that row.
		board.cells[0] = 0;
		assertThrows(SQLiteException.class, () -> board.tiles[4].performClick());
		// fourth level: grade 7; the high roll gives the stamina gem (33)
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id=33 and dengji=7"));
	}

	@Test
	public void aRescueIsOfferedAndTheMaidenWaitsUntilTheMonstersAreGone() {
		DungeonView entrance = Screens.dungeon(city);
		// The test leaves first so that the next entrance visit makes the rescue roll with the
		// rolls set below.
		Screens.click(entrance.backButton);
		entrance.random = Screens.rolls(0); // a rescue is offered (under 15 of 100)
		entrance.menu.random = new HighRandom();
		Screens.dungeon(city);
		assertNotNull(Screens.find(Screens.popupAlert(), "你听到有人呼救声，\n原来是美女北京公主被困在地下城，\n是否救人？"));
		// Accepting sets target 18 and level 2 and puts the board straight in as child 0.
		Screens.click(Screens.popupAlert().leftButton);
		DungeonView2 board = (DungeonView2) entrance.getChildAt(0);
		assertEquals(18, GameState.dungeonTarget);
		assertEquals(2, GameState.dungeonLevel);

		// While a monster remains, the chest only repeats the plea. Once cell 0 is cleared, the
		// chest click writes item 43 and then throws.
		board.cells[0] = 11;
		Screens.click(board.tiles[4]);
		assertEquals("美女北京公主正需要你的营救！", Screens.dialogMessage().toString());
		board.cells[0] = 0;
		assertThrows(SQLiteException.class, () -> board.tiles[4].performClick());
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id=43"));
	}

	@Test
	public void defeatEndsTheVisitButStopsBeforeTheLifespanIsTaken() throws Exception {
		DungeonView entrance = Screens.dungeon(city);
		DungeonView2 board = openBoard(entrance, entrance.level1Button);
		// Code 2 is in level 0's range of 1 to 3. Placing it above the hero at 36 makes the tap
		// start a fight.
		board.cells[27] = 2;
		Screens.click(board.tiles[27]);
		Fights.lose();
		// Closing after the loss shows the defeat message and clears battleLost, then throws while
		// shouming still reads 30000.
		assertThrows(SQLiteException.class, () -> GameState.battleView.closeButton.performClick());
		assertEquals("你被击败退出地下城，寿命减少500", Screens.dialogMessage().toString());
		assertFalse(GameState.battleLost);
		assertEquals(30000, Screens.queryInt("select shouming from mains"));
	}

	@Test
	public void clearingTheTasksLevelCompletesTheTaskThenStopsAtAHiddenStatement() throws Exception {
		// Task 1 is tied to id2 1, the level that level2Button selects.
		Screens.exec("update tasks set status=1,id2=1 where id=1");
		DungeonView entrance = Screens.dungeon(city);
		DungeonView2 board = openBoard(entrance, entrance.level2Button);
		// Two monsters are placed so that winning the first fight does not clear the level, and
		// the task status stays 1.
		board.cells[27] = 6;
		board.cells[0] = 7;
		Screens.click(board.tiles[27]);
		Fights.win();
		Screens.click(GameState.battleView.closeButton);
		assertEquals(1, Screens.queryInt("select status from tasks where id=1"));
		Screens.click(board.tiles[27]); // the hero's cell shows the task as the entrance does
		assertNotNull(Screens.find(Screens.popupAlert(), "当前任务：\n清除中级地下城的怪物\n奖励：20声望，200000银"));

		// After the hero moves to 27, cell 0 is cleared and code 8 is placed next to the hero at
		// 18, which makes this the last fight. Its close sets the task status to 2, then throws
		// while shengwang still reads 0.
		board.cells[0] = 0;
		board.cells[18] = 8;
		Screens.click(board.tiles[18]);
		Fights.win();
		assertThrows(SQLiteException.class, () -> GameState.battleView.closeButton.performClick());
		assertEquals(2, Screens.queryInt("select status from tasks where id=1"));
		assertEquals(0, Screens.queryInt("select shengwang from country where en_name='beijing'"));
	}
}
