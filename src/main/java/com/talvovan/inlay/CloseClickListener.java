/*
 * Closes the popup it was built with; CountryGallery attaches it to the right button of the
 * three-button dialog, so cancelling changes no game data.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class CloseClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	CloseClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	@Override
	public void onClick(View v) {
		pw.dismiss();
	}
	
}
