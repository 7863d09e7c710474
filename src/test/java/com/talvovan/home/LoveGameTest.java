/*
 * Tests of the card game that follows sleeping with a wife. resolveTurn compares the selected
 * card's pose with the two wishes in desiredPoses and adjusts excitement and physical. It ends the
 * game when physical runs out and treats physical that no longer matches physicalBackup as
 * cheating. The animation runs through gameTask, driven by hand, and the next card is dealt after
 * a delay, so the tests idle the main looper for one second.
 */
package com.talvovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoveGameTest {
	/** Bedroom (past its gate) → tap the wife → 就寝, past that gate too: the card game. */
	private static LoveGameView play(TalvovanActivity activity) {
		MainView home = Screens.home(activity);
		home.showBedroom();
		Screens.tap(home.bedroomView.gallery, 0);
		Screens.click(Screens.popupAlert().leftButton);
		// The bedroom popup's sleep button shows the gate message first. The game view is then
		// taken from the bedroom's sleepView.
		assertEquals(activity.getString(R.string.zhengban05), Screens.dialogMessage().toString());
		home.bedroomView.gallery.resetFilter();
		Screens.layout(activity);
		return home.bedroomView.sleepView;
	}

	@Test
	public void cardGameDrawPlaySwapAndQuit() throws Exception {
		TalvovanActivity activity = Screens.start();
		LoveGameView game = play(activity);
		HomeView bedroom = (HomeView) game.getParent();
		assertSame(game, bedroom.getChildAt(0));
		assertEquals(300, game.physical);
		assertEquals("王夫人", game.partnerName);

		// Play the first card: the heart flies down onto it, the turn resolves, a new card comes.
		Screens.click(game.cardButtons[0]);
		// While the card animates, the other cards stay unclickable.
		assertFalse(game.cardButtons[1].isClickable());
		// At most 100 frames, so a stuck animation fails the next assertion instead of looping.
		for (int i = 0; i < 100 && game.animating; i++) {
			game.gameTask.run();
			Screens.idle();
			Screens.layout(activity);
		}
		assertFalse(game.animating);
		// The one-second idle lets the delayed deal run and re-enable the cards.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(game.cardButtons[1].isClickable());

		int physical = game.physical;
		Screens.click(game.swapButton);
		// A swap costs 100 physical.
		assertEquals(physical - 100, game.physical);

		Screens.click(game.quitButton);
		// The quit popup's middle button confirms, and the gallery returns as the bedroom's first
		// child.
		assertEquals("确定退出", Screens.popupAlert().middleButton.getText().toString());
		Screens.click(Screens.popupAlert().middleButton);
		Screens.layout(activity);
		assertSame(bedroom.gallery, bedroom.getChildAt(0));
	}

	/** Plays card against the two wishes and waits the second until the next card is dealt. */
	private static void turn(LoveGameView game, int card, int mainWish, int partnerWish) {
		game.selectedCard = card;
		game.desiredPoses[0] = mainWish;
		game.desiredPoses[1] = partnerWish;
		game.resolveTurn();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void aCardFitsAWishByItsPose() {
		LoveGameView game = play(Screens.start());
		// Cards 1, 5, 9, 13 are pose 0: both wishes met, +100.
		turn(game, 5, 0, 0);
		// Excitement over the four turns runs 100, 50, 100, 250. physical falls only on the full
		// miss, from 300 to 200.
		assertEquals(100, game.excitement);
		assertEquals(300, game.physical);
		// Card 2 is pose 1: both missed, physical -100, excitement -50.
		turn(game, 2, 0, 0);
		assertEquals(50, game.excitement);
		assertEquals(200, game.physical);
		// Only the partner's wish met: +50. A special move: +150.
		turn(game, 7, 0, 2);
		assertEquals(100, game.excitement);
		turn(game, 15, 0, 0);
		assertEquals(250, game.excitement);
	}

	@Test
	public void swapNeedsMoreThanItsCost() {
		LoveGameView game = play(Screens.start());
		game.physical = 100;
		// At exactly 100 physical the swap is refused, because it needs more than its cost.
		game.swapCards();
		assertEquals(100, game.physical);
		assertEquals("你的体力要超过100，换牌需要100体力。", Screens.dialogMessage().toString());
	}

	@Test
	public void losingEndsTheGameAndWinningStopsAtAHiddenText() {
		TalvovanActivity activity = Screens.start();
		LoveGameView game = play(activity);
		game.physical = 100;
		game.physicalBackup = 100;
		game.selectedCard = 2;
		// Card 2 misses the wish, taking 100 physical to 0. The game ends with a toast,
		// maxPhysical at 290 and the game view emptied.
		game.desiredPoses[0] = 0;
		game.resolveTurn();
		assertEquals("体力耗尽，失败了。", ShadowToast.getTextOfLatestToast());
		assertEquals(290, game.maxPhysical);
		assertEquals(0, game.getChildCount());

		game = play(activity);
		// physical is set to 1 while physicalBackup still holds the earlier value, so the mismatch
		// triggers the cheat message.
		game.excitement = 299;
		game.physical = 1;
		game.selectedCard = 14;
		game.resolveTurn();
		assertEquals("数据异常！请放弃作弊！", Screens.dialogMessage().toString());

		// With physical restored and danyao 10's shuoming set to '1', the winning turn reaches its
		// statement. gongzhu 25's status is already 2 when it throws.
		Screens.exec("update danyao set shuoming='1' where id=10");
		game.physical = game.physicalBackup;
		game.excitement = 299;
		assertThrows(SQLiteException.class, game::resolveTurn);
		assertEquals("2", Rooms.text("select status from gongzhu where id=25"));
	}
}
