/*
 * Confirm button of the bride dialog: it dismisses the popup first, then runs
 * CountryGallery.takeBride, which does its own checks before changing the database.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class MarryClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	MarryClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	
	@Override
	public void onClick(View v) {
		pw.dismiss();
		outer.takeBride();
	}
	
}
