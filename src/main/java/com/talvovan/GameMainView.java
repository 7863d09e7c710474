/*
 * Builds the city screen: a custom ViewGroup holding a city label, a set of text menu buttons, and
 * several full-screen sub-views, only one of which is shown at a time in place of the menu.
 * refresh() reads the current country and its prestige from the database, picks the background and
 * runs the save-data integrity check, then re-adds the menu children. onLayout calls refresh()
 * whenever GameState.needsRefresh is set, then places each child according to its view id.
 * Listener classes hold a reference to this view and call its package-private show and popup
 * methods. Each popup helper wraps an AlertView in a full-screen PopupWindow and attaches
 * per-button listeners.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.alert.CharacterPanel;
import com.talvovan.battle.BattleView;
import com.talvovan.city.MainView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.common.System_setup2;
import com.talvovan.ditu.MapControlView;
import com.talvovan.dungeon.DungeonView;

import java.util.Random;

public class GameMainView extends ViewGroup {
	/**
	 * 当前数据库对象
	 */
	GameDatabase dbHelper = new GameDatabase();
	/**
	 * 用于计算主视图上端边距的偏移量
	 */
	String ms = GameState.getString(-3);
	/**
	 * Used for building sub-views and dialogs and for reading string resources in
	 * checkDatabaseIntegrity.
	 */
	Context context;
	/**
	 * Assigned only inside buyCountry, which opens it, runs its writes and closes it again.
	 */
	SQLiteDatabase database;
	MainView homeView;
	com.talvovan.shop.MainMenuView shopView;
	com.talvovan.gallery.HomeLayout battleView;
	DungeonView storeView;
	MapControlView worldMapView;
	com.talvovan.inlay.MainPanel trainingView;
	com.talvovan.home.MainView mailView;
	System_setup2 systemSetupView;
	CharacterPanel gameMapView;
	SerialVerifyView arenaView;
	Button recruitButton;
	Button reinforceButton;
	Button buildButton;
	Button tradeButton;
	Button mapButton;
	Button repairButton;
	Button rankButton;
	Button surrenderButton;
	public Button backButton;
	Button infoButton;
	Button settingsButton;
	/**
	 * 城市标签
	 */
	Button cityLabel;
	/**
	 * 随机数
	 */
	Random random =new Random();
		
	/**
	 * Set in refresh() to GameState.baseMargin minus the parsed ms. onLayout uses it as both the
	 * left and top offset of whichever sub-view is attached.
	 */
	int topMargin;// 主界面的上端

	/**
	 * Creates every sub-view and button up front but attaches none of them. Children appear only
	 * after refresh() or a show method adds them.
	 */
	public GameMainView(Context context) {
		super(context);

		this.context = context;

		// Sub-views get negative ids from -1 to -10 so that onLayout's first case gives them the
		// large content area, while menu buttons use positive ids.
		homeView = new MainView(context);
		homeView.setId(-1);
		shopView = new com.talvovan.shop.MainMenuView(context);
		shopView.setId(-2);
		battleView = new com.talvovan.gallery.HomeLayout(context);
		battleView.setId(-3);
		trainingView = new com.talvovan.inlay.MainPanel(context);
		trainingView.setId(-4);
		mailView =new com.talvovan.home.MainView(context);
		mailView.setId(-5);
		storeView = new DungeonView(context);
		storeView.setId(-7);
		gameMapView = new CharacterPanel(context);
		gameMapView.setId(-8);
		worldMapView = new MapControlView(context);
		worldMapView.setId(-9);
		arenaView = new SerialVerifyView(context);
		arenaView.setId(-10);
		systemSetupView = new System_setup2(context);

		// Menu buttons 1 to 7 share one style: transparent background with white 30sp text.
		// onLayout anchors each id at fixed fractions of the view's width and height.
		recruitButton = new Button(context);
		recruitButton.setBackgroundColor(Color.TRANSPARENT);
		recruitButton.setTextColor(Color.WHITE);
		recruitButton.setTextSize(30);
		recruitButton.setText(GameState.getString(253));
		recruitButton.setId(1);
		reinforceButton = new Button(context);
		reinforceButton.setBackgroundColor(Color.TRANSPARENT);
		reinforceButton.setTextColor(Color.WHITE);
		reinforceButton.setTextSize(30);
		reinforceButton.setText(GameState.getString(255));
		reinforceButton.setId(2);
		buildButton = new Button(context);
		buildButton.setBackgroundColor(Color.TRANSPARENT);
		buildButton.setTextColor(Color.WHITE);
		buildButton.setTextSize(30);
		buildButton.setId(3);
		buildButton.setText(GameState.getString(258));
		tradeButton = new Button(context);
		tradeButton.setBackgroundColor(Color.TRANSPARENT);
		tradeButton.setTextColor(Color.WHITE);
		tradeButton.setTextSize(30);
		tradeButton.setText(GameState.getString(257));
		tradeButton.setId(4);
		mapButton = new Button(context);
		mapButton.setBackgroundColor(Color.TRANSPARENT);
		mapButton.setTextColor(Color.WHITE);
		mapButton.setTextSize(30);
		mapButton.setText(GameState.getString(256));
		mapButton.setId(5);
		repairButton = new Button(context);
		repairButton.setBackgroundColor(Color.TRANSPARENT);
		repairButton.setTextColor(Color.WHITE);
		repairButton.setTextSize(30);
		repairButton.setText(GameState.getString(258));
		repairButton.setId(6);
		rankButton = new Button(context);
		rankButton.setBackgroundColor(Color.TRANSPARENT);
		rankButton.setTextColor(Color.WHITE);
		rankButton.setTextSize(30);
		rankButton.setText(GameState.getString(259));

		rankButton.setId(7);
		surrenderButton = new Button(context);
		surrenderButton
				.setBackgroundResource(R.drawable.button_qiu2);
		surrenderButton.setTextColor(Color.WHITE);
		surrenderButton.setTextSize(22);
		surrenderButton.setText(GameState.getString(261));
		surrenderButton.setId(8);
		// Id 8 is laid out directly to the left of infoButton at the top edge.
		surrenderButton.setOnClickListener(new SplashClickListener(this));

		backButton = new Button(context);
		backButton.setBackgroundResource(R.drawable.button_3);
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(22);
		backButton.setText(GameState.getString(214));
		// Id 10 goes in the bottom-right corner. The field is public, unlike the other buttons.
		backButton.setId(10);
		backButton.setOnClickListener(new WorldMapPromptListener(
				this));
		infoButton = new Button(context);
		infoButton.setId(11);
		infoButton
				.setBackgroundResource(R.drawable.button_qiu1);
		infoButton.setText(GameState.getString(262));
		infoButton.setTextColor(Color.WHITE);
		infoButton.setTextSize(25);
		settingsButton = new Button(context);
		// Id 12 is laid out in the same bottom-right slot as backButton.
		settingsButton.setId(12);
		settingsButton.setBackgroundResource(R.drawable.button_3);
		settingsButton.setText(GameState.getString(263));
		settingsButton.setTextColor(Color.WHITE);
		settingsButton.setTextSize(20);

		// Each listener receives this view so that a click can swap the attached child or open a
		// popup on it.
		infoButton.setOnClickListener(new ShowMapListener(this));
		mapButton.setOnClickListener(new ShowStoreListener(this));
		rankButton.setOnClickListener(new BuyHouseListener(this));
		recruitButton.setOnClickListener(new ShowHomeListener(this));
		reinforceButton.setOnClickListener(new ShowBattleListener(this));
		buildButton.setOnClickListener(new ShowTrainingListener(this));
		tradeButton.setOnClickListener(new ShowShopListener(this));

		cityLabel = new Button(context);
		// The 0x30 alpha gives a faint translucent black behind the white text. Id 13 sits in the
		// top-left corner at its natural size.
		cityLabel.setBackgroundColor(0x30000000);
		cityLabel.setTextColor(Color.WHITE);
		cityLabel.setTextSize(21);
		cityLabel.setId(13);
	}

	// buy current country
	void buyCountry(){
		// Purchase needs at least 50 prestige in the current country and at least 30,000,000
		// money. The prestige check comes first, so with prestige 49 the first message shows
		// whatever the money is.
		int temp = dbHelper.queryInt(
				"select shengwang from country where en_name='"
						+ GameState.currentCountry + "'");
		if (temp < 50)
			GameState.showMessage("需要50声望才能购买",
					"确定", new AlertDialog.Builder(
							context), context);
		else if (dbHelper
				.queryLong("select money from games") < 30000000)
			GameState.showMessage("需要3000万银才能购买",
					"确定", new AlertDialog.Builder(
							context), context);
		else {
			// pay 30 million silver and mark the current country as home
			database = dbHelper.openDatabase();
			// Each data write below is immediately followed by a statement built from
			// GameState.lookup and GameState.checksum(). The writes deduct the price and set
			// home=1 on the current country row.
			database.execSQL(GameState.getString(23)
					+ " money=money-30000000");
			database.execSQL(GameState.lookup(14)
					+ GameState.checksum());
			database.execSQL(GameState.getString(21)
					+ " home=1 where en_name='"
					+ GameState.currentCountry + "'");
			database.execSQL(GameState.lookup(12)
					+ GameState.checksum());
			// Closes the handle opened above; the next purchase opens a fresh one.
			database.close();
			GameState.showMessage("购买成功！",
					"确定", new AlertDialog.Builder(
							context), context);
		}
	}
	
	
	/**
	 * display a two-button popup
	 */
	void showConfirmPopup(String msg, String button_text1, String button_text2,
			AlertDialog.Builder builder) {
		// Mode 2 is the two-button layout; showNoticePopup passes 1 for a single button. The popup
		// is screen-sized and focusable, so it takes all input until dismissed.
		final AlertView alertView = new AlertView(context);
		alertView.setContent(2, msg, button_text1, button_text2);
		@SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		// This helper, showRewardPopup and showAlertPopup differ only in the listener pair
		// attached to the left and middle buttons.
		alertView.leftButton.setOnClickListener(new PopupFirstActionListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupDismissListener(
				this, popupWindow));
	}

	/**
	 * show title and menu
	 */
	public void refresh() {
		// Loads the horse count, the current country code (diqu), its display name and its
		// prestige. The label then reads "name", a newline, and "声望" followed by the number.
		GameState.horseCount = dbHelper
				.queryInt("select horse from games");
		GameState.currentCountry = dbHelper
				.queryText("select diqu from games");
		GameState.currentCountryName = dbHelper
				.queryText("select name from country where en_name='"
						+ GameState.currentCountry + "'");
		int temp = dbHelper.queryInt(
				"select shengwang from country where en_name='"
						+ GameState.currentCountry + "'");
		cityLabel.setText(GameState.currentCountryName + "\n声望" + temp);

		// Country codes fall into four groups, each with its own city background. A code outside
		// all groups leaves GameState.backgroundDrawable as it is, and that value is applied
		// as-is.
		if (GameState.currentCountry.equals("beijing")
				|| GameState.currentCountry.equals("hangzhou")
				|| GameState.currentCountry.equals("luoma")
				|| GameState.currentCountry.equals("meiguo")
				|| GameState.currentCountry.equals("gete")) {
			GameState.backgroundDrawable = GameState.loadBackground(context,
					R.drawable.bg_city01);
		} else if (GameState.currentCountry.equals("fuzhou")
				|| GameState.currentCountry.equals("chengdu")
				|| GameState.currentCountry.equals("riben")
				|| GameState.currentCountry.equals("gaoli")
				|| GameState.currentCountry.equals("yinjia")
				|| GameState.currentCountry.equals("baxi")
				|| GameState.currentCountry.equals("loulan")) {
			GameState.backgroundDrawable = GameState.loadBackground(context,
					R.drawable.bg_city03);
		} else if (GameState.currentCountry.equals("yingguo")
				|| GameState.currentCountry.equals("tianzhu")
				|| GameState.currentCountry.equals("xila")
				|| GameState.currentCountry.equals("maya")
				|| GameState.currentCountry.equals("xiongnu")
				|| GameState.currentCountry.equals("menggu")) {
			GameState.backgroundDrawable = GameState.loadBackground(context,
					R.drawable.bg_city06);
		} else if (GameState.currentCountry.equals("lasha")
				|| GameState.currentCountry.equals("milu")
				|| GameState.currentCountry.equals("faguo")
				|| GameState.currentCountry.equals("aiji")
				|| GameState.currentCountry.equals("taiguo")
				|| GameState.currentCountry.equals("liuqiu")) {
			GameState.backgroundDrawable = GameState.loadBackground(context,
					R.drawable.bg_city07);
		}
		this.setBackgroundDrawable(GameState.backgroundDrawable);
		// Drops the static reference once this view holds the drawable.
		GameState.backgroundDrawable = null;

		// May open one or more popups, and on a failed check it clears the children. The code
		// below then re-adds the menu.
		checkDatabaseIntegrity();
		// An empty ms is treated as 0 so that parseInt does not throw. For example, baseMargin 40
		// with ms "0" gives topMargin 40.
		if (ms.equals(""))
			ms = "0";
		topMargin = GameState.baseMargin - Integer.parseInt(ms);

		// infoButton is added before surrenderButton. onLayout walks children in index order, so
		// infoButton is already placed when case 8 reads infoButton.getLeft().
		removeAllViews();
		addView(infoButton);
		addView(cityLabel);

		addView(recruitButton);
		addView(reinforceButton);
		addView(buildButton);
		addView(tradeButton);
		addView(mapButton);
		addView(rankButton);

		// The string comparison works because both values are zero-padded year-month-day text. The
		// surrender button is added only after that cutoff and while isUnlocked() is false.
		if (GameState.currentDate.compareTo("2015-05-23") > 0
				&& !(isUnlocked().booleanValue()))
			addView(surrenderButton);

		addView(backButton);
	}
	


	// display a two-button popup
	void showRewardPopup(String msg, String button_text1, String button_text2,
			AlertDialog.Builder builder) {
		final AlertView alertView = new AlertView(context);
		alertView.setContent(2, msg, button_text1, button_text2);
		@SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		// Same two-button popup as showConfirmPopup, wired to PopupSecondActionListener and
		// PopupCancelListener instead.
		alertView.leftButton.setOnClickListener(new PopupSecondActionListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupCancelListener(
				this, popupWindow));
	}

	/**
	 * 完整性检查
	 */
	void checkDatabaseIntegrity() {
		// Negative lifespan (shouming) or negative money each raise an alert. These two checks do
		// not set tampered.
		if (dbHelper.queryInt("select shouming from mains") < 0) {
			showAlertPopup(context.getResources().getText(R.string.shouming)
					.toString(), context.getResources().getText(R.string.beifen)
					.toString(), context.getResources().getText(R.string.fanhui)
					.toString(), new AlertDialog.Builder(context));
		}

		if (dbHelper.queryLong("select money from games") < 0) {
			showAlertPopup(context.getResources().getText(R.string.zijin)
					.toString(), context.getResources().getText(R.string.beifen)
					.toString(), context.getResources().getText(R.string.fanhui)
					.toString(), new AlertDialog.Builder(context));
		}

		// Every row of each table must satisfy ck = formula + GameState.checksum(), and the number
		// of matching rows must equal a fixed count. The counts are 33 for country, 30 for danyao,
		// 1 for games, 21 for guaiwu, 1 for mains and 45 for shangdian. For example, a country row
		// with shengwang 10 and home 1 needs ck = 243 + checksum.
		boolean tampered = false;
		if (dbHelper
				.queryInt("select count(*) from country where ck=shengwang*23+home*13+"
						+ GameState.checksum()) != 33) {
			tampered = true;
		}
		
		// Each later check is skipped once tampered is true, so the first mismatch stops further
		// queries.
		if (tampered!=true &&
				dbHelper
						.queryInt("select count(*) from danyao where ck=num%5+num*num*2+"
								+ GameState.checksum()) != 30) {
			tampered = true;
		}
		if (tampered!=true &&
				dbHelper
						.queryInt("select count(*) from games where ck=fojiao*13+jidu*15+yisilan*14+money%995+huihe*17+"
								+ GameState.checksum()) != 1) {
			tampered = true;
		}
		if (tampered!=true &&
				dbHelper
						.queryInt("select count(*) from guaiwu where ck=zhili*13+wuli*14+tili*15+"
								+ GameState.checksum()) != 21) {
			tampered = true;
		}
		
		if (tampered!=true &&
				dbHelper
						.queryInt("select count(*) from mains where ck=shouming*3+shouming%99+dengji*3+sex_dengji*3+sword_class*7+base_wuli%43+base_zhili%42+base_tili%41+base_wuli*13+base_zhili*14+base_tili*15+"
								+ GameState.checksum()) != 1) {
			tampered = true;
		}
		if (tampered!=true &&
				dbHelper
						.queryInt("select count(*) from shangdian where ck=wuli%35+zhili%36+tili%33+wuli*23+zhili*14+tili*15+jiage%54+jiage*7+"
								+ GameState.checksum()) != 45) {
			tampered = true;
		}
		
		if (tampered!=true) {
			// person and wupin have no fixed size, so the matching count is compared with the
			// table's own row count.
			int count = dbHelper.queryInt("select count(*) from person");
			if (dbHelper
					.queryInt("select count(*) from person where ck=base_wuli%37+base_zhili%36+base_tili%35+base_wuli*13+base_zhili*14+base_tili*15+"
							+ GameState.checksum()) != count) {
				tampered = true;
			}
		}
		if (tampered!=true) {
			int count = dbHelper.queryInt("select count(*) from wupin");
			if (dbHelper
					.queryInt("select count(*) from wupin where ck=id*13+shangdian_id*7+baoshi*23+dengji*47+"
							+ GameState.checksum()) != count) {
				tampered = true;
			}
		}
		// A failed check shows the alert, sets the global GameState.tampered flag and strips all
		// children from this view.
		if (tampered) {
			showAlertPopup(context.getResources().getText(R.string.dudang)
					.toString(), context.getResources().getText(R.string.beifen)
					.toString(), GameState
					.getString(-2),
					new AlertDialog.Builder(context));
			GameState.tampered = true;
			this.removeAllViews();
		} else {
			int temp;
			temp = dbHelper.queryInt("select tiaozhan from country where en_name='"
					+ GameState.currentCountry + "'");
			// With a non-zero tiaozhan, nextInt(100) < 10 gives a 10% chance per check. Battle
			// target -13 with type 5 is set before the one-button notice opens.
			if (temp != 0 && random.nextInt(100) < 10) {
				GameState.battleTarget = -13;// 挑战
				GameState.battleType = 5;
				showNoticePopup("被夺取位置的原"+GameState.currentCountryName+"城主来找你挑战，\n你失败则丢掉城主位置，城市声望减少50。", "迎战", "",
						new AlertDialog.Builder(context));
			}
			
			int gongzhu_id;
			int total = dbHelper.queryInt("select huihe from games");
			int count = dbHelper
					.queryInt("select count(*) from gongzhu where status in(1,2)");
			// a wife may randomly be taken away by the city lord
			if(temp==0&&count>0&&random.nextInt(100)>97&&total>1){
				GameState.battleTarget = -14;
				GameState.battleType = 5;
				// Uses whichever id queryInt returns for the status filter.
				gongzhu_id = dbHelper.queryInt("select id from gongzhu where status in(1,2)");
				showNoticePopup("你的妻子"+dbHelper.queryText("select name from gongzhu where id="+gongzhu_id+"")+"被"+GameState.currentCountryName+"城主抢走了！", "救人", "",
						new AlertDialog.Builder(context));				
			}
		}

	}

	// display message with one button
	void showNoticePopup(String msg, String button_text1, String button_text2,
			AlertDialog.Builder builder) {
		final AlertView alertView = new AlertView(context);
		// Mode 1 is the single-button layout, so only leftButton gets a listener.
		alertView.setContent(1, msg, button_text1, button_text2);
		@SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		alertView.leftButton.setOnClickListener(new PopupThirdActionListener(
				this, popupWindow));

	}

	/**
	 * shows the shared battle view in a popup
	 */
	void showInfoPanel() {
		// Reuses the shared GameState.battleView instead of creating a new one, calling prepare()
		// before showing it. setOnClickListener replaces any listener set by an earlier call.
		BattleView infoPanel = GameState.battleView;
		infoPanel.prepare();
		@SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(infoPanel,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(infoPanel, Gravity.CENTER, 0, 0);
		infoPanel.closeButton.setOnClickListener(new PopupFourthActionListener(this,
				popupWindow));

	}

	@SuppressWarnings("deprecation")
	void showAlertPopup(String msg, String button_text1, String button_text2,
			AlertDialog.Builder builder) {
		final AlertView alertView = new AlertView(context);
		alertView.setContent(2, msg, button_text1, button_text2);
		final PopupWindow popupWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		// Used by checkDatabaseIntegrity, with PopupConfirmExitListener on the left button and
		// PopupCloseListener on the middle one.
		alertView.leftButton.setOnClickListener(new PopupConfirmExitListener(
				this, popupWindow));
		alertView.middleButton.setOnClickListener(new PopupCloseListener(this,
				popupWindow));
	}

	/**
	 * judge unlock or not
	 * 
	 * @return unlock
	 */
	Boolean isUnlocked() {
		// Returns true only when GameState.lookup(10) is exactly "ok". refresh() unboxes the
		// result.
		if (GameState.lookup(10).equals("ok"))
			return true;
		else
			return false;
	}

	// show game map view
	void showMap() {
		// Each show method clears every child, attaches one sub-view and calls its entry method.
		// The menu buttons therefore vanish until refresh() runs again.
		removeAllViews();
		this.addView(gameMapView);
		gameMapView.show();
	}

	// show store dungeon
	void showStore() {
		removeAllViews();
		this.addView(storeView);
		storeView.enterDungeon();
	}

	// show home view
	void showHome() {
		removeAllViews();
		this.addView(homeView);
		homeView.showMainMenu();
	}

	// show shop view
	void showShop() {
		removeAllViews();
		this.addView(shopView);
		shopView.showMainMenu();
	}

	// show battle view
	void showBattle() {
		removeAllViews();
		this.addView(battleView);
		battleView
				.showMainButtons();
	}

	// show training view
	void showTraining() {
		removeAllViews();
		this.addView(trainingView);
		trainingView.showMainMenu();
	}

	// show mail view
	void showMail() {
		removeAllViews();
		this.addView(mailView);
		mailView.refresh();
	}
	/**
	 * Same pattern for the world map; refreshLayout is its entry call.
	 */
	void showWorldMap() {
		removeAllViews();
		this.addView(worldMapView);
		worldMapView.refreshLayout();
	}

	// show arena view
	void showArena() {
		removeAllViews();
		this.addView(arenaView);
		arenaView.showSerialView();
	}
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Refresh is deferred to the layout pass, and the flag is cleared so that it runs once per
		// request. Because it runs before getChildCount, the loop sees the newly added children.
		if (GameState.needsRefresh) {
			refresh();
			GameState.needsRefresh = false;
		}
		int count = getChildCount();
		int height = bottom - top;
		int width = right - left;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			switch (v.getId()) {
			case -10:
			case -9:
			case -8:
			case -7:
			case -6:
			case -5:
			case -4:
			case -3:
			case -2:
			case -1: {

				// Sub-views span from (topMargin, topMargin) to the right and bottom values passed
				// to onLayout.
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(topMargin, topMargin, right, bottom);
				break;
			}
			case 1: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				// With right 1280 and bottom 720, button 1 spans from left 384 at top 120 across
				// its measured size.
				v.layout(right * 3 / 10, bottom / 6, right * 3 / 10
						+ v.getMeasuredWidth(), bottom / 6 + v.getMeasuredHeight());
				break;
			}
			case 2: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				// Button 2's right edge sits at 5/9 of the width, which is 711 for right 1280, and
				// its top at bottom/3.
				v.layout(right * 5 / 9 - v.getMeasuredWidth(), bottom / 3, right
						* 5 / 9, bottom / 3 + v.getMeasuredHeight());
				break;
			}
			case 3: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right * 3 / 4 - v.getMeasuredWidth(), bottom / 2
						- v.getMeasuredHeight(), right * 3 / 4, bottom / 2);
				break;
			}
			case 4: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right / 5, bottom / 2 - v.getMeasuredHeight(), right
						/ 5 + v.getMeasuredWidth(), bottom / 2);
				break;
			}
			case 5: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right * 3 / 7 - v.getMeasuredWidth(), bottom * 3 / 4,
						right * 3 / 7, bottom * 3 / 4 + v.getMeasuredHeight());
				break;
			}
			case 6: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right * 2 / 3 - v.getMeasuredWidth(), bottom * 2 / 3
						- v.getMeasuredHeight(), right * 2 / 3, bottom * 2 / 3);
				break;
			}
			case 7: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right * 5 / 9, bottom * 2 / 3 - v.getMeasuredHeight(),
						right * 5 / 9 + v.getMeasuredWidth(), bottom * 2 / 3);
				break;
			}
			case 8: {// left of the info button
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				// Relies on infoButton already having been laid out earlier in this loop.
				v.layout(infoButton.getLeft() - v.getMeasuredWidth(), 0,
						infoButton.getLeft(), v.getMeasuredHeight());
				break;
			}
			case 10: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				// Ids 10 and 12 share this corner.
				v.layout(right - v.getMeasuredWidth(),
						bottom - v.getMeasuredHeight(), right, bottom);
				break;
			}
			case 11: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right - v.getMeasuredWidth(), 0, right,
						v.getMeasuredHeight());
				break;
			}
			case 12: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(right - v.getMeasuredWidth(),
						bottom - v.getMeasuredHeight(), right, bottom);
				break;
			}
			case 13: {
				v.setVisibility(View.VISIBLE);
				v.measure(width, height);
				v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				break;
			}
			}
		}

	}
}
