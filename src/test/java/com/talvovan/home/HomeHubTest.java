/*
 * Tests of the home hub inside the city view: its seven room buttons, the save screen's return
 * path, leaving for the city, and which background shows under each room. The save view and rooms
 * take the hub's first child, and returning restores the seven buttons.
 */
package com.talvovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.talvovan.GameMainView;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {
	@Test
	public void hubShowsSevenRoomsAndBackLeavesToTheCity() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		MainView home = Screens.home(city);
		// The hub is the city's first child and holds exactly the seven labelled buttons.
		assertSame(home, city.getChildAt(0));
		assertEquals(7, home.getChildCount());
		for (String room : new String[] { "护卫房", "卧室", "儿子房", "女儿房", "道具屋", "存档", "返回" }) {
			assertNotNull(room, Screens.find(home, room));
		}

		Screens.click(home.saveButton);
		assertSame(home.saveView, home.getChildAt(0));
		Screens.click(Screens.find(home.saveView, "返回"));
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
		// Returning from the save view rebuilds the seven buttons and leaves returnToHome false.
		assertFalse(GameState.returnToHome);

		Screens.click(home.backButton);
		View decor = activity.getWindow().getDecorView();
		Screens.layout(decor);
		// Back detaches the hub, and the city's own label is again found in the window.
		assertNull(home.getParent());
		assertNotNull(Screens.find(decor, "北京\n声望0"));
	}

	@Test
	public void roomsShowThePanelBackgroundOverTheHouse() {
		MainView home = Screens.home(Screens.start());
		assertNotNull(home.getBackground());
		Screens.click(home.guardRoomButton);
		// The guard room uses GameState.panelBackground as its background.
		assertSame(GameState.panelBackground, home.guardRoomView.getBackground());
		// The bedroom reads homeBackground after the hub has dropped it: the house shows through.
		home.showBedroom();
		assertNull(home.bedroomView.getBackground());
		assertNotNull(home.getBackground());
	}
}
