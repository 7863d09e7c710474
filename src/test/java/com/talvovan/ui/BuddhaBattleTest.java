package com.talvovan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Buddha's challenge (BattleMenuView) opens the battle against the boss (-4). */
@RunWith(RobolectricTestRunner.class)
public class BuddhaBattleTest {
	@Test
	public void theChallengeButtonOpensTheBattleAgainstTheBossAndCloseRedrawsTheMenu() {
		BattleMenuView menu = new BattleMenuView(Screens.start());
		GameState.currentCountry = "foguo";
		Screens.exec("update country set dead=1 where en_name='foguo'");
		Screens.exec("update country set tiaozhan=? where id<=15", 4 * GameState.b()); // 15 cities' lord
		menu.refreshButtons();

		Screens.click(menu.challengeButton);
		PopupWindow window = Screens.popup();
		assertSame(GameState.battleView, window.getContentView());
		assertEquals(-4, GameState.battleTarget);
		assertEquals("BOSS", GameState.enemyList.get(0).name);
		assertEquals(R.drawable.rulaifo, GameState.enemyList.get(0).mp);

		Screens.click(GameState.battleView.closeButton);
		assertFalse(window.isShowing());
		assertSame(menu.challengeButton, menu.getChildAt(2)); // redrawn: tiaozhan of foguo still 0
	}
}
