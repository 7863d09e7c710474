/*
 * Screen where the player proposes to the current country's lady or gives her a son. refresh reads
 * the country id and a gongzhu count to choose the background and whether the propose button
 * appears; that button opens a three-button popup whose listeners lead to payForMarriage, gift or
 * a plain dismiss, and gift opens a child dialog that ends in giveGift. A paid marriage writes to
 * the database and swaps the screen to the embedded GameView. onLayout first applies the GameState
 * refresh flags, then places children by view id.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class WeddingView extends ViewGroup {
	/**
	 * Connection opened for each write in payForMarriage and giveGift and closed at the end of
	 * that call.
	 */
	SQLiteDatabase database;
	Random random = new Random();
	GameDatabase db = new GameDatabase();
	Button backButton;
	Context context;
	/**
	 * Embedded GameView; id -1 makes onLayout stretch it over the whole view.
	 */
	GameView carousel;
	Button proposeButton;

	/**
	 * Builds the child views once; they are attached only by refresh or showCarousel. Ids 1 and 0
	 * select the bottom-left and bottom-right slots in onLayout.
	 */
	public WeddingView(Context context) {
		super(context);
		this.context = context;
		carousel = new GameView(context);
		carousel.setId(-1);

		proposeButton = new Button(context);
		proposeButton.setId(1);
		proposeButton.setBackgroundResource(R.drawable.button_3);
		proposeButton.setTextColor(Color.WHITE);
		proposeButton.setTextSize(17);
		proposeButton.setOnClickListener(new ProposeListener(this));

		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new BackListener(this));
	}

	/**
	 * Builds the child dialog: the positive button leads to giveGift and the negative one cancels;
	 * a new ChildSelectView becomes the dialog body. Always returns true.
	 */
	public Boolean showConfirmDialog(String message, String buttonText,
			String cancelButtonText, AlertDialog.Builder builder) {
		builder.setTitle(R.string.app_name)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(buttonText, new ChildGiftListener(this))
				.setNegativeButton(cancelButtonText, new CancelDialogListener(this));
		builder.setTitle(null);
		builder.setMessage(null);

		AlertDialog dialog = builder.create();

		ChildSelectView childSelect = new ChildSelectView(context);
		childSelect.show();

		dialog.setView(childSelect);
		dialog.dismiss();
		dialog.show();
		return true;
	}

	/**
	 * Rebuilds children from scratch; removing first keeps the same button from being added while
	 * it still has this view as parent, which Android rejects with an exception.
	 */
	public void refresh() {
		this.removeAllViews();

		int countryId = db
				.queryInt("select id from country where en_name='"
						+ GameState.currentCountry + "'");
		int i = db.queryInt("select count(*) from gongzhu where status in(1,2) and liwu="
						+ countryId);
		// With no gongzhu row of status 1 or 2 for this country, the country's own background is
		// shown and the propose button added; otherwise the panel background is used with only the
		// back button. The index is id minus one, so country id 1 uses countryBackgrounds[0].
		if (i == 0) {
			countryId = db.queryInt("select id from country where en_name='"
					+ GameState.currentCountry + "'");
			GameState.tempBackground = GameState.loadBackground(context,
					GameState.countryBackgrounds[countryId - 1]);
			WeddingView.this
					.setBackgroundDrawable(GameState.tempBackground);
			GameState.tempBackground = null;

			this.addView(proposeButton);
		} else {
			WeddingView.this
					.setBackgroundDrawable(GameState.panelBackground);
		}

		// The label is set even when the button is not attached, so it is ready for the next
		// refresh.
		proposeButton.setText(new StringBuilder(String.valueOf(GameState.currentCountryName)).append("夫人").toString());

		this.addView(backButton);
	}

	/**
	 * Shows a full-screen AlertView popup whose left, middle and right buttons lead to
	 * payForMarriage, gift and a plain close; each listener dismisses this popup before acting.
	 */
	void showChoicePopup(String text, final String greenText,
			final String blueText, final String closeText,
			AlertDialog.Builder builder, String dialogText) {
		AlertView alertView = new AlertView(context);
		alertView.setContentWithExtra(3, text, greenText, blueText, closeText);

		final PopupWindow popupWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);

		alertView.leftButton
				.setOnClickListener(new PayMarriageListener(this,
						popupWindow));
		alertView.middleButton
				.setOnClickListener(new GiftListener(this, popupWindow));
		alertView.rightButton
				.setOnClickListener(new DismissPopupListener(this,
						popupWindow));
	}

	/**
	 * Stores this country's background in GameState.currentBackground (index id minus one) before
	 * offering the propose, gift or cancel choices.
	 */
	void propose() {
		int countryId = db.queryInt("select id from country where en_name='" + GameState.currentCountry + "'");
		GameState.currentBackground = GameState.countryBackgrounds[countryId - 1];

		showChoicePopup(new StringBuilder(String.valueOf(GameState.currentCountryName)).append("夫人\n向她求婚成功可获得传说宝石\n送儿子获得属性丹药")
				.toString(), "求婚", "赠送儿子", "取消", new AlertDialog.Builder(
				context), "");
	}

	/**
	 * Requires shengwang of at least 5, and giveGift later subtracts 5; for example 5 passes and
	 * ends at 0, while 4 only shows the alert.
	 */
	void gift() {
		int shengwang = db
				.queryInt("select shengwang from country where en_name='"
						+ GameState.currentCountry + "'");

		if (shengwang < 5) {
			GameState.showAlert("你必须在" + GameState.currentCountryName + "的声望大于5。", "确定", new AlertDialog.Builder(
					context), context);
		} else {
			showConfirmDialog("选择", "赠送", "取消",
					new AlertDialog.Builder(context));
		}
	}

	/**
	 * Replaces all children with the embedded GameView and starts it with 10.
	 */
	void showCarousel() {
		this.removeAllViews();

		this.addView(carousel);
		carousel.startGame(10);
	}

	/**
	 * Checks run in order: tiaozhan must equal four times the title level (level 2 needs 8), then
	 * money must be at least 10,000,000; only after both pass are the writes made and the GameView
	 * shown.
	 */
	void payForMarriage() {
		int serialId = db
				.queryInt("select tiaozhan from country where en_name='"
						+ GameState.currentCountry + "'");
		int titleLevel = GameState.getTitleLevel();

		if (serialId != 4 * titleLevel) {
			GameState.showAlert("你必须成为" + GameState.currentCountryName + "的城主才能求婚。", "确定", new AlertDialog.Builder(
					context), context);
		} else {
			long money = db.queryLong("select money from games");

			if (money < 10000000) {
				GameState.showAlert("需要1000万银才能求婚",
						"确定", new AlertDialog.Builder(context), context);
			} else {
				database = db.openDatabase();

				// The deduction equals the threshold checked above, so money of exactly 10,000,000
				// ends at 0.
				database.execSQL("" + GameState.lookupText(23) + " money=money-10000000");
				database.execSQL("" + GameState.buildEventSql(14)
						+ GameState.getTitleLevel());

				database.close();
				showCarousel();
			}
		}
	}

	/**
	 * Id 0 means no child is chosen. Otherwise the child is set to sex 3, the country loses 5
	 * shengwang, and 5 of a random danyao are granted, between two statements from buildEventSql.
	 */
	void giveGift() {
		if (GameState.selectedChildId == 0) {
			GameState.showAlert("需要选择1个儿子",
					"确定", new AlertDialog.Builder(context), context);
		} else {
			database = db.openDatabase();
			database.execSQL("update child set sex=3 where id="
					+ GameState.selectedChildId);
			database.execSQL("update country set shengwang=shengwang-5 where en_name='"
					+ GameState.currentCountry + "'");
			database.execSQL("" + GameState.buildEventSql(12)
					+ GameState.getTitleLevel());

			// nextInt(3) yields 0 to 2, so giftId is 15, 16 or 17.
			int giftId = random.nextInt(3) + 15;
			database.execSQL("update danyao set num=num+5 where id="
					+ giftId);
			database.execSQL("" + GameState.buildEventSql(13)
					+ GameState.getTitleLevel());

			database.close();

			// The name is read after the updates only to build the success alert.
			String giftName = db.queryText(new StringBuilder(
					"select name from danyao where id=").append(giftId)
					.toString());

			GameState
					.showAlert("赠送成功，获得5个" + giftName,
							"确定", new AlertDialog.Builder(
									context), context);
		}
	}

	/**
	 * Flags are applied before placement because both methods replace the children the loop lays
	 * out; if both are set, refresh runs last and its removeAllViews drops the carousel again.
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (GameState.reloadCarousel) {
			showCarousel();
			GameState.reloadCarousel = false;
		}

		if (GameState.refreshWedding) {
			refresh();
			GameState.refreshWedding = false;
		}

		// Children are placed according to their view id
		int num = getChildCount();
		// Ids -1 and -3 fill the view, -2 spans the top at its measured height, 0 sits
		// bottom-right, 1 sits bottom-left with a 10-pixel margin; other ids are not laid out.
		// With right 800, bottom 480 and a 100x60 back button, it goes to 700,420 through 800,480.
		for (int i = 0; i < num; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case -3:
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, bottom);
				break;
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, child.getMeasuredHeight());
				break;
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(), bottom
						- child.getMeasuredHeight(), right, bottom);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(10, bottom - child.getMeasuredHeight(),
						child.getMeasuredWidth() + 10, bottom);
				break;
			}
		}
	}
}
