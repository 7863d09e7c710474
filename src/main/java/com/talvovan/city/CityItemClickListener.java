/*
 * Handles a tap on the city-lord item. It loads the current country's weapon type and level into
 * the owning CityView, where upgradeLevel later reads them. It also builds the text that lists
 * each rank step with its required level and attack bonus. When the country's challenge flag is
 * nonzero, a two-button popup offers only the upgrade; otherwise a three-button popup also offers
 * a challenge against the lord.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityView owner;

	CityItemClickListener(CityView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.weaponType = owner.dbHelper
				.queryInt("select wugong from country where en_name='"
						+ GameState.currentCountry + "'");
		owner.level = owner.dbHelper
				.queryInt("select dengji from country where en_name='"
						+ GameState.currentCountry + "'");
		String require = GameState.currentCountryName
				+ "城主\n入门升初级，需要等级8，加成10%攻击"
				+ "\n初级升中级，需要等级16，加成20%攻击" + "\n中级升高级，需要等级24，加成30%攻击"
				+ "\n高级升专家，需要等级32，加成40%攻击" + "\n专家升大师，需要等级40，加成50%攻击";
		int result = owner.dbHelper
				.queryInt("select tiaozhan from country where en_name='"
						+ GameState.currentCountry + "'");
		// The upgrade button's label joins the rank name for the stored level with the weapon name
		// for the stored weapon type.
		if (result != 0)
			owner.showConfirmPopup(require,
					"升" + GameState.getRankName(owner.level)
							+ GameState.getWeaponName(owner.weaponType), "取消",
					new AlertDialog.Builder(owner.context));
		else
			owner.showThreeButtonPopup(require,
					"升" + GameState.getRankName(owner.level)
							+ GameState.getWeaponName(owner.weaponType),
					"挑战城主", "取消", new AlertDialog.Builder(owner.context), "");
	}

}
