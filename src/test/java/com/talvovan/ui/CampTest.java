/*
 * Robolectric tests of the two camp menus reached from the world map: 佛国 through foguo(), and 恐怖
 * through Screens.arrive from the Europe page. The tests walk each panel and its back button. They
 * then check the rules for joining and changing camp, challenging the master, learning the skill
 * and the book, recruiting a god general, and the Guanyin card game. Camp progress columns are
 * written as multiples of GameState.checksum(), so the tests write and compare such multiples
 * rather than small constants. The card-game helpers at the end cancel the game's timer and step
 * its task by hand.
 */
package com.talvovan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.battle.Fights;
import com.talvovan.common.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The two camps: 佛国 (ui.MainMenuView, arrival on the third map page) and 恐怖 (ui.MenuLayout,
 * arrival on the Europe map page).
 */
@RunWith(RobolectricTestRunner.class)
public class CampTest {
	TalvovanActivity activity;

	@Before
	public void start() {
		activity = Screens.start();
		// Opening the city first puts the world map in place for Screens.arrive.
		Screens.city(activity);
	}

	/**
	 * Arrives at foguo from the third map page and casts the menu shown to the 佛国 class.
	 */
	MainMenuView foguo() {
		return (MainMenuView) Screens.arrive(activity, "foguo", "back_t3");
	}

	// ---------------------------------------------------------------- jobs (佛国)

	@Test
	public void theStatusPanelOpensAndItsReturnRebuildsTheCampMenu() {
		MainMenuView menu = foguo();
		assertSame(menu.stateButton, menu.getChildAt(0));
		Screens.click(menu.stateButton);
		assertSame(menu.mapView, menu.getChildAt(0));
		Screens.click(menu.mapView.returnButton);
		// The layout lets the rebuilt menu settle. needsRefresh is cleared, and the status button
		// is child 0 of the five menu buttons again.
		Screens.layout(menu);
		assertFalse(GameState.needsRefresh);
		assertSame(menu.stateButton, menu.getChildAt(0));
		assertEquals(5, menu.getChildCount());
	}

