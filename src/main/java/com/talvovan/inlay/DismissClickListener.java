/*
 * Closes the popup it was built with; used for the middle button of the bride dialog, so declining
 * leaves the database unchanged.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	DismissClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	
	@Override
	public void onClick(View v) {
		pw.dismiss();
	}
	
}
