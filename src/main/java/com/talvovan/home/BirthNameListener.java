/*
 * Handles the confirm button of the child-naming dialog. It stores the newborn in the child table,
 * sets the mother's gongzhu status back to 1 and then rebuilds the home screen.
 */
package com.talvovan.home;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talvovan.common.GameState;

class BirthNameListener implements DialogInterface.OnClickListener {
	final HomeView home;
	private final int wifeId;
	private final int sex;
	private final EditText input;

	BirthNameListener(HomeView home, EditText input, int shengchan, int wifeId) {
		this.home = home;
		this.input = input;
		this.sex = shengchan;
		this.wifeId = wifeId;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		String name = input.getText().toString().trim();
		// An empty or all-blank name is replaced by a random number from 0 to 9999998, written as
		// text.
		if (name.length() == 0) {
			name = "" + home.random.nextInt(9999999);
		}
		home.db = home.dbHelper.openDatabase();
		try {
			// The child starts at age 1 with wuli and zhili 0 and diqu set to
			// GameState.currentCountry. If this insert throws, the mother's status update below is
			// skipped.
			home.db.execSQL("insert into child(name,sex,mother,diqu,age,wuli,zhili) values(?," + sex + "," + wifeId + ",'" + GameState.currentCountry + "',1,0,0)", new Object[]{name});
			home.db.execSQL("update gongzhu set status=1 where id=" + wifeId);
		} catch (Exception e) {
		}
		home.db.close();
		home.refresh();
	}
}
