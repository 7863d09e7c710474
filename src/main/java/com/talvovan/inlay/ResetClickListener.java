package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class ResetClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	ResetClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	@Override
	public void onClick(View arg0) {
		pw.dismiss();
		// The flag is set before reloading, so CountryView refreshes once the battle has ended.
		GameState.refreshRequested=true;
		outer.loadAdapter();
	}
}
