/*
 * Click handler that stores one place's name, two ids and en_name, and forwards them to
 * T6_view.showIndexedPopup with the name passed twice. The click is skipped while the owner's
 * isBusy flag is set.
 */
package com.talvovan.ditu;

import android.view.View;

class T6CountryClickListener implements View.OnClickListener {
	private final T6_view owner;

	private final String name;
	private final int id;
	private final String en_name;
	private final int id2;

	T6CountryClickListener(T6_view owner, String name, int id, String en_name,
			int id2) {
		this.owner = owner;
		this.name = name;
		this.id = id;
		this.en_name = en_name;
		this.id2 = id2;
	}

	@Override
	public void onClick(View view) {
		if (!owner.isBusy) {
			owner.showIndexedPopup(name, id, name, en_name, id2);
		}
	}
}
