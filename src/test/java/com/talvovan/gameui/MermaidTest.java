/*
 * Tests the mermaid menu reached on the Europe map. arrive moves the hero there through Screens
 * and returns the menu, and each test drives its buttons, the card game it opens, or learnSkill
 * directly. As with the inn's dating game, the card game's timer is cancelled and land runs its
 * ticks by hand. Steps that end in an SQLiteException are checked through the dialogs and rows as
 * they stand after it.
 */
package com.talvovan.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mermaid menu (gameui.MainMenuView), reached by arriving at 人鱼 on the Europe map page. */
@RunWith(RobolectricTestRunner.class)
public class MermaidTest {
	TalvovanActivity activity;

	@Before
	public void start() {
		activity = Screens.start();
		Screens.city(activity);
	}

	MainMenuView arrive() {
		return (MainMenuView) Screens.arrive(activity, "renyu", "back_t2");
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void theMermaidCardGameNeedsExpertLoveAndAWinStopsAtTheHiddenRewardStatement() {
		MainMenuView menu = arrive();
		// Until sex_dengji is set to 4 the challenge is refused. After that, the same button opens
		// the card game as child 0.
		Screens.click(menu.challengeButton);
		assertEquals("你需要专家级爱情。", Screens.dialogMessage().toString());

		Screens.exec("update mains set sex_dengji=4");
		Screens.click(menu.challengeButton);
		GameView game = menu.choicePanel;
		assertSame(game, menu.getChildAt(0));
		game.timer.cancel();
		// One bothBonus below maxExcitement, so card 5 against two wishes for pose 0 finishes the
		// game.
		game.excitement = game.maxExcitement - GameState.bothBonus;
		game.cardIndices[0] = 5;
		game.postures[0] = 0;
		game.postures[1] = 0;
		Screens.click(game.cardButtons[0]);
		assertThrows(SQLiteException.class, () -> land(game));
		assertEquals("挑战成功！获得人鱼尾2个", Screens.dialogMessage().toString());
		// danyao row 24 still reads 0 after the exception.
		assertEquals(0, Screens.queryInt("select num from danyao where id=24"));
	}

	@Test
	public void learningTheLoveBookIsOfferedToTheLustfulAndStopsAtTheHiddenStatement() {
		MainMenuView menu = arrive();
		assertEquals(2, menu.getChildCount());
		Screens.exec("update games set xingge=2, xueli=0");
		// The menu first has two children and no learn button. With xingge 2 and xueli 0, refresh
		// adds the learn button as the third child.
		menu.refresh();
		assertSame(menu.learnButton, menu.getChildAt(2));

		Screens.click(menu.learnButton);
		assertEquals("风骚的屌丝，你要学习必杀技素女心经吗？\n需要1500万银。", Screens.popupText());
		AlertView confirm = Screens.popupAlert();
		// The confirm throws after the 15000000 price is taken, leaving 10000000, and after book
		// is set to 5 times the seed.
		assertThrows(SQLiteException.class, () -> Screens.click(confirm.leftButton));
		assertEquals(10000000, Screens.queryInt("select money from games"));
		assertEquals(5 * GameState.getSeed(), Screens.queryInt("select book from country where id=31"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void theLoveBookNeedsFifteenMillion() {
		MainMenuView menu = arrive();
		// One below the 15000000 price is refused, and book stays 0.
		Screens.exec("update games set money=14999999");
		menu.learnSkill();
		assertEquals("你没有1500万银", Screens.dialogMessage().toString());
		assertEquals(0, Screens.queryInt("select book from country where id=31"));
	}

	@Test
	public void quittingTheCardGameRebuildsTheMenu() {
		Screens.exec("update mains set sex_dengji=4");
		MainMenuView menu = arrive();
		Screens.click(menu.challengeButton);
		Screens.click(menu.choicePanel.quitButton);
		assertEquals("你确认退出做爱吗？", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		// A layout pass on the menu applies the rebuild. gameOver stays false and the back and
		// challenge buttons return in that order.
		Screens.layout(menu);
		assertFalse(GameState.gameOver);
		assertSame(menu.backButton, menu.getChildAt(0));
		assertSame(menu.challengeButton, menu.getChildAt(1));
	}

	@Test
	public void aCardThatMissesBothWishesCostsStaminaAndExcitement() {
		Screens.exec("update mains set sex_dengji=4");
		MainMenuView menu = arrive();
		Screens.click(menu.challengeButton);
		GameView game = menu.choicePanel;
		game.timer.cancel();
		// A card that misses both wishes takes staminaPenalty from 3000 and excitementPenalty from
		// 200, and expectedStamina follows stamina.
		game.excitement = 200;
		game.cardIndices[1] = 2;
		game.postures[0] = 0;
		game.postures[1] = 0;
		Screens.click(game.cardButtons[1]);
		land(game);
		assertEquals(3000 - GameState.staminaPenalty, game.stamina);
		assertEquals(game.stamina, game.expectedStamina);
		assertEquals(200 - GameState.excitementPenalty, game.excitement);
	}

	/** Runs the heart's timer ticks until the played card lands and is scored. */
	void land(GameView game) {
		// The loop stops when moving clears, or after 100 ticks so that a card that never lands
		// cannot hang the test.
		for (int i = 0; i < 100 && game.moving; i++) {
			Screens.layout(game);
			game.tickTask.run();
			Screens.idle();
		}
	}
}
