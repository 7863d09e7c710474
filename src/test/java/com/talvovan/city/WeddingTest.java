/*
 * Tests of the lady's room (WeddingView), opened with hall.showProfileView instead of through the
 * gate. propose opens the room and taps its propose button. cardGame shows the carousel and
 * cancels its timer so the test plays the rounds itself. play fixes a card and both wishes, taps
 * the card and hands message 2 straight to the handler, and nextRound lets the looper deliver the
 * delayed message 3. Several tests expect an SQLiteException from a later database write and then
 * check what was already written before it.
 */
package com.talvovan.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.widget.Spinner;

import com.talvovan.GameMainView;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The lady's room behind its registration gate (WeddingView, opened as the gate would): propose,
 * the card game (city/GameView), give a son.
 */
@RunWith(RobolectricTestRunner.class)
public class WeddingTest {
	TalvovanActivity activity = Screens.start();
	GameMainView city = Screens.city(activity);
	MainView hall = Screens.lordHall(city);
	WeddingView room;

	AlertView propose() {
		hall.showProfileView();
		room = hall.profileView;
		Screens.click(room.proposeButton);
		return Screens.popupAlert();
	}

	GameView cardGame() {
		room = hall.profileView;
		room.showCarousel();
		room.carousel.timer.cancel(); // the ticks are driven by hand
		return room.carousel;
	}

	/** Plays card slot with both wishes set; the heart's arrival is message 2. */
	void play(GameView game, int slot, int card, int playerWish, int partnerWish) {
		// Overwrites the slot's card and both hopes, so the round is scored against known values.
		game.cardNumbers[slot] = card;
		game.hopes[0] = playerWish;
		game.hopes[1] = partnerWish;
		Screens.click(game.cardButton[slot]);
		Message arrived = new Message();
		arrived.what = 2;
		// Calling handleMessage directly makes the round's score visible as soon as play returns,
		// without waiting for the timer.
		game.handler.handleMessage(arrived);
	}

	/** Message 3, a second after the round: the played card is replaced, the cards unlock. */
	void nextRound() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void proposeNeedsTheLordsSeatAndMoneyThenStopsAtAHiddenStatement() {
		AlertView choice = propose();
		assertEquals("求婚", choice.leftButton.getText().toString());
		Screens.click(choice.leftButton);
		assertEquals("你必须成为北京的城主才能求婚。", Screens.dialogMessage().toString());

		Screens.exec("update country set tiaozhan=? where en_name='beijing'", 4 * GameState.checksum());
		Screens.exec("update games set money=9999999");
		Screens.click(propose().leftButton);
		assertEquals("需要1000万银才能求婚", Screens.dialogMessage().toString());

		Screens.exec("update games set money=10000000");
		AlertView again = propose();
		// At exactly 10000000 money, propose passes both checks and then throws. Money still reads
		// 10000000 afterwards, so no charge was stored.
		assertThrows(SQLiteException.class, () -> again.leftButton.performClick());
		assertEquals(10000000, Screens.queryInt("select money from games"));
	}

	@Test
	public void cardGameDrawPlaySwapMusicAndQuit() {
		propose();
		GameView game = cardGame();
		assertSame(game, room.getChildAt(0));
		// The card game replaces the room's content with its own 11 children.
		assertEquals(11, game.getChildCount());

		Screens.click(game.swapButton);
		// A swap costs 100 strength, leaving 2900.
		assertEquals(2900, game.strength);
		Screens.click(game.musicButton);
		assertEquals("停止音乐", game.musicButton.getText().toString());
		Screens.click(game.musicButton);
		assertEquals("播放音乐", game.musicButton.getText().toString());

		play(game, 0, 1, 0, 0);
		assertFalse(game.cardButton[1].isClickable());
		// Card 1 against wishes 0 and 0 adds 100 excitement. The other cards stay unclickable
		// until message 3 arrives.
		assertEquals(100, game.excitement);
		nextRound();
		assertTrue(game.cardButton[1].isClickable());

		Screens.click(game.exitButton);
		Screens.click(Screens.popupAlert().leftButton);
		Screens.layout(activity);
		// Confirming the exit empties the game view and puts the propose button back as the room's
		// first child.
		assertEquals(0, game.getChildCount());
		assertSame(room.proposeButton, room.getChildAt(0));
	}

