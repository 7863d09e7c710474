/*
 * Builds and shows the challenge offer for the country named in GameState.currentCountry. A click
 * reads two text columns and one level column from that country's row, joins them with fixed text
 * and GameState.sectName into one message, and passes it to the screen's three-button popup with
 * the book text as its heading.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class ChallengeClickListener implements View.OnClickListener {
	final BossView screen;

	ChallengeClickListener(BossView bossView) {
		screen = bossView;
	}

	@Override
	public void onClick(View view) {
		// Each of the three lookups is a separate query on the same row, keyed by the country's
		// en_name column.
		String guanzhu = screen.helper.queryText("select guanzhu from country where en_name='"
                        + GameState.currentCountry + "'");
		String books = screen.helper.queryText("select books from country where en_name='"
                        + GameState.currentCountry + "'");
		int bookLevel = screen.helper.queryInt("select bookw from country where en_name='"
                        + GameState.currentCountry + "'");
		StringBuilder sb = new StringBuilder();
		sb.append(guanzhu).append("\n").append(books).append("加成使用");
		sb.append(GameState.levelName(bookLevel)).append("的人20000攻击。\n");
		sb.append("学习").append(books).append("需要20个成年女儿。\n");
		sb.append("而且通过").append(GameState.sectName).append("地下城试炼。\n");
		sb.append("挑战获胜得神兽级武器。");
		screen.showThreeButtonPopup(sb.toString(), books, "挑战", "取消", new AlertDialog.Builder(
                screen.context), "");
	}
}
