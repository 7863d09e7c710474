/*
 * Runs the game's network calls against SiteStandIn, an HTTP server on port 80 that serves a
 * temporary directory. latestVersion writes ver/ver2.txt, which decides whether the version check
 * at start shows the update dialog. The server records each device id it is asked about in
 * SiteStandIn.asked, which is cleared before each test. ownId gives every test a fresh fallbackId,
 * so a match in asked comes from this JVM's own request. The server starts once for the class and
 * stops after all its tests.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.talvovan.common.GameState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SiteStandIn;

/**
 * The game's web site: the version check and the licence server, against the stand-in
 * on port 80 of 127.0.0.1 (the hosts file stubs/hosts points both site names there).
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
	private static File root;
	private static HttpServer server;

	@BeforeClass
	public static void startSite() throws Exception {
		// The root and its ver directory must exist before the server serves files from them.
		root = Files.createTempDirectory("site").toFile();
		new File(root, "ver").mkdir();
		server = SiteStandIn.start(80, root);
	}

	@AfterClass
	public static void stopSite() {
		// A delay of zero stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Before
	public void clear() {
		SiteStandIn.asked.clear();
	}

	private static void latestVersion(String version) throws Exception {
		Files.write(new File(root, "ver/ver2.txt").toPath(), version.getBytes(StandardCharsets.UTF_8));
	}

	/** An id no other JVM reports: tests on this machine share port 80 and the device id. */
	private static String ownId() {
		GameState.fallbackId = "SiteTest" + System.nanoTime();
		return GameState.fallbackId;
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWhoseButtonsOpenTheSiteOrClose() throws Exception {
		latestVersion("2");
		TalvovanActivity activity;
		AlertDialog first;
		// The version is set back to 1 in finally, so a failure during start cannot leave a newer
		// version in place for the other tests.
		try {
			activity = Screens.start();
			first = Screens.dialog();
			// Calling get_alert once more makes a second update dialog: the first is closed with
			// its neutral button, the second is followed with its positive button.
			activity.get_alert();
		} finally {
			latestVersion("1");
		}
		AlertDialog second = Screens.dialog();
		assertTrue(first.isShowing());
		assertEquals("你要去官网下载最新版本吗？", Screens.dialogMessage().toString());

		Button close = first.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("取消", close.getText().toString());
		close.performClick();
		Screens.idle();
		assertFalse(first.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.game-site.example", intent.getDataString());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		latestVersion("1");
		Screens.start();
		// An equal version makes no dialog at all, so dialog() returns null.
		assertNull(Screens.dialog());
		// the check went on to the device report, so the site was reached
		assertTrue(SiteStandIn.asked.contains(GameState.fallbackId));
	}

	@Test
	public void deviceReportIsRefusedAndStopsAtTheHiddenStatement() throws Exception {
		latestVersion("1");
		TalvovanActivity activity = Screens.start();
		// The fresh id is set before reportDevice, so the request the server records carries it.
		String id = ownId();
		// refused ("0"): the report then writes the refusal with getText(29) + "'0'", a hidden text
		assertThrows(SQLiteException.class, activity::reportDevice);
		assertTrue(SiteStandIn.asked.contains(id));
	}

	@Test
	public void serialVerifyReachesTheLicenceServerAndIsRefused() throws Exception {
		latestVersion("1");
		GameMainView city = Screens.city(Screens.start());
		Screens.click(city.surrenderButton);
		SerialVerifyView serial = city.arenaView;
		serial.serialInput.setText("12345678");
		String id = ownId();
		Screens.click(serial.verifyButton);
		assertTrue(SiteStandIn.asked.contains(id));
		assertTrue(Screens.dialogMessage().toString().startsWith("网络认证失败！"));
	}
}
