/*
 * Handles the fight button of WorldMapView's ambush popup: it closes the popup, sets
 * GameState.battleTarget to -2 and opens the battle window.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;
import com.talvovan.common.GameState;

class BattleClickListener implements View.OnClickListener {
private final WorldMapView mapView;
private final PopupWindow window;

BattleClickListener(final WorldMapView worldMapView, final PopupWindow popup) {
	this.mapView = worldMapView;
	window = popup;
}

public void onClick(View v) {
	window.dismiss();
	GameState.battleTarget = -2;
	mapView.showBattle();
}
}
