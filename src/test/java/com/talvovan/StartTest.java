/*
 * Checks the title screen's buttons: continue opening the city, the about popup and the version
 * text opening the site, the music toggle, and exit. Each test builds a new activity with
 * Screens.start and drives it with clicks, reading started intents from the shadow activity and
 * the process kill from ShadowProcess.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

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
		// Continue puts the city view in the title's first slot; the title itself stays the
		// content view's child.
		assertSame(city, title.getChildAt(0));
		Screens.layout(activity);
		assertEquals("北京\n声望0", city.cityLabel.getText().toString());
	}

	@Test
	public void aboutDialogAndVersionTextOpenTheWebsite() {
		TalvovanActivity activity = Screens.start();
		MainMenuView title = Screens.title(activity);
		Screens.click(title.ballThreeButton);
		PopupWindow about = Screens.popup();
		AlertView view = (AlertView) about.getContentView();
		assertTrue(((TextView) view.getChildAt(0)).getText().toString().startsWith("安卓侠客游官网：www.game-site.example"));
		assertEquals("进入官网", view.leftButton.getText().toString());
		Screens.click(view.leftButton);
		assertFalse(about.isShowing());
		// getNextStartedActivity removes the intent it returns, so the later null check sees only
		// what the close button started.
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.game-site.example?a=0", site.getDataString());

		// the close button (label a hidden text) only closes the dialog
		Screens.click(title.ballThreeButton);
		Screens.click(Screens.popupAlert().middleButton);
		assertFalse(Screens.popup().isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		Screens.click(title.versionText);
		assertEquals("http://www.game-site.example?a=0", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void musicButtonStartsPausesAndResumesTheMusic() {
		// Robolectric's MediaPlayer needs media info for the data source before the game sets it:
		// 60000 ms long, with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GameState.musicPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainMenuView title = Screens.title(Screens.start());
		Screens.click(title.musicButton);
		assertEquals("停止音乐", title.musicButton.getText().toString());
		assertTrue(title.mediaPlayer.isPlaying());
		assertTrue(title.mediaPlayer.isLooping());

		// Each click flips the label between its two texts while mediaPlayer stops or plays along
		// with it.
		Screens.click(title.musicButton);
		assertEquals("播放音乐", title.musicButton.getText().toString());
		assertFalse(title.mediaPlayer.isPlaying());

		Screens.click(title.musicButton);
		assertTrue(title.mediaPlayer.isPlaying());
	}

	@Test
	public void exitEndsTheProcess() {
		MainMenuView title = Screens.title(Screens.start());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// ShadowProcess records the kill instead of ending the JVM, so the test can check it
		// afterwards.
		Screens.click(title.ballFourButton);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
