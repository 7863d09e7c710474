/*
 * Helpers that every test in the package uses to move through the game. start builds the activity;
 * title, city and the per-screen helpers then reach each screen by clicking its button and
 * returning the view field read after the click. Every click and broadcast is followed by idle,
 * which runs the main looper's queued work so that the resulting views, popups and dialogs exist
 * before a test reads them. popup, dialog and their text helpers read Robolectric's record of the
 * latest window, so they must be called right after the action that opened it. exec and queryInt
 * reach the save through GameDatabase.
 */
package com.talvovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.common.GameDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the game as a player does, for the tests: start, taps, popups, dialogs, the save. */
public final class Screens {
	private Screens() {
	}

	/** Starts TalvovanActivity through its lifecycle: the title screen. */
	public static TalvovanActivity start() {
		// setup drives create, start, resume and visible; idle then runs whatever the activity
		// posted during those steps.
		TalvovanActivity activity = Robolectric.buildActivity(TalvovanActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Title screen → continue: the city screen. */
	public static GameMainView city(TalvovanActivity activity) {
		MainMenuView title = title(activity);
		click(title.ballTwoButton);
		// The field is read after the click, so the test gets the city screen that the click put
		// in place.
		return title.splashView;
	}

	/** City → house button (the fresh save owns the house in beijing): the home hub. */
	public static com.talvovan.home.MainView home(TalvovanActivity activity) {
		return home(city(activity));
	}

	/** Points the file picker at dir and lists it, as tapping into a folder does. */
	public static void openFolder(OpenFileActivity picker, java.io.File dir) {
		picker.rootDir = dir;
		OpenFileActivity.showDirectory(picker, dir);
	}

	public static MainMenuView title(TalvovanActivity activity) {
		// The title is the content frame's first child, so the cast throws ClassCastException if
		// another view is there instead.
		return (MainMenuView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void idle() {
		// Robolectric's paused looper runs nothing until told to; idle runs every main-thread task
		// that is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the view out at the screen size, as the window would. */
	public static void layout(View view) {
		// EXACTLY specs force 800 by 480 whatever the view asks for, and layout places it at the
		// origin; position and size reads are only meaningful after this pass.
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 480);
	}

	/** Lays the activity's window out at the screen size. */
	public static void layout(android.app.Activity activity) {
		layout(activity.getWindow().getDecorView());
	}

	/** The first TextView or Button under root that shows text, or null. */
	public static TextView find(View root, String text) {
		// The whole text must be equal: a partial match or different whitespace does not count.
		return (TextView) first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
	}

	/** The first view under root (root included) of the given class, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		// type.cast passes null through, so when nothing matches the result is null rather than an
		// exception.
		return type.cast(first(root, type::isInstance));
	}

	/** The first view under root (root included), depth first, that matches, or null. */
	private static View first(View root, java.util.function.Predicate<View> matches) {
		// Pre-order: a matching group is returned before its children are searched, and children
		// are tried in index order.
		if (matches.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = first(((ViewGroup) root).getChildAt(i), matches);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static PopupWindow popup() {
		// The shadow application keeps the latest PopupWindow even after it is dismissed, so a
		// test can still check isShowing on it after a click.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static AlertDialog dialog() {
		// Null when no AlertDialog has been built in the current test; SerialTest and SiteTest
		// rely on this.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static CharSequence dialogMessage() {
		return shadowOf(dialog()).getMessage();
	}

	public static int queryInt(String sql) {
		return new GameDatabase().queryInt(sql);
	}

	/** City → its trade button: the shop. */
	public static com.talvovan.shop.MainMenuView shop(GameMainView city) {
		click(city.tradeButton);
		return city.shopView;
	}

	/** City → its recruit button: the lord's hall. */
	public static com.talvovan.city.MainView lordHall(GameMainView city) {
		click(city.recruitButton);
		return city.homeView;
	}

	/** City → its map button: the dungeon entrance. */
	public static com.talvovan.dungeon.DungeonView dungeon(GameMainView city) {
		click(city.mapButton);
		return city.storeView;
	}

	/** City → its build button: the gem workshop. */
	public static com.talvovan.inlay.MainPanel workshop(GameMainView city) {
		click(city.buildButton);
		return city.trainingView;
	}

	/** Runs one plain statement on the save (to set up a state a test needs). */
	public static void exec(String sql, Object... args) {
		// Each call opens its own connection for a single statement; args bind to the ?
		// placeholders in order.
		android.database.sqlite.SQLiteDatabase db = new GameDatabase().openDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	/** City → its house button with a house in the city: the home hub. */
	public static com.talvovan.home.MainView home(GameMainView city) {
		click(city.rankButton);
		// The home hub opens from rankButton and lands in mailView; button and field names here do
		// not match the screens they belong to, and each helper keeps the right pairing.
		return city.mailView;
	}

	/** City → its reinforce button: the inn. */
	public static com.talvovan.gallery.HomeLayout inn(GameMainView city) {
		click(city.reinforceButton);
		return city.battleView;
	}

	/**
	 * Arrival at place as a walk on a map page ends it (stage 0 and the page's broadcast:
	 * back_t1, back_t2, back_t3), received by the city's own map pages. Returns the content of
	 * the popup the arrival opens.
	 */
	public static View arrive(TalvovanActivity activity, String place, String broadcast) {
		// Sets where the walk ended and stage 0, then sends the page's broadcast; idle delivers it
		// before the popup is read.
		com.talvovan.common.GameState.currentCountry = place;
		com.talvovan.common.GameState.stage = 0;
		activity.sendBroadcast(new android.content.Intent(broadcast));
		idle();
		return popup().getContentView();
	}

	/** The AlertView of the latest popup. */
	public static com.talvovan.common.AlertView popupAlert() {
		return (com.talvovan.common.AlertView) popup().getContentView();
	}

	/** Types text into the latest dialog's input and taps its positive button. */
	public static void answer(String text) {
		AlertDialog dialog = dialog();
		// Types into the first EditText found anywhere in the dialog's window.
		find(dialog.getWindow().getDecorView(), android.widget.EditText.class).setText(text);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Taps item position of a gallery or list, as a finger does. */
	public static void tap(android.widget.AdapterView<?> list, int position) {
		// A null view is passed and position doubles as the id, so the list's item-click listener
		// must not need either.
		list.performItemClick(null, position, position);
		idle();
	}

	/** The row the list's adapter builds for position. */
	public static View row(android.widget.AdapterView<?> list, int position) {
		// Builds a new row without a recycled view, so it shows the adapter's current data rather
		// than what was last drawn.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the button (view_btn) of the row the list's adapter builds for position. */
	public static void tapRow(android.widget.AdapterView<?> list, int position) {
		click(row(list, position).findViewById(R.id.view_btn));
	}

	/** A Random whose every roll gives value. */
	public static java.util.Random rolls(final int value) {
		// Only nextInt(int) is overridden: every bounded roll returns value even when it lies
		// outside the bound, and other Random methods still roll normally.
		return new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return value;
			}
		};
	}

	/** The message of the latest popup, an AlertView (its first child). */
	public static String popupText() {
		// Expects the content to be a ViewGroup whose first child is the message TextView; any
		// other layout throws ClassCastException.
		return ((TextView) ((ViewGroup) popup().getContentView()).getChildAt(0)).getText().toString();
	}

	/** Waits for the game's worker threads of that class (simple name) to end, then idles. */
	public static void awaitThreads(String simpleName) throws InterruptedException {
		// Threads are matched by the simple name of their class, so only Thread subclasses with
		// that name are found. Each join waits at most ten seconds, and a thread still running
		// after that is left running.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals(simpleName)) {
				thread.join(10000);
			}
		}
		idle();
	}
}
