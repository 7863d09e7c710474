/*
 * Robolectric tests of the workshop reached from the city: merging gems, upgrading equipment,
 * inlaying a gem into an item, and the hall master's manual and battle. @Before opens a fresh
 * workshop each time. Tests then use gems() and direct SQL to set up the save. The job tests first
 * show that each menu button is refused, then call the panel's show method directly and check
 * which writes landed before the SQLiteException. The rule tests cover the refusal messages that
 * come before any write.
 */
package com.talvovan.inlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.talvovan.GameMainView;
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

/** The gem workshop: title → continue → city → build button, then its buttons. */
@RunWith(RobolectricTestRunner.class)
public class InlayTest {
	/**
	 * Set again in openWorkshop before every test. city is kept so that back navigation can be
	 * checked against it.
	 */
	TalvovanActivity activity;
	GameMainView city;
	MainPanel workshop;

	@Before
	public void openWorkshop() {
		activity = Screens.start();
		city = Screens.city(activity);
		workshop = Screens.workshop(city);
		// The first layout pass gives the workshop's buttons their sizes before anything is
		// clicked.
		layout();
	}

	/**
	 * Runs a layout pass and then drains the main looper, so that adapters and posted work have
	 * settled before the next assertion.
	 */
	void layout() {
		Screens.layout(activity);
		Screens.idle();
	}

	/**
	 * The selection is followed by layout() so the spinner's listener has run and the dependent
	 * list is rebuilt before the test taps it.
	 */
	void choose(Spinner spinner, int position) {
		spinner.setSelection(position);
		layout();
	}

	static String message() {
		return Screens.dialogMessage().toString();
	}

	/**
	 * Inserts count unowned rows in the store with the given kind and level, with baoshi and fumo
	 * both 0. For example, gems(31, 1, 3) adds three rows with shangdian_id 31 and dengji 1.
	 */
	static void gems(int kind, int level, int count) {
		for (int i = 0; i < count; i++) {
			Screens.exec("insert into wupin(person,status,shangdian_id,dengji,baoshi,fumo) values(0,0,?,?,0,0)",
					kind, level);
		}
	}

	/** The button is refused for an unregistered game and the menu stays. */
	void assertGated(View button) {
		// The gem-upgrade button still being child 0 shows that no panel replaced the workshop
		// menu.
		Screens.click(button);
		assertEquals(activity.getString(R.string.zhengban02), message());
		assertSame(workshop.gemUpgradeButton, workshop.getChildAt(0));
	}

