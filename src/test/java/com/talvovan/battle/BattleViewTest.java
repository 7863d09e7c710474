/*
 * Checks the battle view that GameState.battleView holds, opened either through the screens that
 * lead to it or directly by open(), which sets GameState.battleTarget and calls prepare. Each side
 * is a five-row list, read through names as the text of each row's info view. Fights.round plays
 * one round with an option index, and Fights.toTheEnd keeps playing until the fight ends. Database
 * queries then read what a win or a loss wrote to the save. Every test starts from a fresh
 * activity at the city screen.
 */
package com.talvovan.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.GameMainView;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.city.CityView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battle screen (battle.BattleView) as the screens that open it start it. */
@RunWith(RobolectricTestRunner.class)
public class BattleViewTest {
	/**
	 * The expected party column: three empty slots, then the follower and the hero in the last two
	 * rows; the strings must match exactly, including the full-width space.
	 */
	private static final List<String> PARTY = Arrays.asList("", "", "", "李虎　", "小飞侠");
	/**
	 * What names returns when every row is down.
	 */
	private static final List<String> DOWN = Arrays.asList("", "", "", "", "");

	private GameMainView city;
	private BattleView battle;

	@Before
	public void startAtTheCity() {
		city = Screens.city(Screens.start());
		// battleView is static in GameState and is read once the city has started; the same view
		// serves every battle within a test.
		battle = GameState.battleView;
	}

	@Test
	public void lordChallengeFromTheLordsHallIsFoughtLostAndClosedBackToTheHall() throws Exception {
		// shengwang rises to 100, and ck is recomputed in the same statement with the seed from
		// GameState.checksum, so the row's checksum still agrees.
		Screens.exec("update country set shengwang=100,ck=100*23+home*13+? where en_name='beijing'",
				GameState.checksum());
		com.talvovan.city.MainView hall = Screens.lordHall(city);
		Screens.click(Screens.find(hall, "城主屋"));
		// Taps the first row of the hall's CityView list; the popup it opens offers the lord's
		// challenge.
		Screens.tap(Screens.find(hall, CityView.class), 0);
		Screens.click(Screens.popupAlert().middleButton); // 挑战城主
		PopupWindow window = Screens.popup();
		assertSame(battle, window.getContentView());
		assertEquals(-3, GameState.battleTarget);
		assertEquals(Arrays.asList("城主", "城主", "城主", "城主", "城主"), names(battle.enemyListView));
		assertEquals(PARTY, names(battle.partyListView));

		Screens.click(battle.skillButton);
		assertTrue(Screens.dialogMessage().toString().contains("愤怒一击（5倍攻击+损失2倍）"));

		Fights.round(1); // 愤怒一击: the lord's men strike back twice as hard and the party falls
		assertEquals(DOWN, names(battle.partyListView));
		assertEquals("战斗失败！", Screens.dialogMessage().toString());
		assertTrue(GameState.battleLost);
		// After the loss, the first target view is no longer a child of the battle view.
		assertEquals(-1, battle.indexOfChild(battle.targetViews[1]));
		assertEquals(0, Screens.queryInt("select tiaozhan from country where en_name='beijing'"));

		Screens.click(battle.closeButton);
		assertFalse(window.isShowing());
		assertNotNull(Screens.find(hall, CityView.class).getAdapter());
	}

	@Test
	public void theCitysRandomChallengeOpensAFreshBattleAndClosesBackToTheCity() throws Exception {
		// Sets tiaozhan to 4 x checksum, the value aWinWritesWhatTheTargetGives shows a win over
		// the lord's seat writes; with it, refreshing the city can raise the old lord's challenge.
		Screens.exec("update country set tiaozhan=? where en_name='beijing'", 4 * GameState.checksum());
		battle.beastUsed = true; // left so by an earlier battle
		// Stops as soon as target -13 is set; missing all 1000 tries has a chance of 0.9 to the
		// 1000th, about 1.7e-46, and if it did happen the popup assertion would fail.
		for (int i = 0; i < 1000 && GameState.battleTarget != -13; i++) {
			city.refresh(); // each refresh of the city has a 1 in 10 chance of the old lord's challenge
		}
		assertTrue(Screens.popupText().contains("城主来找你挑战"));
		Screens.click(Screens.popupAlert().leftButton); // 迎战
		PopupWindow window = Screens.popup();
		assertSame(battle, window.getContentView());
		assertEquals("城主", GameState.enemyList.get(0).name);
		Screens.click(battle.beastButton);
		AlertView offer = Screens.popupAlert();
		assertEquals("附体", offer.leftButton.getText().toString());
		Screens.click(offer.middleButton); // 取消
		assertEquals(-1, battle.indexOfChild(battle.closeButton)); // no way out before the end

		Fights.win(); // the old lord's win writes nothing
		Screens.click(battle.closeButton);
		assertFalse(window.isShowing());
		assertNotNull(Screens.find(city, "北京\n声望0"));
	}

