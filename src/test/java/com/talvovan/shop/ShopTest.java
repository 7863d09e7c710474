/*
 * Robolectric tests of the city shop menu and its buy, sell, alchemy and task panels, driven by
 * taps and the Screens helpers against the game save. @Before opens a fresh shop each time. Tests
 * then adjust money, reputation and stock with SQL, tap rows, answer the quantity prompt, and read
 * the latest toast or dialog. When a trade reaches a statement that throws SQLiteException, the
 * assertions record which writes landed before it. An example is an item row inserted while money
 * stays at the starting 25000000.
 */
package com.talvovan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.Button;

import com.talvovan.GameMainView;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop: title → continue → city → trade button, then its buttons as a player taps them. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	TalvovanActivity activity;
	GameMainView city;
	MainMenuView shop;

	@Before
	public void openShop() {
		activity = Screens.start();
		city = Screens.city(activity);
		shop = Screens.shop(city);
		// The first layout gives the shop's buttons their sizes before they are clicked.
		Screens.layout(activity);
	}

	/**
	 * Trade results appear as toasts, not dialogs, so the tests read the text of the latest toast.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The tests compare this value with the starting 25000000 to show that no payment was written.
	 */
	static int money() {
		return Screens.queryInt("select money from games");
	}

	/** Taps the alchemy room's equipment button and picks the recipe at position in its dialog. */
	static AlertDialog chooseRecipe(AlchemyView room, int position) {
		Screens.click(room.equipButton);
		AlertDialog dialog = Screens.dialog();
		// The dialog's custom view holds the recipe spinner. Selecting a position and then laying
		// out and idling lets the selection listener run before the caller presses the positive
		// button.
		EquipmentSpinnerView recipes = (EquipmentSpinnerView) shadowOf(dialog).getView();
		recipes.spinner.setSelection(position);
		Screens.layout(recipes);
		Screens.idle();
		return dialog;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void buyListsFourCategoriesAndAnEquipmentPurchaseStopsAtTheHiddenMoneyStatement() {
		Screens.click(shop.buyButton);
		SubMenuView buy = shop.subMenu;
		assertSame(buy, shop.getChildAt(0));
		ShopListView list = buy.contentView;
		// Each slot records the list size after tapping one category button: equipment, guides,
		// herbs, gifts.
		int[] rows = new int[4];
		Button[] categories = { buy.equipButton, buy.guideButton, buy.herbButton, buy.giftButton };
		for (int i = 0; i < 4; i++) {
			Screens.click(categories[i]);
			rows[i] = list.getAdapter().getCount();
		}
		assertEquals("[18, 4, 6, 4]", java.util.Arrays.toString(rows));

		Screens.click(buy.equipButton);
		Screens.tapRow(list, 0);
		assertEquals(" 价格：10万 的 铁剑", Screens.dialogMessage().toString());
		// Answering quantity 1 starts the purchase. The failure is caught and reported as a toast,
		// so no exception reaches the test.
		Screens.answer("1");
		// The plain insert has run; the money update is built on a hidden text and throws.
		assertEquals("购买失败", toast());
		// A new sword row is in store while money has not moved, so the insert runs before the
		// money statement.
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id=1 and status=0"));
		assertEquals(25000000, money());
	}

	@Test
	public void sellListsElevenCategoriesAndASaleStopsAtTheHiddenMoneyStatement() {
		// Adds one item with shangdian_id 11, so the boots category has a row to sell.
		Screens.exec("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,11,0,0,0,0)");
		Screens.click(shop.sellButton);
		ShopLayout sell = shop.actionPanel;
		assertSame(sell, shop.getChildAt(0));
		assertSame(GameState.panelBackground, sell.getBackground());
		Button[] categories = { sell.swordButton, sell.bladeButton, sell.staffButton, sell.glovesButton,
				sell.bootsButton, sell.helmetButton, sell.armorButton, sell.mountButton, sell.beltButton,
				sell.gemButton, sell.otherButton };
		// Each category's count is appended as one digit. This reads correctly only because every
		// count here is below 10.
		StringBuilder rows = new StringBuilder();
		for (Button category : categories) {
			Screens.click(category);
			rows.append(sell.infoPanel.getAdapter().getCount());
		}
		// In store: a blade (wupin 5), boots (皮靴, added), a helmet (4) and an attack gem (6).
		assertEquals("01001100010", rows.toString());

		Screens.click(sell.bladeButton);
		Screens.tapRow(sell.infoPanel, 0);
		// The plain delete has run; the money update is built on a hidden text and throws, and so
		// does the re-sign in the catch.
		assertThrows(SQLiteException.class, () -> Screens.answer("1"));
		// The blade's row is gone but no money was paid, so the delete runs before the money
		// statement.
		assertEquals(0, Screens.queryInt("select count(*) from wupin where id=5"));
		assertEquals(25000000, money());
	}

	@Test
	public void alchemyRoomIsGatedForAnUnregisteredGame() {
		Screens.click(shop.alchemyButton);
		// The room is refused with a fixed string resource, and the shop menu stays in place.
		assertEquals(activity.getString(R.string.zhengban08), Screens.dialogMessage().toString());
		assertSame(shop.sellButton, shop.getChildAt(0));
	}

	@Test
	public void raidTaskButtonOpensTheDungeonBoardForTarget5001() {
		// The task button is added only when the menu is built, so the shop is left and reopened
		// after task 2 is updated.
		assertEquals(-1, shop.indexOfChild(shop.taskButton));
		Screens.exec("update tasks set status=1, id1=-5001 where id=2");
		Screens.click(shop.returnButton);
		Screens.layout(activity);
		Screens.shop(city);
		Screens.click(shop.taskButton);
		assertSame(shop.listPanel, shop.getChildAt(0));
		// The dungeon board fills the list panel, and dungeonTarget takes the same -5001 written
		// to id1 above.
		assertEquals(45, shop.listPanel.getChildCount());
		assertEquals(-5001, GameState.dungeonTarget);
		assertEquals(2, GameState.dungeonLevel);
	}

	@Test
	public void returnGoesBackToTheCity() {
		Screens.click(shop.returnButton);
		Screens.layout(activity);
		assertEquals(-1, city.indexOfChild(shop));
		assertNotNull(Screens.find(city, "北京\n声望0"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void purchaseIsRefusedWithoutMoneyReputationOrAPositiveQuantity() {
		Screens.click(shop.buyButton);
		ShopListView list = shop.subMenu.contentView;
		Screens.tapRow(list, 0);
		// Row 0 is the sword at 10万, so 1000 of them cost far more than the starting money.
		Screens.answer("1000");
		assertEquals("你的钱不够！", toast());
		Screens.tapRow(list, 0);
		Screens.answer("0");
		assertEquals("请输入大于0的数字", toast());

		Screens.click(shop.subMenu.guideButton);
		Screens.tapRow(list, 1);
		Screens.answer("1");
		assertEquals("你的声望不够！", toast());
		// The six wupin rows of the starting save and the unchanged money show that none of the
		// refused purchases wrote anything.
		assertEquals(6, Screens.queryInt("select count(*) from wupin"));
		assertEquals(25000000, money());
	}

	@Test
	public void stockGoodsPurchaseWritesNothing() {
		// A reputation of 10 passes the guide's reputation check, so the purchase gets as far as
		// its first statement.
		Screens.exec("update country set shengwang=10 where en_name='beijing'");
		Screens.click(shop.buyButton);
		Screens.click(shop.subMenu.guideButton);
		Screens.tapRow(shop.subMenu.contentView, 1);
		Screens.answer("1");
		// The stock count is the first statement, built on a hidden text.
		assertEquals("购买失败", toast());
		// Neither the stock nor the reputation changed, because the very first statement failed.
		assertEquals(0, Screens.queryInt("select num from danyao where id=11"));
		assertEquals(10, Screens.queryInt("select shengwang from country where en_name='beijing'"));
	}

	@Test
	public void saleIsRefusedBeyondTheStockAndStackedGoodsWriteNothing() {
		Screens.click(shop.sellButton);
		ShopLayout sell = shop.actionPanel;
		Screens.click(sell.bladeButton);
		Screens.tapRow(sell.infoPanel, 0);
		// There is one blade in store, so 2 is more than can be sold.
		Screens.answer("2");
		assertEquals("输入的数字超出可卖数量", toast());
		assertEquals(1, Screens.queryInt("select count(*) from wupin where id=5"));

		// A stack of 3 in danyao row 1 appears as the single row under the other category. Four is
		// refused as more than the stack. Selling one throws from the sale itself rather than
		// being turned into a toast.
		Screens.exec("update danyao set num=3 where id=1");
		Screens.click(sell.otherButton);
		assertEquals(1, sell.infoPanel.getAdapter().getCount());
		Screens.tapRow(sell.infoPanel, 0);
		Screens.answer("4");
		assertEquals("输入的数字超出可卖数量", toast());
		Screens.tapRow(sell.infoPanel, 0);
		assertThrows(SQLiteException.class, () -> Screens.answer("1"));
		assertEquals(3, Screens.queryInt("select num from danyao where id=1"));
	}

	@Test
	public void alchemyRefinesPillsOnlyFromAFullSetOfHerbs() {
		shop.showStatusPanel();
		AlchemyView room = shop.statusPanel;
		assertSame(GameState.panelBackground, room.getBackground());
		// Twelve materials are listed before any refining.
		assertEquals(12, room.materialList.getAdapter().getCount());
		// Refining needs all of herbs 5 to 9. With none, and then with only four of the five, it
		// is refused. Three of each is enough to get past the check.
		Screens.click(room.pillButton);
		assertEquals("药材不足！", Screens.dialogMessage().toString());

		Screens.exec("update danyao set num=3 where id in(5,6,7,8)");
		Screens.click(room.pillButton);
		assertEquals("药材不足！", Screens.dialogMessage().toString());
		Screens.exec("update danyao set num=3 where id=9");
		// The first write is built on a hidden text: nothing is used up.
		assertThrows(SQLiteException.class, () -> room.pillButton.performClick());
		// The lowest count among the five herbs is still 3, so none was used up.
		assertEquals(3, Screens.queryInt("select min(num) from danyao where id in(5,6,7,8,9)"));
	}

	@Test
	public void alchemyRefinesTheChosenRecipeFromTenOfEachMaterial() {
		shop.showStatusPanel();
		AlchemyView room = shop.statusPanel;
		AlertDialog dialog = chooseRecipe(room, 2); // 独角剑 = 10比蒙爪 + 10圣兽角
		Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("材料不足！", Screens.dialogMessage().toString());

		// Ten each of materials 22 and 23 meet the recipe chosen at position 2.
		Screens.exec("update danyao set num=10 where id in(22,23)");
		AlertDialog confirm = chooseRecipe(room, 2);
		// The item is stored; using up the materials is built on a hidden text.
		assertThrows(SQLiteException.class,
				() -> Screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE)));
		// The check accepts any dengji from 1 to 7 for the refined item, and material 22 still has
		// all ten.
		assertEquals(1, Screens.queryInt("select count(*) from wupin where shangdian_id=23 and dengji between 1 and 7"));
		assertEquals(10, Screens.queryInt("select num from danyao where id=22"));
	}

	@Test
	public void heroPillNeedsAGuardAtHome() {
		shop.showStatusPanel();
		AlchemyView room = shop.statusPanel;
		Screens.click(room.heroPillButton);
		AlertDialog dialog = Screens.dialog();
		PersonSpinnerView guards = (PersonSpinnerView) shadowOf(dialog).getView();
		assertEquals("[0, 2]", guards.ids.toString()); // the placeholder and 王豹, at home
		// With the placeholder at position 0 still selected, confirming is refused.
		Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("要选择一个未跟随的护卫！", Screens.dialogMessage().toString());

		Screens.click(room.heroPillButton);
		AlertDialog second = Screens.dialog();
		guards = (PersonSpinnerView) shadowOf(second).getView();
		// Position 1 is guard id 2. The layout and idle let the spinner's listener copy it into
		// GameState.selection before confirming.
		guards.spinner.setSelection(1);
		Screens.layout(guards);
		Screens.idle();
		assertEquals(2, GameState.selection);
		// The guard's update is built on a hidden text.
		assertThrows(SQLiteException.class,
				() -> Screens.click(second.getButton(AlertDialog.BUTTON_POSITIVE)));
		// The guard's status is still 1 after the throw.
		assertEquals(1, Screens.queryInt("select status from person where id=2"));
	}

	@Test
	public void eachShopPanelReturnsToTheShopMenu() {
		// Each pair is the button that opens a panel and that panel's button back to the menu.
		View[][] panels = { { shop.buyButton, shop.subMenu.returnButton },
				{ shop.sellButton, shop.actionPanel.backButton } };
		for (View[] panel : panels) {
			Screens.click(panel[0]);
			Screens.click(panel[1]);
			Screens.layout(activity);
			assertSame(shop.sellButton, shop.getChildAt(0));
		}
		shop.showStatusPanel();
		Screens.click(shop.statusPanel.backButton);
		Screens.layout(activity);
		assertSame(shop.sellButton, shop.getChildAt(0));
		assertEquals(4, shop.getChildCount());
	}
}