	/** Master → the gallery's one entry: the three-button popup (learn, attack, cancel). */
	AlertView masterPopup() {
		// A real row view is fetched so that performItemClick runs the gallery's listener as a tap
		// would.
		CountryGallery hall = workshop.equipPanel.deadNotice;
		hall.performItemClick(Screens.row(hall, 0), 0, 0);
		Screens.idle();
		return Screens.popupAlert();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void mergeIsGatedAndBehindTheGateStopsAtTheHiddenReSign() {
		assertGated(workshop.gemUpgradeButton);

		gems(31, 1, 3); // four level-1 attack gems with the one in store
		// The panel is shown directly, without going through the refused menu button.
		workshop.showGemPanel();
		ShopListView list = workshop.gemPanel.gemView;
		// Only one kind-and-level group has enough gems to be offered for merging.
		assertEquals(1, list.getAdapter().getCount());
		Screens.tapRow(list, 0);
		// The four are deleted and one level-2 gem inserted before the hidden re-sign throws.
		assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().leftButton));
		assertEquals(0, Screens.queryInt("select count(*) from wupin where shangdian_id=31 and dengji=1"));
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id=31 and dengji=2"));
	}

	@Test
	public void upgradeIsGatedAndBehindTheGateStopsAtTheHiddenReSign() {
		assertGated(workshop.equipUpgradeButton);

		// Three level-6 attack gems are what upgrade type 1 asks for (see
		// upgradeNeedsATypeAndThreeGemsOfTheItemsStat).
		gems(31, 6, 3);
		workshop.showRankPanel();
		UpgradeView upgrade = workshop.rankPanel;
		assertSame(GameState.panelBackground, upgrade.getBackground());
		choose(upgrade.typeSpinner, 1); // 升级到神器级装备
		choose(upgrade.personSpinner, 1); // 主角的装备
		assertEquals(2, upgrade.itemList.getAdapter().getCount());
		Screens.tapRow(upgrade.itemList, 0); // the sword, wupin 1
		assertNotNull(Screens.find(Screens.popupAlert(), "你要升级到神器级装备铁剑吗？"));
		assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().leftButton));
		// The sword is still at level 6 but the three gems are already gone, so the gems are
		// deleted before the item's update fails.
		assertEquals(6, Screens.queryInt("select dengji from wupin where id=1"));
		assertEquals(0, Screens.queryInt("select count(*) from wupin where shangdian_id=31 and dengji=6"));
	}

	@Test
	public void inlayIsGatedAndBehindTheGateStopsAtTheHiddenUpdate() {
		assertGated(workshop.equipInlayButton);

		workshop.showFamilyPanel();
		GemUpgradeView inlay = workshop.familyPanel;
		choose(inlay.gemSpinner, 1); // the attack gem, wupin 6
		choose(inlay.idSpinner, 1); // 主角的装备
		Screens.tapRow(inlay.itemList, 0); // the sword, wupin 1
		// The gem row is deleted; setting the item's gem is built on a hidden text.
		assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().leftButton));
		assertEquals(0, Screens.queryInt("select count(*) from wupin where id=6"));
		assertEquals(0, Screens.queryInt("select baoshi from wupin where id=1"));
	}

	@Test
	public void hallMasterOffersHisManualAndAnAttackOpensTheBattle() throws Exception {
		// The master button replaces the menu with the hall panel, drawn on the shared panel
		// background.
		Screens.click(workshop.masterButton);
		assertSame(workshop.equipPanel, workshop.getChildAt(0));
		assertSame(GameState.panelBackground, workshop.equipPanel.getBackground());

		// Left is the learn choice. It leads to a second popup that offers the manual.
		Screens.click(masterPopup().leftButton);
		AlertView offer = Screens.popupAlert();
		// The offer's two button labels are hidden texts.
		assertEquals("", offer.leftButton.getText().toString());
		Screens.click(offer.leftButton);
		// In the starting save the rival master is alive, so the manual is refused.
		assertEquals("你还没杀掉巴西馆主", message());

		// A reputation of 60 clears the threshold that refuses 49 in
		// attackNeedsFiftyReputationAndADeadMasterIsGone.
		Screens.exec("update country set shengwang=60 where en_name='beijing'");
		Screens.click(masterPopup().middleButton);
		PopupWindow battle = Screens.popup();
		assertSame(GameState.battleView, battle.getContentView());
		assertEquals(-5, GameState.battleTarget);
		// Ending the fight with a loss lets the close button dismiss the battle popup.
		Fights.lose();
		Screens.click(GameState.battleView.closeButton);
		assertFalse(battle.isShowing());
	}

	@Test
	public void backGoesToTheMenuAndThenToTheCity() {
		Screens.click(workshop.masterButton);
		Screens.click(workshop.equipPanel.backButton);
		layout();
		// The first back restores the workshop menu; the second removes the workshop from the
		// city.
		assertSame(workshop.gemUpgradeButton, workshop.getChildAt(0));
		Screens.click(workshop.backButton);
		layout();
		assertEquals(-1, city.indexOfChild(workshop));
		// The city's label with its reputation shows that the city view has been rebuilt.
		assertNotNull(Screens.find(city, "北京\n声望0"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void onlyFourOrMoreGemsOfOneKindAndLevelAreListedForMerging() {
		// Two attack gems plus the one in store make three, one short of four. The four defence
		// gems qualify, so only they are listed.
		gems(31, 1, 2);
		gems(32, 1, 4);
		workshop.showGemPanel();
		ShopListView list = workshop.gemPanel.gemView;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("防御宝石", list.items.get(0).get("title"));
	}

	@Test
	public void upgradeNeedsATypeAndThreeGemsOfTheItemsStat() {
		workshop.showRankPanel();
		UpgradeView upgrade = workshop.rankPanel;
		// No upgrade type is chosen yet, so the tap is refused before any gem count is checked.
		choose(upgrade.personSpinner, 1);
		Screens.tapRow(upgrade.itemList, 0);
		assertEquals("请选择升级类型！", message());

		// These gems are level 7, not level 6, so the three-gem check below still fails.
		gems(31, 7, 3);
		choose(upgrade.typeSpinner, 1); // needs level-6 attack gems
		Screens.tapRow(upgrade.itemList, 0);
		assertEquals("需要3个攻击宝石", message());
		Screens.tapRow(upgrade.itemList, 1); // the armour wants defence gems
		assertEquals("需要3个防御宝石", message());
	}

	@Test
	public void inlayNeedsAGemThatFitsTheItem() {
		workshop.showFamilyPanel();
		GemUpgradeView inlay = workshop.familyPanel;
		// The equipment list is shown while no gem is selected, so the first tap is refused for
		// the missing gem.
		choose(inlay.idSpinner, 1);
		Screens.tapRow(inlay.itemList, 1); // the armour
		assertEquals("请选择一个宝石！", message());
		choose(inlay.gemSpinner, 1); // an attack gem
		Screens.tapRow(inlay.itemList, 1);
		// The attack gem fits only weapons, helmets and mounts. Because the armour is refused, gem
		// row 6 is still there.
		assertEquals("攻击宝石只能嵌到武器或头盔或坐骑。", message());
		assertEquals(1, Screens.queryInt("select count(*) from wupin where id=6"));
	}

	@Test
	public void manualIsGivenOnceTheRivalIsDeadAndTheLoverWon() {
		Screens.click(workshop.masterButton);
		// Marking the rival dead passes the first check, so the next refusal names the princess
		// instead.
		Screens.exec("update country set dead=1 where en_name='baxi'");
		Screens.click(masterPopup().leftButton);
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("你还没娶到北京公主", message());

		// Once the princess's status is 1, the manual is given and her status becomes 10.
		Screens.exec("update gongzhu set status=1 where id=18");
		Screens.click(masterPopup().leftButton);
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals("你获得了北京刀谱", message());
		assertEquals(10, Screens.queryInt("select status from gongzhu where id=18"));

		// Once the manual is learned, the learn choice replies at once, with no offer popup.
		Screens.click(masterPopup().leftButton);
		assertEquals("你已经学会了北京刀谱", message());
	}

	@Test
	public void attackNeedsFiftyReputationAndADeadMasterIsGone() {
		Screens.exec("update country set shengwang=49 where en_name='beijing'");
		Screens.click(workshop.masterButton);
		Screens.click(masterPopup().middleButton);
		assertEquals("城市声望要大于50才能攻击。", message());

		// A dead master leaves only the back button on the hall panel, so the panel is reopened to
		// rebuild it.
		Screens.exec("update country set dead=1 where en_name='beijing'");
		Screens.click(workshop.equipPanel.backButton);
		layout();
		Screens.click(workshop.masterButton);
		assertEquals(1, workshop.equipPanel.getChildCount());
		assertSame(workshop.equipPanel.backButton, workshop.equipPanel.getChildAt(0));
	}
}