	@Test
	public void eachTargetKindLinesUpFiveOfItsOwn() {
		GameState.personId = 3;
		Screens.exec("update tasks set status=1,id1=1,id4=3 where id=2"); // a grade-3 delivery
		int[] targets = { 1, -1, -2, -3, -13, -14, -4, -5, -6 };
		String[] names = { "野狗", "赵龙", "高级强盗", "城主", "城主", "城主", "BOSS", "馆主", "武圣" };
		for (int i = 0; i < targets.length; i++) {
			open(targets[i]);
			assertEquals(Arrays.asList(names[i], names[i], names[i], names[i], names[i]),
					names(battle.enemyListView));
			assertEquals(PARTY, names(battle.partyListView));
		}
		open(-4);
		assertEquals(R.drawable.rulaifo, GameState.enemyList.get(0).mp);
		// The same target -4 gives a different picture once currentCountry is kongbu.
		GameState.currentCountry = "kongbu";
		open(-4);
		assertEquals(R.drawable.benladeng, GameState.enemyList.get(0).mp);
		open(1);
		assertEquals(1000, GameState.enemyList.get(0).attack); // 体 = guaiwu tili 500 x 2
	}

	@Test
	public void aHeroWithoutFollowersFightsAlone() {
		// Every follower with status 2 moves to status 1, leaving the hero alone in the party.
		Screens.exec("update person set status=1 where status=2");
		open(1);
		assertEquals(Arrays.asList("", "", "", "", "小飞侠"), names(battle.partyListView));
	}

	@Test
	public void aRoundStrikesTheFirstStandingOnEachSideByTheOptionsMultipliers() throws Exception {
		open(1); // five 野狗: 体1000 攻700 防800; 李虎 攻2510 防2000 体2000, hero 攻1510
		Fights.round(0); // 全力一击 x2: 5020-800 and 3020-800 fell two; each dog strikes 李虎 for 1
		// 6440 = 4220 + 2220, one strike from each fighter; 3 is the three standing dogs striking
		// for 1 each, taking 李虎 from 2000 to 1997.
		assertEquals("全力一击\n造成伤害6440\n受到伤害3", battle.infoText.getText().toString());
		assertEquals(Arrays.asList("", "", "野狗", "野狗", "野狗"), names(battle.enemyListView));
		assertEquals(1997, GameState.partyList.get(3).attack);
		assertTrue(battle.targetViews[0].isClickable());

		Fights.round(3); // 完美防御 x1, no strike back
		// 2420 = (2510-800) + (1510-800): 李虎's 1710 fells the third dog's 1000, and the hero's 710
		// leaves the fourth dog at 1000-710 = 290.
		assertEquals("完美防御\n造成伤害2420\n受到伤害0", battle.infoText.getText().toString());
		assertEquals(Arrays.asList("", "", "", "野狗", "野狗"), names(battle.enemyListView));
		assertEquals(290, GameState.enemyList.get(3).attack);
		assertEquals(1997, GameState.partyList.get(3).attack);

		Fights.round(0);
		assertEquals(DOWN, names(battle.enemyListView));
		assertEquals("战斗胜利！", battle.infoText.getText().toString());
		assertFalse(GameState.battleLost);
		// After the win only the two lists, the info text and the close button remain, in that
		// order.
		assertEquals(Arrays.asList(battle.enemyListView, battle.partyListView, battle.infoText,
				battle.closeButton), children());
	}

	@Test
	public void theBeastTakesAWifeOncePerBattleAndRefreshDropsItsBoost() {
		open(1);
		Screens.click(battle.beastButton);
		// This opens a dialog holding a WifeSelectView, whose entry 0 is a prompt rather than a
		// wife.
		Screens.click(Screens.popupAlert().leftButton); // 附体
		AlertDialog tribute = Screens.dialog();
		WifeSelectView wives = Screens.find(tribute.getWindow().getDecorView(), WifeSelectView.class);
		assertEquals(Arrays.asList("选择妻子", "王夫人"), wives.names);
		Screens.click(tribute.getButton(AlertDialog.BUTTON_POSITIVE)); // none chosen
		assertEquals("你没有选择妻子。", Screens.dialogMessage().toString());
		// Choosing nobody leaves beastUsed false, so the beast can be tried again.
		assertFalse(battle.beastUsed);

		Screens.click(battle.beastButton);
		Screens.click(Screens.popupAlert().leftButton);
		tribute = Screens.dialog();
		wives = Screens.find(tribute.getWindow().getDecorView(), WifeSelectView.class);
		// Entry 1 is the only wife; idle lets the spinner's selection run before the confirm.
		wives.spinner.setSelection(1);
		Screens.idle();
		Screens.click(tribute.getButton(AlertDialog.BUTTON_POSITIVE)); // retry()
		// Her gongzhu row, id 25, goes to status 10.
		assertEquals(10, Screens.queryInt("select status from gongzhu where id=25"));
		// The hero's stage and sceneId both rise from 1510 by 60000, to 61510.
		assertEquals(61510, GameState.partyList.get(4).stage);
		assertEquals(61510, GameState.partyList.get(4).sceneId);

		Screens.click(battle.beastButton);
		assertEquals("已经使用过了！", Screens.dialogMessage().toString());

		Screens.click(battle.refreshButton);
		assertEquals(1510, GameState.partyList.get(4).stage);
		// Refresh drops the boost but keeps beastUsed; only prepare, which starts the next battle,
		// clears it.
		assertTrue(battle.beastUsed);
		battle.prepare(); // the next battle
		assertFalse(battle.beastUsed);
	}

