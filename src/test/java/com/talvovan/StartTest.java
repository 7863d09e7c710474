package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheTitleScreenAndContinueOpensTheCity() {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		assertSame(title.ballOneButton, title.getChildAt(0));
		assertEquals(6, title.getChildCount());
		assertNotNull(Screens.find(title, "播放音乐"));

		GameMainView city = Screens.city(activity);
		assertSame(city, title.getChildAt(0));
		Screens.layout(activity.getWindow().getDecorView());
		assertEquals("北京\n声望0", city.cityLabel.getText().toString());
	}
}
