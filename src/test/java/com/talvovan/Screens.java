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
		TalvovanActivity activity = Robolectric.buildActivity(TalvovanActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Title screen → continue: the city screen. */
	public static GameMainView city(TalvovanActivity activity) {
		MainMenuView title = title(activity);
		click(title.ballTwoButton);
		return title.splashView;
	}

	public static MainMenuView title(TalvovanActivity activity) {
		return (MainMenuView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the view out at the screen size, as the window would. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 480);
	}

	/** The first TextView or Button under root that shows text, or null. */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static CharSequence dialogMessage() {
		return shadowOf(dialog()).getMessage();
	}

	public static int queryInt(String sql) {
		return new GameDatabase().queryInt(sql);
	}
}