	@Test
	public void aWinWritesWhatTheTargetGives() throws Exception {
		strongHero();
		fightToTheEnd(-3, 0); // the lord's seat: tiaozhan = 4 x seed, as WeddingView wants
		assertEquals(4 * GameState.checksum(),
				Screens.queryInt("select tiaozhan from country where en_name='beijing'"));
		GameState.personId = 3;
		fightToTheEnd(-1, 0);
		assertEquals("战斗胜利！赵龙加入了你的队伍。", battle.infoText.getText().toString());
		assertEquals(1, Screens.queryInt("select status from person where id=3"));
		fightToTheEnd(-5, 0); // the hall master dead, as CountryGallery.takeBride needs
		assertEquals(1, Screens.queryInt("select dead from country where en_name='beijing'"));

		// The martial saint's grade-8 weapon is written; renewing wupin's ck is a hidden text.
		assertThrows(SQLiteException.class, () -> fightToTheEnd(-6, 0));
		// The weapon row is written before the exception, so it is still there.
		assertEquals(23, Screens.queryInt("select shangdian_id from wupin where dengji=8"));
	}

	@Test
	public void aLossWritesWhatTheTargetTakes() throws Exception {
		fightToTheEnd(-14, 1); // the lord who took a wife keeps her
		assertEquals(10, Screens.queryInt("select status from gongzhu where id=25"));

		// The old lord takes the seat back; renewing country's ck is a hidden text.
		Screens.exec("update country set tiaozhan=? where en_name='beijing'", 4 * GameState.checksum());
		// The writes made before the failing ck update remain: tiaozhan 0 and shengwang -50.
		assertThrows(SQLiteException.class, () -> fightToTheEnd(-13, 1));
		assertEquals(0, Screens.queryInt("select tiaozhan from country where en_name='beijing'"));
		assertEquals(-50, Screens.queryInt("select shengwang from country where en_name='beijing'"));

		// Bandits: the delivery fails, its goods and a fifth of the money go; renewing games' ck
		// is a hidden text.
		Screens.exec("update tasks set status=1,id1=1,id3=18,id4=1 where id=2");
		// A goods row with status 2 for the delivery; the loss removes it.
		Screens.exec("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,2,30,0,0,0,0)");
		assertThrows(SQLiteException.class, () -> fightToTheEnd(-2, 1));
		assertEquals(0, Screens.queryInt("select status from tasks where id=2"));
		assertEquals(0, Screens.queryInt("select count(*) from wupin where status=2"));
		// A fifth of the bundled 25000000 is 5000000, which leaves 20000000.
		assertEquals(20000000, Screens.queryInt("select money from games"));
	}

	// ---------------------------------------------------------------- helpers

	/** What every opener does: the target, prepare(), then the view at the screen's size. */
	private void open(int target) {
		// The target is set before prepare, which lines up both sides from it; layout then gives
		// the view its screen size.
		GameState.battleTarget = target;
		battle.prepare();
		Screens.layout(battle);
	}

	private void fightToTheEnd(int target, int option) throws InterruptedException {
		open(target);
		Fights.toTheEnd(option);
	}

	private void strongHero() {
		// Stats far above any opponent's, so fights with option 0 end in a win.
		Screens.exec("update mains set base_wuli=1000000,base_zhili=1000000");
	}

	/** The name on each row; "" for a row that is down (or a free party slot). */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row without an info view counts as down and gives "".
			TextView name = Screens.row(list, i).findViewById(R.id.info);
			names.add(name == null ? "" : name.getText().toString());
		}
		return names;
	}

	/**
	 * The battle view's children in order, so the whole set of views left after a fight can be
	 * compared at once.
	 */
	private List<View> children() {
		List<View> children = new ArrayList<View>();
		for (int i = 0; i < battle.getChildCount(); i++) {
			children.add(battle.getChildAt(i));
		}
		return children;
	}
}
