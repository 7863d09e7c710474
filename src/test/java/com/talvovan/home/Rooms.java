package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovan.Screens;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;

/** Small helpers for the home tests: the save, popups, dialogs, list rows. */
final class Rooms {
	private Rooms() {
	}

	static void exec(String sql) {
		android.database.sqlite.SQLiteDatabase db = new GameDatabase().openDatabase();
		db.execSQL(sql);
		db.close();
	}

	static String text(String sql) {
		return new GameDatabase().queryText(sql);
	}

	/** The AlertView of the latest popup. */
	static AlertView popup() {
		return (AlertView) Screens.popup().getContentView();
	}

	static String popupText() {
		return ((TextView) popup().getChildAt(0)).getText().toString();
	}

	/** The first view of type under root (root itself included), or null. */
	static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types text into the latest dialog's input and taps its positive button. */
	static void answer(String text) {
		AlertDialog dialog = Screens.dialog();
		first(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Taps item position of a gallery or list, as a finger does. */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		Screens.idle();
	}

	/** The row the list's adapter builds for position. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
