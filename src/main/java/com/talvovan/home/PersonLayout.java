/*
 * Hosts either the person list with its four buttons or the single-person detail view, swapping
 * children on demand. showList and showDetail replace all children; onLayout first honours the
 * GameState.listDirty and detailDirty flags, clearing each after rebuilding, and then places every
 * child by its view id. The equipment button acts only after the day check and request check in
 * EquipClickListener, while the follow and idle buttons reload the gallery with status 2 or 1.
 */
package com.talvovan.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

/**
 * PersonLayout 是一个用于显示人物的视图，显示人物有 1、显示单个人物信息 2、显示人物列表信息
 *
 * PersonLayout是一个框架，包含一个单独显示的view和一个列表显示的view
 *
 * PersonLayout包含多个自定义的Button作为你的功能按钮和“返回”按钮
 */
public class PersonLayout extends ViewGroup {
	// 返回按钮
	Button backButton;
	// 显示单个人物信息
	HomeActionLayout detailView;
	// 人物列表
	PersonGallery personGallery;
	// 更换装备
	Button equipButton;
	Button followButton, idleButton;
	GameDatabase dbHelper = new GameDatabase();

	Context context;

	public PersonLayout(Context context) {
		super(context);

		this.context = context;

		// The ids -1, -2 and 0 to 3 are not just labels: onLayout picks each child's position by
		// switching on them, so a changed id moves the view or leaves it unplaced.
		detailView = new HomeActionLayout(context);
		detailView.setId(-1);

		personGallery = new PersonGallery(context);
		personGallery.setId(-2);
		equipButton = new Button(context);
		equipButton.setId(1);
		equipButton.setBackgroundResource(R.drawable.button_3);
		equipButton.setText("替换自己装备");
		equipButton.setTextColor(Color.WHITE);
		equipButton.setTextSize(16.0f);
		equipButton.setOnClickListener(new EquipClickListener(this));

		followButton = new Button(context);
		followButton.setId(2);
		followButton.setBackgroundResource(R.drawable.button_3);
		followButton.setText("查看已跟随");
		followButton.setTextColor(Color.WHITE);
		followButton.setTextSize(16.0f);
		followButton.setOnClickListener(new FollowClickListener(this));

		idleButton = new Button(context);
		idleButton.setId(3);
		idleButton.setBackgroundResource(R.drawable.button_3);
		idleButton.setText("查看闲置的");
		idleButton.setTextColor(Color.WHITE);
		idleButton.setTextSize(16.0f);
		idleButton.setOnClickListener(new IdleClickListener(this));

		// 设置一个“返回”按钮,它总是显示着
		backButton = new Button(context);
		backButton.setId(0);

		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new BackClickListener(this));
	}
	// 校验请求结果是否为ok
	Boolean isOk() {
		final String request = GameState.request(10);
		if (request.equals("ok")) {
			return true;
		}
		return false;
	}

	// 初始化变量为0，显示detailView
	void clearSelection() {
		GameState.currentPersonId = 0;
		showDetail();
	}
	// 显示当前人物详情
	void showDetail() {
		removeAllViews();
		addView(detailView);
		detailView.showMainMenu();
	}

	/**
	 * The gallery starts on the status-2 list every time the list is shown.
	 */
	public void showList() {
		setBackgroundDrawable(GameState.panelBackground);
		removeAllViews();
		addView(personGallery);
		// 查询已跟随的人物列表
		personGallery.loadByTili(2);
		// Add order matters: onLayout places the follow button below equipButton's bottom and the
		// idle button below followButton's, reading positions set earlier in the same loop, so the
		// equipment button must come before them.
		addView(backButton);
		addView(equipButton);
		addView(followButton);
		addView(idleButton);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// 标记需要刷新显示列表
		if (GameState.listDirty) {
			// If both flags are set in one pass, the detail view is what remains, because it is
			// rebuilt last.
			showList();
			// 复位
			GameState.listDirty = false;
		}
		// 标记需要刷新显示详细的人物
		if (GameState.detailDirty) {
			showDetail();
			// 复位
			GameState.detailDirty = false;
		}

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View ch = getChildAt(i);
			switch (ch.getId()) {
			case -1:
			case -3: {
				ch.setVisibility(View.VISIBLE);

				ch.measure(right - left, bottom - top);
				// 全屏
				ch.layout(0, 0, right, bottom);
				break;
			}
			case -2: {
				ch.setVisibility(View.VISIBLE);

				// The gallery spans the full width but takes only its measured height at the top.
				ch.measure(right - left, bottom - top);
				// 占顶部
				ch.layout(0, 0, right, ch.getMeasuredHeight());
				break;
			}
			case 0: {
				ch.setVisibility(View.VISIBLE);

				ch.measure(right - left, bottom - top);
				// 退回按钮永远在右下
				int p_left = right - ch.getMeasuredWidth();
				int p_top = bottom - ch.getMeasuredHeight();
				ch.layout(p_left, p_top, right, bottom);
				break;
			}
			case 1: {
				ch.setVisibility(View.VISIBLE);

				ch.measure(right - left, bottom - top);
				// 按钮永远在左上
				ch.layout(0, 0, ch.getMeasuredWidth()+10, ch.getMeasuredHeight());
				break;
			}
			case 2: {
				ch.setVisibility(View.VISIBLE);

				ch.measure(right - left, bottom - top);
				// 排在替换装备按钮下方
				ch.layout(0, equipButton.getBottom()+10, ch.getMeasuredWidth(), equipButton.getBottom()+10+ch.getMeasuredHeight());
				break;
			}
			case 3: {
				ch.setVisibility(View.VISIBLE);

				ch.measure(right - left, bottom - top);
				// 排在已跟随按钮下方
				ch.layout(0, followButton.getBottom()+10, ch.getMeasuredWidth(), followButton.getBottom()+10+ch.getMeasuredHeight());
				break;
			}
			default:
				break;
			}
		}

	}
}
