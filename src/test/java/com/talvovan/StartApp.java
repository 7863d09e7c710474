/*
 * Starts the app and records what the title screen shows. It runs the site server from stubs/site
 * on port 80 while Robolectric sets up TalvovanActivity, then stops the server. It then lays the
 * window out at 800 by 480, prints every visible text view and button with its id, position and
 * size, and draws the window into a PNG. NATIVE graphics mode makes Robolectric render with real
 * graphics, so the bitmap holds the drawn screen.
 */
package com.talvovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.SiteStandIn;

/**
 * The start (README): with the web site's stand-in running, Robolectric builds TalvovanActivity
 * through its lifecycle, the title screen shows, this prints what it shows and saves a picture of
 * it as target/title-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// the game's web site: its stand-in on this machine (stubs/hosts points the names here)
		HttpServer site = SiteStandIn.start(80, new File("stubs/site"));
		TalvovanActivity activity;
		try {
			activity = Robolectric.buildActivity(TalvovanActivity.class).setup().get();
		} finally {
			// Stopped in finally so port 80 is released even if setup throws; only startup uses
			// the server.
			site.stop(0);
		}
		View root = activity.getWindow().getDecorView();
		Screens.layout(root);
		System.out.println("Title screen of " + activity.getTitle() + ":");
		print(root);
		// The bitmap has the same 800 by 480 size the layout pass used.
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/title-screen.png");
		// The target directory must already exist, or FileOutputStream throws; the quality of 100
		// has no effect on lossless PNG.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// Only visible text views are printed, but children of a hidden group are still walked and
		// printed if they are visible themselves.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + (view instanceof Button ? "button" : "text") + " #" + view.getId()
					+ " \"" + ((TextView) view).getText() + "\" at " + view.getLeft() + "," + view.getTop()
					+ " " + view.getWidth() + "x" + view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
