/*
 * Drives the battle in GameState.battleView from tests. round taps one option and pumps the main
 * looper until the view stops animating. toTheEnd repeats rounds until the view's over flag is
 * set. win and lose first change a field on every member of GameState.partyList, then run toTheEnd
 * with option 0 or option 1.
 */
package com.talvovan.battle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvovan.Screens;
import com.talvovan.common.CharacterData;
import com.talvovan.common.GameState;

import java.time.Duration;

/** Plays the open battle (GameState.battleView) through its options, as a player does. */
public final class Fights {
	private Fights() {
	}

	/** Taps an option; the view's own timer lets the marker fall, then the round resolves. */
	public static void round(int option) throws InterruptedException {
		BattleView battle = GameState.battleView;
		Screens.click(battle.targetViews[option]);
		// Waits at most 100 × 50 ms, five seconds, for animating to clear. The real sleeps let the
		// view's timer run, and idle drains what it posted.
		for (int i = 0; i < 100 && battle.animating; i++) {
			Thread.sleep(50);
			Screens.idle();
		}
		Thread.sleep(20);
		Screens.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** Taps option round after round until the battle is won or lost. */
	public static void toTheEnd(int option) throws InterruptedException {
		// Plays at most 20 rounds. If the battle has not ended by then, the assertion after the
		// loop fails.
		for (int i = 0; i < 20 && !GameState.battleView.over; i++) {
			round(option);
		}
		assertTrue("the battle ended", GameState.battleView.over);
	}

	/** The standing party is made overwhelming, then 全力一击 until the battle is won. */
	public static void win() throws InterruptedException {
		for (CharacterData member : GameState.partyList) {
			member.stage = 1000000;
			member.sceneId = 1000000;
		}
		toTheEnd(0);
	}

	/** The standing party is left one point of stamina, then 愤怒一击 until the battle is lost. */
	public static void lose() throws InterruptedException {
		for (CharacterData member : GameState.partyList) {
			member.attack = Math.min(member.attack, 1);
		}
		toTheEnd(1);
	}
}
