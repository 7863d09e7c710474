/*
 * Robolectric tests of the sect scene reached by arriving at the "quanzong" country from the city.
 * The @Before step launches the activity, moves to the city, arrives to get a BossView, cancels
 * its timer and lays it out, so every test starts from a still scene. Clicks on the gated jobs
 * check only the gate messages. The book, challenge and gathering methods are then called
 * directly, and the maze is reached through openMaze, which drives the door animation by hand.
 * Where a flow throws SQLiteException at its next statement, the tests check which database writes
 * had already happened.
 */
package com.talvovan.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.battle.Fights;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sect scene (gameui.BossView), reached by arriving at 拳宗 on the Europe map page. */
@RunWith(RobolectricTestRunner.class)
public class SectTest {
	TalvovanActivity activity;
	BossView sect;

	@Before
	public void arrive() {
		activity = Screens.start();
		Screens.city(activity);
		sect = (BossView) Screens.arrive(activity, "quanzong", "back_t2");
		// With the timer stopped, the door animation advances only when openMaze calls
		// tickTask.run itself, so frameIndex and running stay predictable.
		sect.timer.cancel();
		Screens.layout(sect);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void arrivalShowsTheSectAndGatheringStopsAtTheLicenceGate() {
		assertEquals("拳宗 - 拳宗宗主", sect.titleText.getText().toString());
		Screens.click(sect.herbButton);
		assertEquals(activity.getString(R.string.zhengban09), Screens.dialogMessage().toString());
		Screens.click(sect.gemButton);
		assertEquals(activity.getString(R.string.zhengban09), Screens.dialogMessage().toString());
		// A sum of 0 shows that neither gather job marked this turn as gathered, which would set
		// caiyao or baoshi to a nonzero value.
		assertEquals(0, Screens.queryInt("select caiyao+baoshi from country where en_name='quanzong'"));
	}

	@Test
	public void theMazeDoorStopsAtTheLicenceGate() {
		Screens.click(sect.effectImage);
		assertEquals(activity.getString(R.string.zhengban02), Screens.dialogMessage().toString());
		// running never became true, so the door animation did not start.
		assertFalse(sect.running);
	}

	@Test
	public void learningTheSectBookTakesTwentyGrownDaughters() {
		// Setting home to 8 × seed counts as a passed trial: obtainBooks then moves from the trial
		// message to the daughters check.
		Screens.exec("update country set home=? where en_name='quanzong'", 8 * GameState.getSeed());
		// The save's own adult daughter plus these nineteen 16-year-olds make the twenty that
		// learning turns into sex=3, as the count of 20 checks.
		for (int i = 0; i < 19; i++) {
			Screens.exec("insert into child(name,sex,mother,age,wuli,zhili,diqu) values('女',2,25,16,10,10,'beijing')");
		}
		Screens.click(sect.bossPortrait);
		assertEquals("拳宗宗主\n拳宗秘籍加成使用的人20000攻击。\n学习拳宗秘籍需要20个成年女儿。\n"
				+ "而且通过拳宗地下城试炼。\n挑战获胜得神兽级武器。", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("已经获得了拳宗秘籍", Screens.dialogMessage().toString());
		assertEquals(20, Screens.queryInt("select count(*) from child where sex=3"));
		// The book column goes from 0 to 7 × seed once the book is learned.
		assertEquals(7 * GameState.getSeed(), Screens.queryInt("select book from country where en_name='quanzong'"));

		// A second call sees the stored book and reports that it is already owned.
		sect.obtainBooks();
		assertEquals("你已经获得了拳宗秘籍", Screens.dialogMessage().toString());
	}

	@Test
	public void challengingTheMasterStopsAtTheHiddenStatementBeforeTheBattle() {
		// Rank 5 passes the master-rank check and two pills meet the two-pill cost, so the
		// challenge choice reaches its statement.
		Screens.exec("update mains set dengji=5");
		Screens.exec("update danyao set num=2 where id=13");
		Screens.click(sect.bossPortrait);
		AlertView choice = Screens.popupAlert();
		// Both pills are already used up (num 0) when the exception ends the flow, and the battle
		// view never appears.
		assertThrows(SQLiteException.class, () -> Screens.click(choice.middleButton));
		assertEquals(0, Screens.queryInt("select num from danyao where id=13"));
		assertFalse(GameState.battleView.isShown());
	}

	// ---------------------------------------------------------------- the book and the master

	@Test
	public void theBookNeedsThePassedTrialThenTheDaughters() {
		// The checks run in order: trial first, then twenty daughters aged at least 16. Neither
		// failure writes book.
		sect.obtainBooks();
		assertEquals("你没有通过拳宗试炼！", Screens.dialogMessage().toString());
		Screens.exec("update country set home=? where en_name='quanzong'", 8 * GameState.getSeed());
		sect.obtainBooks();
		assertEquals("你没有20个满16岁女儿！", Screens.dialogMessage().toString());
		assertEquals(0, Screens.queryInt("select book from country where en_name='quanzong'"));
	}

	@Test
	public void theMasterNeedsMasterRankThenTwoLifePills() {
		// The save's rank fails the master-rank check, and that check comes before the pill check.
		sect.tryChallengeBoss();
		assertEquals("你必须是大师级武功才能挑战。", Screens.dialogMessage().toString());
		Screens.exec("update mains set dengji=5");
		Screens.exec("update danyao set num=1 where id=13");
		sect.tryChallengeBoss();
		assertEquals("需要2个寿命丹才能挑战。", Screens.dialogMessage().toString());
		// A failed pill check leaves the pill count untouched.
		assertEquals(1, Screens.queryInt("select num from danyao where id=13"));
	}

	// ---------------------------------------------------------------- gathering (past the gate)

	@Test
	public void gatheringIsOncePerTurnAndOtherwiseStopsAtTheHiddenStatement() {
		// A nonzero caiyao or baoshi means this turn's gathering is done, so each job only shows
		// the once-per-turn message.
		Screens.exec("update country set caiyao=1, baoshi=1 where en_name='quanzong'");
		sect.gatherHerbs();
		assertEquals("这个回合已经采集过了", Screens.dialogMessage().toString());
		sect.gatherGems();
		assertEquals("这个回合已经采集过了", Screens.dialogMessage().toString());

		Screens.exec("update country set caiyao=0, baoshi=0 where en_name='quanzong'");
		// With both counters at 0, each job goes past its check and throws at its statement.
		assertThrows(SQLiteException.class, sect::gatherHerbs);
		assertThrows(SQLiteException.class, sect::gatherGems);
	}

	// ---------------------------------------------------------------- the maze (past the gate)

	@Test
	public void theDoorAnimationEndsInTheMaze() {
		MazeView maze = openMaze();
		// The hero (-3) starts at cell 44 and the treasure (-2) at cell 0. Cells 9 and 35 are
		// always -1, and every other cell is -1 or a guaiwu id from 16 to 21.
		assertEquals(-2, maze.cells[0]);
		assertEquals(-3, maze.cells[44]);
		assertEquals(-1, maze.cells[9]);
		assertEquals(-1, maze.cells[35]);
		for (int i = 1; i < 44; i++) {
			assertTrue(maze.cells[i] == -1 || (maze.cells[i] >= 16 && maze.cells[i] <= 21));
		}
		// One tile per cell: 45 children.
		assertEquals(45, maze.getChildCount());
	}

	@Test
	public void aFarMonsterShowsItsStatsAndANearOneIsFoughtFromItsCell() {
		MazeView maze = openMaze();
		// Cell 40 is not next to the hero. Clicking it only shows a dialog whose second line,
		// after three characters, is twice the monster's tili, and the cell keeps its monster.
		int far = maze.cells[40];
		Screens.click(maze.tiles[40]);
		assertEquals(Screens.queryInt("select tili from guaiwu where id=" + far) * 2,
				Integer.parseInt(Screens.dialogMessage().toString().split("\n")[1].substring(3)));
		assertEquals(far, maze.cells[40]);

		// Cell 43 is next to the hero. Clicking it moves the hero there, frees cell 44 (0), stores
		// the monster id in battleTarget and shows battleView as the popup.
		int near = maze.cells[43];
		Screens.click(maze.tiles[43]);
		assertEquals(-3, maze.cells[43]);
		assertEquals(0, maze.cells[44]);
		assertEquals(near, GameState.battleTarget);
		assertSame(GameState.battleView, Screens.popup().getContentView());
	}

	@Test
	public void wonFightsKeepTheMazeAndALostOneStopsAtTheHiddenPenaltyStatement() throws Exception {
		MazeView maze = openMaze();
		Screens.click(maze.tiles[43]);
		// After a won fight, closing the battle keeps all 45 maze tiles.
		Fights.win();
		Screens.click(GameState.battleView.closeButton);
		assertEquals(45, maze.getChildCount());

		// Cell 42 is next to the hero, who now stands at 43.
		Screens.click(maze.tiles[42]);
		Fights.lose();
		assertThrows(SQLiteException.class, () -> Screens.click(GameState.battleView.closeButton));
		// shouming is still the save's 30000 when the loss statement throws.
		assertEquals(30000, Screens.queryInt("select shouming from mains"));
	}

	@Test
	public void walkingOntoAFreeCellMovesTheHeroAndHisOwnCellOffersTheWayOut() {
		MazeView maze = openMaze();
		// Clearing the cell to 0 makes a free cell that the hero walks onto without a fight.
		maze.cells[43] = 0;
		Screens.click(maze.tiles[43]);
		assertEquals(-3, maze.cells[43]);
		assertEquals(0, maze.cells[44]);

		// Clicking the hero's own cell offers the exit. Taking it puts the door image back as the
		// sect's first child and leaves mazeFinished false.
		Screens.click(maze.tiles[43]);
		assertEquals("到达宝箱位置，就算通过拳宗试炼了", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		Screens.layout(sect);
		assertSame(sect.effectImage, sect.getChildAt(0));
		assertFalse(GameState.mazeFinished);
	}

	@Test
	public void theTreasureNextToTheHeroStopsAtTheHiddenTrialStatement() {
		MazeView maze = openMaze();
		// Places the hero at cell 1, next to the treasure at 0. home is still 0 after the throw,
		// so the trial is not yet recorded.
		maze.cells[1] = -3;
		maze.cells[44] = 0;
		assertThrows(SQLiteException.class, () -> Screens.click(maze.tiles[0]));
		assertEquals(0, Screens.queryInt("select home from country where en_name='quanzong'"));
	}

	/** What the door does once its gate passes: the animation runs, then the maze replaces it. */
	MazeView openMaze() {
		// Sets the state a door click would set past its gate: running, from the first frame.
		sect.running = true;
		sect.frameIndex = 0;
		// The limit of 20 ticks makes a stuck animation fail the assertion below instead of
		// looping forever. Screens.idle lets the work each tick posts run.
		for (int i = 0; i < 20 && sect.running; i++) {
			sect.tickTask.run();
			Screens.idle();
		}
		assertSame(sect.background, sect.getChildAt(0));
		Screens.layout(sect);
		return sect.background;
	}
}