	@Test
	public void winningTheCardGameAddsAWifeAndAGemThenStopsAtAHiddenStatement() {
		propose();
		GameView game = cardGame();
		// Set 100 below the maximum, so one round worth 100 reaches it and the win path runs until
		// its write throws.
		game.excitement = game.maxExcitement - 100;
		assertThrows(SQLiteException.class, () -> play(game, 1, 5, 0, 0));
		assertEquals(1, Screens.queryInt("select count(*) from gongzhu where name='北京夫人' and status=1 and liwu=18"));
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id between 31 and 33 and dengji=5"));
		// Before the throw, the win has stored the wife with liwu 18, one dengji-5 item from
		// shangdian 31 to 33, and 5 × GameState.checksum() in tiaozhan.
		assertEquals(5 * GameState.checksum(), Screens.queryInt("select tiaozhan from country where en_name='beijing'"));
		// startGame(10): 20000 + 10 * 50000
		assertEquals("爱情经验增加520000", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachWishScoresOnItsOwnAndTheGameIsLostWhenStrengthRunsOut() {
		propose();
		GameView game = cardGame();
		play(game, 0, 2, 0, 1); // only the partner's wish fits
		// A match on the partner's wish alone adds 50. A round where neither wish fits takes those
		// 50 away and costs another 100 strength.
		assertEquals(50, game.excitement);
		assertEquals(2900, game.strength);
		nextRound();
		play(game, 1, 3, 0, 0); // neither fits
		assertEquals(0, game.excitement);
		assertEquals(2800, game.strength);
		nextRound();

		// strength and savedStrength are set together here. Changing only strength is what
		// triggers the refusal in the next test.
		game.strength = game.savedStrength = 100;
		Screens.click(game.swapButton);
		assertEquals("你的体力要超过100，换牌需要100体力。", Screens.dialogMessage().toString());
		// At 100 strength the swap is refused. The round's 100 cost then drains strength to zero,
		// so the game is lost and the view empties.
		play(game, 2, 3, 0, 2);
		assertEquals("体力耗尽，失败了。", ShadowToast.getTextOfLatestToast());
		assertEquals(2990, game.maxStrength);
		assertEquals(0, game.getChildCount());
	}

	@Test
	public void aWinWithStrengthOutOfStepWithItsCopyIsRefused() {
		propose();
		GameView game = cardGame();
		game.excitement = game.maxExcitement;
		// strength no longer matches savedStrength, so the win is refused as tampering and no wife
		// row is written.
		game.strength = 2000;
		play(game, 0, 4, 3, 3);
		assertEquals("数据异常！请放弃作弊！", Screens.dialogMessage().toString());
		assertEquals(0, Screens.queryInt("select count(*) from gongzhu where name='北京夫人'"));
	}

	@Test
	public void givingASonNeedsReputationAndAPickThenStopsAtAHiddenStatement() {
		Screens.click(propose().middleButton);
		assertEquals("你必须在北京的声望大于5。", Screens.dialogMessage().toString());

		Screens.exec("update country set shengwang=10 where en_name='beijing'");
		Screens.click(propose().middleButton);
		AlertDialog pick = Screens.dialog();
		// Confirming without choosing from the spinner gives the need-one-son message.
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("需要选择1个儿子", Screens.dialogMessage().toString());

		Screens.click(propose().middleButton);
		pick = Screens.dialog();
		((Spinner) pick.findViewById(1)).setSelection(1); // 大郎
		Screens.idle();
		// Confirming with spinner item 1 runs the gift, which throws on a later write. By then
		// child 1 has sex 3, shengwang has dropped from 10 to 5, and danyao ids 15 to 17 sum to 0.
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertThrows(SQLiteException.class, Screens::idle);
		assertEquals(3, Screens.queryInt("select sex from child where id=1"));
		assertEquals(5, Screens.queryInt("select shengwang from country where en_name='beijing'"));
		assertEquals(0, Screens.queryInt("select sum(num) from danyao where id between 15 and 17"));
	}
}
