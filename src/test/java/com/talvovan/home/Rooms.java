/*
 * Runs one query through a new GameDatabase and returns its single value as text, so tests can
 * assert on a value in the save.
 */
package com.talvovan.home;

import com.talvovan.common.GameDatabase;

/** Small helper for the home tests: a value of the save as text. */
final class Rooms {
	private Rooms() {
	}

	static String text(String sql) {
		return new GameDatabase().queryText(sql);
	}
}