	@Test
	public void joiningTheLightCampStopsAtTheHiddenChecksumStatement() {
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		BattleMenuView master = menu.battleView;
		Screens.click(master.joinLightButton);
		assertEquals("你确定加入光明教派？\n任务屋会有特殊任务", Screens.popupText());
		// The throw comes after fojiao has been set to twice the checksum, while money is still at
		// the starting 25000000.
		assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().leftButton));
		assertEquals(2 * GameState.checksum(), Screens.queryInt("select fojiao from games"));
		assertEquals(25000000, Screens.queryInt("select money from games"));
	}

	@Test
	public void challengingTheCampMasterOpensTheBattleScreen() throws Exception {
		// Guanyin marked dead, and 15 cities with tiaozhan at four times the checksum, meet both
		// conditions that theMasterNeedsGuanyinBeatenThenFifteenCities refuses.
		Screens.exec("update country set dead=1 where en_name='foguo'");
		Screens.exec("update country set tiaozhan=? where id<=15", 4 * GameState.checksum());
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		Screens.click(menu.battleView.challengeButton);
		PopupWindow battle = Screens.popup();
		assertSame(GameState.battleView, battle.getContentView());
		assertEquals(-4, GameState.battleTarget);
		assertEquals("BOSS", GameState.enemyList.get(0).name);
		Fights.lose();
		Screens.click(GameState.battleView.closeButton);
		assertFalse(battle.isShowing());
		assertSame(menu.battleView.galleryView, menu.battleView.getChildAt(0));
		assertSame(menu.battleView.challengeButton, menu.battleView.getChildAt(2)); // redrawn: tiaozhan of foguo still 0
	}

	@Test
	public void theCampSkillIsLearnedAndChangingPersonalityStopsAtTheHiddenStatement() {
		// Setup for the skill: fojiao at twice the checksum, exactly 3000 black and 25 pills in
		// danyao row 13.
		Screens.exec("update games set fojiao=?", 2 * GameState.checksum());
		Screens.exec("update mains set black=3000");
		Screens.exec("update danyao set num=25 where id=13");
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		PersonalityGallery cards = menu.battleView.galleryView;
		cards.performItemClick(null, 0, 0);
		assertEquals("学习如来神掌要3000声望，\n替换性格需要25个寿命丹。", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("已经学会如来神掌。", Screens.dialogMessage().toString());
		// Learning writes three times the checksum into foguo's book and spends all 3000 black,
		// leaving 0.
		assertEquals(3 * GameState.checksum(), Screens.queryInt("select book from country where en_name='foguo'"));
		assertEquals(0, Screens.queryInt("select black from mains"));

		cards.performItemClick(null, 0, 0);
		Screens.click(Screens.popupAlert().middleButton);
		assertEquals("替换性格", Screens.popupText());
		// The pills are already spent (num 0) when the throw comes, while xingge is still 2.
		assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().rightButton));
		assertEquals(2, Screens.queryInt("select xingge from games"));
		assertEquals(0, Screens.queryInt("select num from danyao where id=13"));
	}

	@Test
	public void theGuanyinBookIsLearnedForThirtyGrownSons() {
		// The 29 inserted grown sons plus the one in the starting save make 30. The three-year-old
		// does not count.
		for (int i = 0; i < 29; i++) {
			Screens.exec("insert into child(name,sex,mother,age,wuli,zhili,diqu) values('子',1,25,16,10,10,'beijing')");
		}
		MainMenuView menu = foguo();
		Screens.click(menu.guanyinButton);
		BookPanel book = menu.trainingView;
		assertEquals("观音菩萨", book.enterButton.getText().toString());
		Screens.click(book.enterButton);
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("学会了观音坐莲。", Screens.dialogMessage().toString());
		assertEquals(5 * GameState.checksum(), Screens.queryInt("select book from country where id=32"));
		// Learning writes five times the checksum to country row 32 and sets sex to 3 on all 30
		// grown sons.
		assertEquals(30, Screens.queryInt("select count(*) from child where sex=3"));

		// A second try is refused, because the book is already recorded.
		book.learnBook();
		assertEquals("你已经学会了观音坐莲。", Screens.dialogMessage().toString());
	}

	@Test
	public void aWonGuanyinCardGameMarksHerBeatenThenStopsAtTheHiddenStatement() {
		BattleView game = guanyinGame();
		// Excitement starts exactly perfectBonus below the maximum, so one play that earns that
		// bonus reaches the maximum.
		game.opponentExcitement = game.maxOpponentExcitement - GameState.perfectBonus;
		play(game, 0, 9, 0, 0);
		assertThrows(SQLiteException.class, () -> resolve(game));
		// Guanyin is marked dead before the statement that throws.
		assertEquals(1, Screens.queryInt("select dead from country where en_name='foguo'"));
	}

	@Test
	public void recruitingAGodGeneralNeedsTheCampThenStopsAtTheLicenceGate() {
		MainMenuView menu = foguo();
		Screens.click(menu.godGeneralButton);
		RecruitGallery generals = menu.sceneView.gallery;
		// The gallery lists a single general, 金刚.
		assertEquals(1, generals.getAdapter().getCount());
		generals.performItemClick(null, 0, 0);
		assertEquals("金刚\n招聘神将需要10侠客丹+10个满16岁儿子+1000声望", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("你要加入光明阵营才行", Screens.dialogMessage().toString());

		Screens.exec("update games set fojiao=?", 2 * GameState.checksum());
		// recruit() is called directly once fojiao is set. The camp check passes, the fixed string
		// resource is shown, and 金刚's status stays 0.
		generals.recruit();
		assertEquals(activity.getString(R.string.zhengban04), Screens.dialogMessage().toString());
		assertEquals(0, Screens.queryInt("select status from person where name='金刚'"));
	}

	// ---------------------------------------------------------------- 恐怖 (MenuLayout)

	@Test
	public void theTerrorCampMenuOpensItsPanelsAndEachBackRebuildsIt() {
		// This camp's menu is shown in a popup window, which the map button closes at the end.
		MenuLayout menu = (MenuLayout) Screens.arrive(activity, "kongbu", "back_t2");
		PopupWindow camp = Screens.popup();
		assertSame(menu.statusButton, menu.getChildAt(0));

		Screens.click(menu.navButton1);
		assertSame(menu.listPanel.joinDarkButton, menu.listPanel.getChildAt(3));
		Screens.click(menu.listPanel.backButton);
		Screens.layout(menu);
		assertSame(menu.statusButton, menu.getChildAt(0));

		Screens.click(menu.navButton3);
		assertEquals("圣母玛利亚", menu.detailPanel.enterButton.getText().toString());
		Screens.click(menu.detailPanel.backButton);
		Screens.layout(menu);
		assertSame(menu.statusButton, menu.getChildAt(0));

		Screens.click(menu.navButton4);
		assertEquals(1, menu.mapPanel.gallery.getAdapter().getCount());
		Screens.click(menu.mapPanel.backButton);
		Screens.layout(menu);
		assertSame(menu.statusButton, menu.getChildAt(0));

		Screens.click(menu.statusButton);
		Screens.click(menu.statusPanel.returnButton);
		Screens.layout(menu);
		assertSame(menu.statusButton, menu.getChildAt(0));

		Screens.click(menu.mapButton);
		assertFalse(camp.isShowing());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void leavingACampForTheOtherCostsFiftyMillion() {
		// fojiao at one checksum counts as the other camp, so changing costs 50 million.
		Screens.exec("update games set fojiao=?", GameState.checksum());
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		menu.battleView.changeCamp();
		assertEquals("需要5000万银才能换阵营。", Screens.dialogMessage().toString());

		Screens.exec("update games set money=60000000");
		assertThrows(SQLiteException.class, menu.battleView::changeCamp);
		// 60 million less 50 million leaves 10000000, and fojiao moves from one to two checksums
		// before the throw.
		assertEquals(10000000, Screens.queryInt("select money from games"));
		assertEquals(2 * GameState.checksum(), Screens.queryInt("select fojiao from games"));
	}

	@Test
	public void theMasterNeedsGuanyinBeatenThenFifteenCities() {
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		Screens.click(menu.battleView.challengeButton);
		assertEquals("你要先击败观音菩萨才能挑战。", Screens.dialogMessage().toString());
		Screens.exec("update country set dead=1 where en_name='foguo'");
		// Only 14 cities are set, one short of the 15 required.
		Screens.exec("update country set tiaozhan=? where id<=14", 5 * GameState.checksum());
		Screens.click(menu.battleView.challengeButton);
		assertEquals("你至少成为15个国家的城主才能挑战。", Screens.dialogMessage().toString());
	}

	@Test
	public void theCampSkillNeedsTheCampAndThreeThousandReputationAndIsLearnedOnce() {
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		PersonalityGallery cards = menu.battleView.galleryView;
		cards.learnSkill();
		assertEquals("你要加入光明阵营才行", Screens.dialogMessage().toString());
		Screens.exec("update games set fojiao=?", 2 * GameState.checksum());
		Screens.exec("update mains set black=2999");
		cards.learnSkill();
		assertEquals("你的光明声望不够3000", Screens.dialogMessage().toString());
		Screens.exec("update country set book=? where en_name='foguo'", 3 * GameState.checksum());
		cards.learnSkill();
		assertEquals("你已经学会了如来神掌。", Screens.dialogMessage().toString());
		cards.showPersonalityChoices();
		assertEquals("你没有25个寿命丹！", Screens.dialogMessage().toString());
	}

	@Test
	public void theCampCardShowsTheHeroOnceHeRulesTheCamp() {
		MainMenuView menu = foguo();
		Screens.click(menu.buddhaButton);
		PersonalityGallery cards = menu.battleView.galleryView;
		TextView label = (TextView) Screens.row(cards, 0).findViewById(R.id.grid_time);
		assertEquals("如来佛", label.getText().toString());
		// foguo's tiaozhan at four times the checksum puts the hero's name on the card, and
		// refreshButtons then drops the challenge button.
		Screens.exec("update country set tiaozhan=? where en_name='foguo'", 4 * GameState.checksum());
		label = (TextView) Screens.row(cards, 0).findViewById(R.id.grid_time);
		assertEquals("小飞侠", label.getText().toString());
		menu.battleView.refreshButtons();
		assertEquals(-1, menu.battleView.indexOfChild(menu.battleView.challengeButton));
	}

	@Test
	public void theBookNeedsThirtySonsAndTheCardGameMasterLove() {
		MainMenuView menu = foguo();
		Screens.click(menu.guanyinButton);
		BookPanel book = menu.trainingView;
		// There are no 30 grown sons for the book, and opening page 15 without raising sex_dengji
		// is refused, leaving enterButton at index 1.
		book.learnBook();
		assertEquals("你没有30个满16岁儿子！", Screens.dialogMessage().toString());
		book.openPage(15);
		assertEquals("你需要大师级爱情。", Screens.dialogMessage().toString());
		assertSame(book.enterButton, book.getChildAt(1));
	}

	@Test
	public void aMissedCardCostsStaminaAndQuittingTheGameRebuildsTheCampMenu() {
		BattleView game = guanyinGame();
		// Stamina starts at 3000. One penalty and then one swap leave 3000 - staminaPenalty -
		// swapCost.
		play(game, 1, 2, 0, 1);
		resolve(game);
		assertEquals(3000 - GameState.staminaPenalty, game.playerStamina);
		assertEquals(game.playerStamina, game.expecting_cost);
		assertEquals(GameState.correctBonus, game.opponentExcitement);

		Screens.click(game.swapButton);
		assertEquals(3000 - GameState.staminaPenalty - GameState.swapCost, game.playerStamina);

		Screens.click(game.exitButton);
		assertEquals("你确认退出做爱吗？", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		// gameMenu is the camp menu the game was opened from. Quitting rebuilds it with the status
		// button first.
		Screens.layout(gameMenu);
		assertSame(gameMenu.stateButton, gameMenu.getChildAt(0));
	}

	// ---------------------------------------------------------------- helpers

	/** 佛国 → 观音 → challenge her, with master love: the card game. */
	MainMenuView gameMenu;

	/**
	 * Raises sex_dengji to 5 and stores the camp menu in gameMenu before opening Guanyin's game
	 * through the middle button, so tests can check that menu after quitting.
	 */
	BattleView guanyinGame() {
		Screens.exec("update mains set sex_dengji=5");
		MainMenuView menu = gameMenu = foguo();
		Screens.click(menu.guanyinButton);
		Screens.click(menu.trainingView.enterButton);
		Screens.click(Screens.popupAlert().middleButton);
		BattleView game = menu.trainingView.content;
		assertSame(game, menu.trainingView.getChildAt(0));
		// With the timer cancelled, only resolve() advances the game.
		game.timer.cancel();
		return game;
	}

	/**
	 * Overwrites the card in slot and both wish types before the tap, so the result does not
	 * depend on the values the game drew.
	 */
	void play(BattleView game, int slot, int card, int heroWish, int goddessWish) {
		game.randomCardId[slot] = card;
		game.wishType[0] = heroWish;
		game.wishType[1] = goddessWish;
		Screens.click(game.cardButtons[slot]);
	}

	void resolve(BattleView game) {
		// Runs the game's task after each layout until isIn turns false. The cap of 100 steps
		// stops a game that never ends from hanging the test.
		for (int i = 0; i < 100 && game.isIn; i++) {
			Screens.layout(game);
			game.task.run();
			Screens.idle();
		}
	}
}
