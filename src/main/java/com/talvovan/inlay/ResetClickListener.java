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
		// The flag is set before reloading, so the adapter is rebuilt once the battle has ended.
		GameState.battleClosed=true;
		outer.loadAdapter();
	}
}
