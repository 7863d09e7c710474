/*
 * Walks the inn's panels through Robolectric. Before each test a fresh activity, city and inn are
 * built, and the tests click buttons or call panel methods directly, then check the dialogs,
 * popups and list rows that follow. startDating reaches the dating card game the way passing both
 * marriage gates would, and cancels its timer so that resolve can drive the heart animation one
 * tick at a time. playFittingCard sets up a card that matches both wishes. Expected values such as
 * bonuses, costs and selections are read from static GameState fields instead of being written as
 * fixed numbers.
 */
package com.talvovan.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.GameMainView;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.battle.BattleView;
import com.talvovan.battle.Fights;
import com.talvovan.common.GameState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The inn (city → reinforce button): marriage, the dating card game, recruiting, tasks, back. */
@RunWith(RobolectricTestRunner.class)
public class InnTest {
	TalvovanActivity activity;
	GameMainView city;
	HomeLayout inn;

	/**
	 * Runs before every test, so each test starts on the inn's job buttons with femaleButton as
	 * child 0.
	 */
	@Before
	public void openInn() {
		activity = Screens.start();
		city = Screens.city(activity);
		inn = Screens.inn(city);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void marryStopsAtTheLicenceGateOfTheWomensHouse() {
		assertSame(inn.femaleButton, inn.getChildAt(0));
		Screens.click(inn.femaleButton);
		assertEquals(activity.getString(R.string.zhengban02), Screens.dialogMessage().toString());
		assertSame(inn.femaleButton, inn.getChildAt(0));
	}

	@Test
	public void datingCardGameWinStopsAtTheHiddenMarriageStatement() {
		DatingGameView game = startDating();
		// Starting one perfect bonus below the goal means the fitting card reaches the goal
		// exactly.
		game.excitement = game.excitementGoal - GameState.perfectBonus;
		playFittingCard(game, 0);
		// The win throws while it resolves. By then the success dialog is shown, and gongzhu row
		// 18 still has status 0.
		assertThrows(SQLiteException.class, () -> resolve(game));
		assertEquals("求婚成功！北京公主成为你的妻子。", Screens.dialogMessage().toString());
		assertEquals(0, Screens.queryInt("select status from gongzhu where id=18"));
	}

	@Test
	public void recruitStopsAtTheLicenceGateAfterPickingAHero() {
		Screens.click(inn.maleButton);
		RecruitGallery gallery = inn.fullPanel.gallery;
		// Two heroes are on offer. Item 0 shows its stats popup, and accepting it leads to the
		// zhengban04 message.
		assertEquals(2, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 0, 0);
		assertEquals("赵龙 - \n攻1200防1000体1500", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals(activity.getString(R.string.zhengban04), Screens.dialogMessage().toString());
	}

	@Test
	public void takingATaskStopsAtTheLicenceGate() {
		Screens.click(inn.questButton);
		TaskListView list = inn.questPanel.panel;
		assertEquals(3, list.getAdapter().getCount());
		Screens.click(rowButton(list, 0));
		assertEquals(activity.getString(R.string.zhengban06), Screens.dialogMessage().toString());
		// Status 0 shows that no task was written for row 2.
		assertEquals(0, Screens.queryInt("select status from tasks where id=2"));
	}

	@Test
	public void backFromAPanelShowsTheInnAndBackFromTheInnShowsTheCity() {
		Screens.click(inn.questButton);
		assertSame(inn.questPanel, inn.getChildAt(0));
		Screens.click(inn.questPanel.backButton);
		// A layout pass is needed after each back click before the swapped child can be seen.
		Screens.layout(activity);
		assertSame(inn.femaleButton, inn.getChildAt(0));

		Screens.click(inn.backButton);
		Screens.layout(activity);
		assertEquals(-1, city.indexOfChild(inn));
		// The check is loose: the inn is gone and the city again holds more than five children.
		assertTrue(city.getChildCount() > 5);
	}

	// ---------------------------------------------------------------- marriage gallery

	@Test
	public void proposingToAPrincessStopsAtTheSecondGate() {
		// showShopPanel is called directly, skipping the button. The gallery's only entry sets
		// girlId to 18.
		inn.showShopPanel();
		MarriageGallery gallery = inn.shopPanel.galleryView;
		assertEquals(1, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 0, 0);
		assertEquals(18, GameState.girlId);
		assertEquals("北京公主", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals(activity.getString(R.string.zhengban03), Screens.dialogMessage().toString());
		// The gallery is still child 0, so the refusal leaves the panel as it was.
		assertSame(gallery, inn.shopPanel.getChildAt(0));
	}

	// ---------------------------------------------------------------- the dating card game

	@Test
	public void aCardThatFitsBothWishesAddsTheFullBonusAndIsReplacedASecondLater() {
		DatingGameView game = startDating();
		// Slot 2 is played, yet slot 0 cannot be clicked right after. This shows that every card
		// button is locked while a card resolves, and the idleFor call releases them again.
		playFittingCard(game, 2);
		resolve(game);
		assertEquals(GameState.perfectBonus, game.excitement);
		assertFalse(game.cardButtons[0].isClickable());
		// idleFor moves the main looper's clock on by one second, which runs the delayed card
		// replacement and removes the heart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(game.cardButtons[0].isClickable());
		assertEquals(-1, game.indexOfChild(game.heartView));
	}

	@Test
	public void aCardThatMissesTheHerosWishCostsStaminaAndEmptyStaminaLoses() {
		DatingGameView game = startDating();
		// Stamina equals the penalty and matches its tracked value, so one miss brings it to 0
		// without tripping the tracked-value check.
		game.tili = GameState.tiliPenalty;
		game.expectedTili = game.tili;
		game.cards[1] = 2;
		game.postures[0] = 0;
		game.postures[1] = 1;
		Screens.click(game.cardButtons[1]);
		resolve(game);
		assertEquals("体力耗尽，失败了。", ShadowToast.getTextOfLatestToast());
		// The loss lowers maxTili by 10 from its start of 3000. After a layout pass the gallery is
		// back as child 0.
		assertEquals(3000 - 10, game.maxTili);
		Screens.layout(activity);
		assertSame(inn.shopPanel.galleryView, inn.shopPanel.getChildAt(0));
	}

	@Test
	public void swappingCostsStaminaAndIsRefusedAtTheSwapCost() {
		DatingGameView game = startDating();
		Screens.click(game.swapButton);
		// One swap takes swapCost from the starting 3000 and moves expectedTili with it, so the
		// two stay equal.
		assertEquals(3000 - GameState.swapCost, game.tili);
		assertEquals(game.tili, game.expectedTili);

		// At exactly swapCost the swap is refused and stamina is unchanged, because it must be
		// higher than the cost.
		game.tili = GameState.swapCost;
		Screens.click(game.swapButton);
		assertEquals(GameState.swapCost, game.tili);
		assertEquals("你的体力要超过100，换牌需要100体力。", Screens.dialogMessage().toString());
	}

	@Test
	public void musicButtonTogglesAndQuittingReturnsToTheGallery() {
		DatingGameView game = startDating();
		Screens.click(game.musicButton);
		assertEquals("停止音乐", game.musicButton.getText().toString());
		Screens.click(game.musicButton);
		assertEquals("播放音乐", game.musicButton.getText().toString());

		Screens.click(game.quitButton);
		assertEquals("你确认退出做爱吗？", Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		Screens.layout(activity);
		assertSame(inn.shopPanel.galleryView, inn.shopPanel.getChildAt(0));
	}

	@Test
	public void theHerosLoveClassBringsTheSpecialCards() {
		Screens.exec("update mains set sex_class=400"); // a chance of 400/4 percent
		DatingGameView game = startDating();
		// With the chance at 400 / 4 = 100 percent, every dealt card is one of codes 14 to 17.
		for (int card : game.cards) {
			assertTrue(String.valueOf(card), card >= 14 && card <= 17);
		}
	}

	@Test
	public void aWinWithStaminaOffItsTrackedValueIsRefused() {
		DatingGameView game = startDating();
		game.excitement = game.excitementGoal - GameState.perfectBonus;
		// Stamina one below its tracked value makes an otherwise winning card give the data-error
		// dialog instead of the win.
		game.tili = game.expectedTili - 1;
		playFittingCard(game, 3);
		resolve(game);
		assertEquals("数据异常！请放弃作弊！", Screens.dialogMessage().toString());
	}

	// ---------------------------------------------------------------- recruiting

	@Test
	public void theChallengeOpensTheBattleScreenAgainstThePickedHeroAndClosingReloads() throws Exception {
		Screens.click(inn.maleButton);
		RecruitGallery gallery = inn.fullPanel.gallery;
		gallery.performItemClick(null, 1, 1);
		// The popup is shown directly with item 1's challenge text, and its left button starts the
		// fight against that hero.
		gallery.showChallengePopup("【孙鹏】：必须打败我。", "比试武功", "暂时放弃", null);
		Screens.click(Screens.popupAlert().leftButton);
		PopupWindow battle = Screens.popup();
		assertSame(GameState.battleView, battle.getContentView());
		assertEquals(-1, GameState.battleTarget);
		assertEquals("孙鹏", GameState.enemyList.get(0).name);

		Fights.win(); // 孙鹏 joins
		Screens.click(((BattleView) battle.getContentView()).closeButton);
		assertFalse(battle.isShowing());
		// Closing the won battle reloads the gallery, which now has one hero fewer.
		assertEquals(1, gallery.getAdapter().getCount());
	}

	// ---------------------------------------------------------------- tasks

	@Test
	public void aDeliveryIsWrittenAndThenStopsAtTheHiddenChecksumStatement() {
		Screens.click(inn.questButton);
		TaskListView list = inn.questPanel.panel;
		Screens.click(rowButton(list, 1));
		// Row 1 is a delivery. Selecting it records value 2 and source 18.
		assertEquals(2, GameState.selectedValue);
		assertEquals(18, GameState.selectedSourceId);
		// acceptTask writes the task row (status 1, id4 2) and an item row of grade 6, then
		// throws.
		assertThrows(SQLiteException.class, list::acceptTask);
		assertEquals(1, Screens.queryInt("select status from tasks where id=2"));
		assertEquals(2, Screens.queryInt("select id4 from tasks where id=2"));
		assertEquals(6, Screens.queryInt("select dengji from wupin where status=2"));
	}

	@Test
	public void theDarkCampOffersRaidsAndAnAcceptedRaidCannotBeTakenAgain() {
		// With fojiao set to baseCode, the list grows from three rows to five, and row 3 is the
		// shop raid -5001.
		Screens.exec("update games set fojiao=?", GameState.baseCode());
		Screens.click(inn.questButton);
		TaskListView list = inn.questPanel.panel;
		assertEquals(5, list.getAdapter().getCount());
		Screens.click(rowButton(list, 3));
		assertEquals(-5001, GameState.selectedId);
		list.acceptTask();
		// acceptTask only raises refreshPending. The next layout pass rebuilds the list and clears
		// the flag, and after that only the accepted raid is listed.
		assertTrue(GameState.refreshPending);
		Screens.layout(activity);
		assertFalse(GameState.refreshPending);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("抢劫杂货铺（任务已接）\n奖励：阵营声望10，银100万", rowButton(list, 0).getText().toString());

		Screens.click(rowButton(list, 0));
		assertEquals("已经接了任务。", Screens.dialogMessage().toString());
	}

	@Test
	public void theLightCampOffersMonsterHunts() {
		// Twice baseCode gives the other camp's list, whose row 4 is a hunt.
		Screens.exec("update games set fojiao=?", 2 * GameState.baseCode());
		Screens.click(inn.questButton);
		TaskListView list = inn.questPanel.panel;
		assertEquals("消灭城主府的怪物\n奖励：光明声望20，银200万", rowButton(list, 4).getText().toString());
	}

	// ---------------------------------------------------------------- helpers

	/** Past both marriage gates (what tryMarry does when they pass): the game for princess 18. */
	DatingGameView startDating() {
		inn.showShopPanel();
		inn.shopPanel.galleryView.performItemClick(null, 0, 0);
		// Dismissing the popup, raising showMainRequested and running a layout pass puts the game
		// view in as the shop panel's child 0.
		Screens.popup().dismiss();
		GameState.showMainRequested = true;
		Screens.layout(activity);
		DatingGameView game = inn.shopPanel.mainView;
		assertSame(game, inn.shopPanel.getChildAt(0));
		// The timer is cancelled so that only resolve drives the ticks.
		game.timer.cancel();
		return game;
	}

	/** Card 1 (pose 0) in slot index against two wishes for pose 0, then a tap on it. */
	void playFittingCard(DatingGameView game, int index) {
		game.cards[index] = 1;
		game.postures[0] = 0;
		game.postures[1] = 0;
		Screens.click(game.cardButtons[index]);
	}

	/** Runs the heart's timer ticks until the played card resolves. */
	void resolve(DatingGameView game) {
		// The loop stops once flipping clears, or after 100 ticks so that a card that never
		// resolves cannot hang the test. Each tick follows a layout pass and is followed by an
		// idle pass.
		for (int i = 0; i < 100 && game.flipping; i++) {
			Screens.layout(activity);
			game.task.run();
			Screens.idle();
		}
	}

	Button rowButton(TaskListView list, int position) {
		return (Button) Screens.row(list, position).findViewById(R.id.view_btn);
	}
}
