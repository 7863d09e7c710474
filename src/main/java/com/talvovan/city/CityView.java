/*
 * A gallery that shows the current country's city lord and runs the upgrade and challenge flows
 * around it. loadCities reads the country's person name and installs a CityGridAdapter. Tapping
 * the item opens a popup whose buttons are small listener classes; each one dismisses its popup
 * and then calls back into checkChallenge, upgradeLevel or loadCities. weaponType and level are
 * shared state: the item click listener writes them and upgradeLevel reads them, so an upgrade
 * relies on a tap having happened first.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class CityView extends Gallery {
	Context context;
	GameDatabase dbHelper = new GameDatabase();
	/**
	 * The adapter's getCount returns this array's length, so the gallery holds one item.
	 */
	int[] itemCounts = new int[1];
	String[] itemNames = new String[1];
	int[] itemIds = new int[1];
	int[] itemLevels = new int[1];
	String[] itemPaths = new String[1];
	/**
	 * Set by loadCities; the adapter shortens it to at most three characters.
	 */
	String personName;
	/**
	 * Opened by upgradeLevel only after all of its checks pass, and closed at the end of that run.
	 */
	SQLiteDatabase database;
	Random random = new Random();
	int weaponType, level;

	public CityView(Context context) {
		super(context);
		this.context = context;

		/** 点击城主项，弹出升级或挑战的选项 */
		setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * A challenge needs a reputation of at least 100 in the current country: at 99 the player only
	 * sees an alert, and at 100 the battle panel opens.
	 */
	void checkChallenge() {
		if (dbHelper
				.queryInt("select shengwang from country where en_name='"
						+ GameState.currentCountry + "'")
				< 100) {
			GameState.showAlert("你必须在" + GameState.currentCountryName + "的声望\n大于100才能挑战。",
					"确定", new AlertDialog.Builder(context), context);
		} else {
			showChallengePanel();
		}
	}

	/** 有"升级"和"取消"两个按钮的布局 */
	void showConfirmPopup(String title, String content, String button,
			AlertDialog.Builder builder) {
		// AlertView mode 2 gives a full-screen, focusable popup whose left button runs the upgrade
		// and whose middle button only closes it.
		AlertView view = new AlertView(context);
		view.setContent(2, title, content, button);
		PopupWindow window = new PopupWindow(view, GameState.screenWidth,
				GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(view, Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);
		view.leftButton.setOnClickListener(new UpgradeDialogConfirmListener(
				this, window));
		view.middleButton.setOnClickListener(new UpgradeDialogDismissListener(
				this, window));
	}

	void showThreeButtonPopup(String title, String content, String leftData,
			String middleData, AlertDialog.Builder builder, String login) {
		// Three-button variant: the left button upgrades, the middle one checks whether a
		// challenge is allowed, and the right one closes the popup.
		AlertView view = new AlertView(context);
		view.setContentWithExtra(3, title, content,
				leftData, middleData);
		PopupWindow window = new PopupWindow(view, GameState.screenWidth,
				GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(view, Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);
		view.leftButton
				.setOnClickListener(new UpgradeDialogButtonListener(this,
						window));
		view.middleButton
				.setOnClickListener(new ChallengeDialogListener(this,
						window));
		view.rightButton
				.setOnClickListener(new DialogCancelListener(this, window));
	}

	void showChallengePanel() {
		// The shared game state gets the battle target and type before prepare is called on the
		// shared battle view.
		GameState.battleTarget = -3;
		GameState.battleType = 5;

		final BattleView battleView = GameState.battleView;
		battleView.prepare();
		PopupWindow window = new PopupWindow(battleView,
				GameState.screenWidth, GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(battleView, Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);

		// Closing the battle popup reloads the gallery through loadCities, which rebuilds the lord
		// item from current database values.
		battleView.closeButton
				.setOnClickListener(new RefreshDialogListener(this,
						window));
	}

	/**
	 * Returns true only when the value stored under queryValue(10) equals "ok".
	 */
	Boolean isServerOk() {
		String result = GameState.queryValue(10);
		if (result.equals("ok"))
			return true;
		else
			return false;
	}

	/**
	 * 入门升初级，需要等级8 初级升中级，需要等级16 中级升高级，需要等级24 高级升专家，需要等级32
	 * 专家升大师，需要等级40
	 */
	void upgradeLevel() {
		// When the game version is lower than the required one, the method returns without any
		// alert or change.
		if (GameState.gameVersion.compareTo(GameState.requiredVersion) >= 0) {

			if (!isServerOk()) {
				GameState.showAlert(context.getResources()
						.getText(R.string.zhengban11).toString(), "确定",
						new AlertDialog.Builder(context), context);
				return;
			}

			// Counts candidates one rank below the target level; the SQL text subtracts 1 itself.
			// For level 2 the query asks for dengji=2-1 and sword_class>=16.
			int mainNumber = dbHelper
					.queryInt("select count(*) from mains where wugong="
							+ weaponType + " and dengji=" + level
							+ "-1 and sword_class>=" + 8 * level);
			int personNumber = dbHelper
					.queryInt("select count(*) from person where status in(1,2) and wuqi="
							+ weaponType
							+ " and dengji="
							+ level
							+ "-1 and sword_class>=" + 8 * level);
			int kind = dbHelper
					.queryInt("select wugong from country where en_name='"
							+ GameState.currentCountry + "'");
			// For kind 5, mains are counted by sex_dengji and sex_class instead, and person rows
			// are left out.
			if (kind == 5) {
				/** 武功为5时，只查看性别等级 */
				mainNumber = dbHelper
						.queryInt("select count(*) from mains where sex_dengji="
								+ level + "-1 and sex_class>=" + 8 * level);
				personNumber = 0;
			}
			if (mainNumber == 0 && personNumber == 0) {
				/** 如果既没有武将，也没有门客，则给一个提示 */
				GameState.showAlert("没有可以升级的人。\n必须是"
						+ GameState.getRankName(level - 1)
						+ GameState.getWeaponName(weaponType) + "\n等级要大于"
						+ (level * 8), "确定", new AlertDialog.Builder(context), context);
				return;
			}
			int shengwang = dbHelper
					.queryInt("select shengwang from country where en_name='"
							+ GameState.currentCountry + "'");
			if (shengwang < 50) {
				GameState.showAlert("你必须在" + GameState.currentCountryName
						+ "的声望\n大于50才能升级。", "确定", new AlertDialog.Builder(context),
						context);
				return;
			}
			/** 查看当前的银两数 */
			long money = dbHelper.queryLong("select money from games");
			if (money < 5000000) {
				GameState.showAlert("你必须有500万银才能升级。", "确定", new AlertDialog.Builder(
						context), context);
				return;
			}
			// Nothing is written until every check has passed, in this order: version, server,
			// candidates, reputation of at least 50, money of at least 5,000,000. The money is
			// then deducted first, followed by the statement from queryValue(14) with the shared
			// where clause.
			database = dbHelper.openDatabase();
			database.execSQL(GameState.getTableSql(23) + " money=money-5000000 ");
			database.execSQL(GameState.queryValue(14)
					+ GameState.getWhereClause());

			// The main record is raised only when exactly one mains row matched the count.
			if (mainNumber == 1) {
				if (kind == 5)
					/** 武功为5时，提高的是性别等级 */
					database.execSQL(GameState.getTableSql(25)
							+ " sex_dengji=sex_dengji+1");
				else
					database.execSQL(GameState.getTableSql(25)
							+ " dengji=dengji+1");
				database.execSQL(GameState.queryValue(16)
						+ GameState.getWhereClause());
				GameState.showAlert("你升级到" + GameState.getRankName(level)
						+ GameState.getWeaponName(weaponType), "确定", new AlertDialog.Builder(
						context), context);
			}

			// Person rows are selected and raised with the same conditions that were used to count
			// them, so the name in the alert comes from that matching set.
			if (personNumber > 0 && kind != 5) {
				String name = dbHelper
						.queryText("select name from person where status in(1,2) and wuqi="
								+ weaponType + " and dengji=" + level + "-1 and sword_class>=" + 8 * level);
				database.execSQL(GameState.getTableSql(27)
						+ " dengji=dengji+1 where status in(1,2) and wuqi="
						+ weaponType + " and dengji=" + level + "-1 and sword_class>=" + 8 * level);
				database.execSQL(GameState.queryValue(18)
						+ GameState.getWhereClause());
				GameState.showAlert(name + " 等护卫，\n升级到"
						+ GameState.getRankName(level)
						+ GameState.getWeaponName(weaponType), "确定",
						new AlertDialog.Builder(context), context);
			}
			database.close();
		}
	}

	/**
	 * Rereads the person name and replaces the adapter, so the item is rebuilt from current
	 * database values.
	 */
	public void loadCities() {
		personName = dbHelper
				.queryText("select person from country where en_name='"
						+ GameState.currentCountry + "'");
		setAdapter(new CityGridAdapter(this, context));
	}
}
