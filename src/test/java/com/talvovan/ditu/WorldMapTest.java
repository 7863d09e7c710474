/*
 * Tests of the world map reached from the city's back button. A pager holds the West (T4_view),
 * East (T3_view) and Americas (T6_view) maps, each with place buttons that open a confirm popup
 * and a walking marker. walk cancels a map's timer and runs its task by hand until moving clears.
 * arrive lets the looper deliver the arrival message, which ends the day, starts the robbers'
 * event at a delivery target, or opens a special place's screen. Many arrivals end in an
 * SQLiteException from a save, and the tests check its message and the state already reached.
 */
package com.talvovan.ditu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvovan.GameMainView;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.battle.Fights;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;
import com.talvovan.gameui.BossView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The world map: the three maps in the pager, travel on each, arrival events, back to the city. */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
	TalvovanActivity activity;
	GameMainView city;
	MapControlView control;
	MapPagerView pager;
	T4_view west;
	T3_view east;
	T6_view americas;

	/** Start → continue → the city's world-map button → "go": the world map. */
	@Before
	public void openWorldMap() {
		activity = Screens.start();
		city = Screens.city(activity);
		// On the city screen, the back button opens the world-map popup, and its left button goes
		// there.
		Screens.click(city.backButton);
		Screens.click(Screens.popupAlert().leftButton);
		// The map replaces the city's content, so its control is child 0. Pager pages 0 to 2 are
		// the West, East and Americas maps.
		control = (MapControlView) city.getChildAt(0);
		pager = control.mapView.pagerView;
		west = (T4_view) pager.pages.get(0);
		east = (T3_view) pager.pages.get(1);
		americas = (T6_view) pager.pages.get(2);
	}

	/** Confirms the travel popup and runs the walker's timer task until the marker stops. */
	static void walk(java.util.Timer timer, Runnable tick, java.util.function.BooleanSupplier moving) {
		timer.cancel(); // the test drives the task itself
		Screens.click(Screens.popupAlert().leftButton);
		// Each task run moves the marker one step, and the loop ends once a step clears moving.
		while (moving.getAsBoolean()) {
			tick.run();
		}
	}

	/** The arrival message is sent 200 ms after the last step. */
	static void arrive() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	WorldMapView eastTrip(int place) {
		Screens.click(east.cityButtons[place]);
		// The confirm popup's content is the walker for the trip, so currentIndex and delay can be
		// read from it before confirming.
		return (WorldMapView) east.popupWindow.getContentView();
	}

	static void setDeliveryTask(int from, int to) {
		// Puts task 2 into status 1 as a delivery, with the from and to places in id2 and id3.
		Screens.exec("update tasks set status=1, id1=1, id2=?, id3=?, id4=2 where id=2", from, to);
	}

	/** A delivery from beijing to hangzhou, then the trip to hangzhou: the robbers' popup. */
	void meetTheRobbers() {
		setDeliveryTask(18, 5);
		WorldMapView map = eastTrip(6);
		walk(map.timer, map.task, () -> map.moving);
		arrive(); // no day end: the robbers
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void job1_swipingBetweenMapsStopsAtTheHiddenPageSave() {
		assertEquals("左右滑动切换地图", control.titleView.getText().toString());
		assertEquals(0, pager.getCurrentItem()); // fresh save: ditu=0, the West map
		Screens.layout(activity);
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		// The swipe starts 300 px right of the pager's left edge at mid height. Ten moves of 25
		// px, 10 ms apart, follow, then the up event at 40 px.
		int y = at[1] + pager.getHeight() / 2;
		View root = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 300, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, at[0] + 300 - i * 25, y, 0));
		}
		// The page change writes ditu and throws. The pager already shows page 1, while games.ditu
		// is still 0.
		SQLiteException e = assertThrows(SQLiteException.class, () -> root.dispatchTouchEvent(
				MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, at[0] + 40, y, 0)));
		assertTrue(e.getMessage(), e.getMessage().contains("ditu=1")); // getText(23)+" ditu="
		assertEquals(1, pager.getCurrentItem()); // the East map is shown ...
		assertEquals(0, Screens.queryInt("select ditu from games")); // ... but not saved
	}

	@Test
	public void job2_eastTravelWalksArrivesAndStopsAtTheHiddenDayEndSave() throws InterruptedException {
		WorldMapView map = eastTrip(6); // hangzhou
		assertEquals("\n城市声望0\n住宅未购买", Screens.popupText()); // name: hidden text 221
		assertEquals("去这个地方", Screens.popupAlert().leftButton.getText().toString());
		assertEquals(0, map.delay); // ambush gate (getFlag(10)) closed
		int start = map.currentIndex;
		Screens.click(Screens.popupAlert().leftButton); // the map's own timer walks the marker (5 ms a step)
		// Here the map's real timer walks the marker, with at most 10 s of waiting.
		long end = System.currentTimeMillis() + 10000;
		while (map.moving && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertFalse(map.moving);
		assertEquals("hangzhou", GameState.currentCountry);
		// Offsets are measured from the start point, so standing on place 6 makes them the start
		// coordinates minus those of place 6.
		assertEquals(map.points[start].x - map.points[6].x, map.offsetX); // the marker stands on hangzhou
		assertEquals(map.points[start].y - map.points[6].y, map.offsetY);

		SQLiteException e = assertThrows(SQLiteException.class, WorldMapTest::arrive);
		assertTrue(e.getMessage(), e.getMessage().contains("diqu='hangzhou'")); // settleTurn: tableName(23)
		// The day-end summary dialog is shown before the save throws.
		assertTrue(Screens.dialogMessage().toString().startsWith("游戏第1天费用收支"));
		assertFalse(east.popupWindow.isShowing());
		// Once visited, a place's button reads "*".
		assertEquals("*", east.cityButtons[6].getText().toString());
		assertTrue(GameState.needsRefresh);
		// needsRefresh is set, yet the city still shows beijing and huihe stays 1.
		Screens.layout(activity); // the city screen again, but of the old place
		assertNotNull(Screens.find(city, "北京\n声望0"));
		assertEquals(1, Screens.queryInt("select huihe from games"));
	}

	@Test
	public void job3_westTravelWalksItsOwnMarkerAndArrivesOnBackT2() {
		Screens.click(west.buttons[1]); // faguo
		EuropeMapView map = (EuropeMapView) west.mapPopup.getContentView();
		assertEquals("\n城市声望0\n住宅未购买", Screens.popupText());
		walk(map.timer, map.task, () -> map.moving);
		assertEquals("faguo", GameState.currentCountry);
		// currentTarget 1 records faguo as the West marker's next starting place, as
		// selectedCountry 5 does for meiguo on the Americas map.
		assertEquals(1, GameState.currentTarget); // the next West trip starts here
		SQLiteException e = assertThrows(SQLiteException.class, WorldMapTest::arrive);
		assertTrue(e.getMessage(), e.getMessage().contains("diqu='faguo'"));
		assertEquals("*", west.buttons[1].getText().toString());
		assertFalse(west.mapPopup.isShowing());
	}

	@Test
	public void job4_americasTravelWalksItsOwnMarkerAndArrivesOnBackT3() {
		Screens.click(americas.buttons[5]); // meiguo
		CountryMapView map = (CountryMapView) americas.mapPopup.getContentView();
		assertEquals("\n城市声望0\n住宅未购买", Screens.popupText());
		walk(map.timer, map.moveTask, () -> map.moving);
		assertEquals("meiguo", GameState.currentCountry);
		assertEquals(5, GameState.selectedCountry);
		SQLiteException e = assertThrows(SQLiteException.class, WorldMapTest::arrive);
		assertTrue(e.getMessage(), e.getMessage().contains("diqu='meiguo'"));
		assertEquals("*", americas.buttons[5].getText().toString());
		assertFalse(americas.mapPopup.isShowing());
	}

	@Test
	public void job5_robberyOnArrivalFightThenTheRewardStopsAtItsHiddenStatement() throws Exception {
		meetTheRobbers();
		assertEquals("你碰到强盗拦路抢劫你。\n失败送货任务会失败。\n逃跑几率是10%。", Screens.popupText());
		assertEquals("迎战", Screens.popupAlert().leftButton.getText().toString());
		Screens.click(Screens.popupAlert().leftButton);
		assertSame(GameState.battleView, Screens.popup().getContentView());
		assertEquals(-2, GameState.battleTarget); // bandits
		// Fights.win wins the fight. Closing the battle then pays the delivery reward, whose
		// status=2 write throws, so status stays 1.
		Fights.win();
		SQLiteException e = assertThrows(SQLiteException.class,
				() -> Screens.click(GameState.battleView.closeButton));
		assertEquals("送货任务完成。\n北京增加声望10，银1000000", Screens.dialogMessage().toString());
		assertTrue(e.getMessage(), e.getMessage().contains("status=2 where id=2")); // tableName(33)
		assertEquals(1, Screens.queryInt("select status from tasks where id=2"));
	}

	@Test
	public void job5_robberyFleeSucceedsOneTimeInTen() {
		meetTheRobbers();
		// With east.random from Screens.rolls(9) the flee succeeds and runs the same reward path
		// as a won fight. Screens.rolls(10) in the next test makes it fail.
		east.random = Screens.rolls(9);
		SQLiteException e = assertThrows(SQLiteException.class, () -> Screens.click(Screens.popupAlert().middleButton));
		assertTrue(e.getMessage(), e.getMessage().contains("status=2")); // the reward's first write
		assertEquals("送货任务完成。\n北京增加声望10，银1000000", Screens.dialogMessage().toString());
	}

	@Test
	public void job5_robberyFleeFailsAndForcesTheFight() {
		meetTheRobbers();
		east.random = Screens.rolls(10);
		// battleTarget is reset to 0, so the -2 read below can only come from the forced fight.
		GameState.battleTarget = 0;
		Screens.click(Screens.popupAlert().middleButton);
		assertEquals("逃跑失败，你被迫迎战。", ShadowToast.getTextOfLatestToast());
		assertSame(GameState.battleView, Screens.popup().getContentView());
		assertEquals(-2, GameState.battleTarget);
	}

	@Test
	public void job6_specialPlacesOpenTheirScreensOnArrival() {
		WorldMapView sect = eastTrip(3); // daozong
		walk(sect.timer, sect.task, () -> sect.moving);
		arrive();
		assertSame(east.travelDialog, Screens.popup().getContentView()); // gameui.BossView
		Screens.click(east.travelDialog.backButton);
		assertFalse(east.panelWindow.isShowing());

		// Each special place's screen closes through its own button, whose parent is the popup
		// content the arrival shows.
		View[] closers = { west.menuLayout.mapButton, west.mainMenuView.backButton, west.bossView.backButton };
		int[] places = { 6, 9, 8 }; // kongbu: ui.MenuLayout, renyu: gameui.MainMenuView, quanzong: BossView
		for (int i = 0; i < 3; i++) {
			Screens.click(west.buttons[places[i]]);
			EuropeMapView map = (EuropeMapView) west.mapPopup.getContentView();
			walk(map.timer, map.task, () -> map.moving);
			arrive();
			assertSame(closers[i].getParent(), Screens.popup().getContentView());
			Screens.click(closers[i]);
			assertFalse(west.menuPopup.isShowing());
		}

		Screens.click(americas.buttons[0]); // foguo
		CountryMapView map = (CountryMapView) americas.mapPopup.getContentView();
		walk(map.timer, map.moveTask, () -> map.moving);
		arrive();
		assertSame(americas.mainMenuView, Screens.popup().getContentView()); // ui.MainMenuView
		Screens.click(americas.mainMenuView.mapButton);
		assertFalse(americas.menuPopup.isShowing());
		assertNull(Screens.dialog()); // no day ends at these places
	}

	@Test
	public void job7_backToMenuReturnsToTheCityWithoutEndingTheDay() {
		assertEquals("返回主菜单", control.backButton.getText().toString());
		assertSame(control, control.backButton.getParent());
		Screens.click(control.backButton);
		Screens.layout(activity);
		assertNotNull(Screens.find(city, "北京\n声望0"));
		assertEquals(1, Screens.queryInt("select huihe from games"));
		assertNull(Screens.dialog());

		// Reopening shows the same control, with the pager still inside its mapView.
		Screens.click(city.backButton); // and the map opens again, with its pager
		Screens.click(Screens.popupAlert().leftButton);
		Screens.layout(activity);
		assertSame(control.mapView, pager.getParent());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	@Test
	public void cancelOnEachMapReturnsToItWithoutAnArrival() {
		eastTrip(6);
		Screens.click(Screens.popupAlert().middleButton);
		// Cancel leaves mapState 2 on the East map and stage 2 on the West. No trip, day end or
		// huihe change follows on any map.
		assertEquals(2, GameState.mapState);
		assertFalse(east.popupWindow.isShowing());

		Screens.click(west.buttons[1]);
		Screens.click(Screens.popupAlert().middleButton);
		assertEquals(2, GameState.stage);
		assertFalse(west.mapPopup.isShowing());

		Screens.click(americas.buttons[5]);
		Screens.click(Screens.popupAlert().middleButton);
		assertFalse(americas.mapPopup.isShowing());

		assertEquals("beijing", GameState.currentCountry);
		assertNull(Screens.dialog());
		assertEquals(1, Screens.queryInt("select huihe from games"));
	}

	@Test
	public void confirmTextFollowsHomeAndSpecialSites() {
		eastTrip(4); // beijing: the house bought at the start
		assertEquals("\n城市声望0\n住宅已购买", Screens.popupText());
		eastTrip(8); // gunzong
		assertEquals("是武功圣地。\n可以采集药材，宝石。\n学习最终秘籍。", Screens.popupText());
		Screens.click(west.buttons[6]);
		assertEquals("是恐怖圣地。\n可以招聘神将，学习必杀技，替换性格。", Screens.popupText());
		Screens.click(west.buttons[9]);
		assertEquals("是海的女儿。", Screens.popupText());
		Screens.click(americas.buttons[0]);
		assertEquals("是佛教圣地。\n可以招聘神将，学习必杀技，替换性格。", Screens.popupText());
		Screens.click(americas.buttons[6]); // jianzong
		assertEquals("是武功圣地。\n可以采集药材，宝石。\n学习最终秘籍。", Screens.popupText());
		assertEquals(0, ((CountryMapView) americas.mapPopup.getContentView()).delay); // no ambush
		Screens.click(west.buttons[0]);
		assertEquals(0, ((EuropeMapView) west.mapPopup.getContentView()).delay);
	}

	@Test
	public void placesIgnoreTapsWhileTheMarkerWalksAndTheNextTripStartsWhereItEnded() {
		WorldMapView map = eastTrip(6);
		map.timer.cancel();
		Screens.click(Screens.popupAlert().leftButton);
		AlertView confirmed = Screens.popupAlert();
		Screens.click(map.buttons[7]);
		assertSame(confirmed, Screens.popupAlert()); // no new confirm popup while moving
		while (map.moving) {
			map.task.run();
		}
		assertThrows(SQLiteException.class, WorldMapTest::arrive);
		// The next East trip starts at index 6, where the last one ended.
		assertEquals(6, eastTrip(7).currentIndex);
	}

	@Test
	public void robbersWaitOnlyAtTheDeliveryTarget() {
		setDeliveryTask(18, 5); // to hangzhou
		WorldMapView map = eastTrip(7); // chengdu
		// A delivery bound for hangzhou does not affect a trip to chengdu, whose arrival ends the
		// day as usual.
		walk(map.timer, map.task, () -> map.moving);
		SQLiteException e = assertThrows(SQLiteException.class, WorldMapTest::arrive); // the day ends
		assertTrue(e.getMessage(), e.getMessage().contains("diqu='chengdu'"));
	}
}
