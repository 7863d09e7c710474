/*
 * Shows a list view beside a back button and rebuilds it on demand. refresh resets the background
 * and children and reloads the list from position 0; onLayout calls it whenever
 * GameState.wifeLayoutDirty is set and clears the flag, then positions each child by its view id.
 */
package com.talvovan.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;

/**
 * WifeLayout 是一个用于显示后宫列表的视图
 *
 * WifeLayout是一个框架，包含一个列表显示的view
 *
 * WifeLayout包含一个自定义的Button作为你的“返回”按钮
 */

public class WifeLayout extends ViewGroup {

    Button backButton;

    ItemListView gallery;

    Context context;


    public WifeLayout(Context context) {
        super(context);

        this.context = context;

        gallery = new ItemListView(context);
        gallery.setId(-1);

        // 设置一个“返回”按钮,它总是显示着
        backButton = new Button(context);
        backButton.setId(0);

        backButton.setBackgroundResource(R.drawable.button_qiu3);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(25);
        backButton.setOnClickListener(new ResetClickListener(this));
    }

    public void refresh() {
        setBackgroundDrawable(GameState.panelBackground);
        removeAllViews();

        addView(backButton);
        addView(gallery);

        gallery.setSelectedAndReload(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // 标记需要刷新界面
        if (GameState.wifeLayoutDirty) {
            refresh();
            // 复位
            GameState.wifeLayoutDirty = false;
        }

        // The back button is added before the list, so its left edge is already set in this pass
        // when the list case reads it.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View ch = getChildAt(i);
            switch (ch.getId()) {
                case -1: {
                    ch.setVisibility(View.VISIBLE);

                    ch.measure(right - left, bottom - top);
                    // The list is inset by a tenth of the width and a twelfth of the height and
                    // ends at the back button's left edge; on an 800 by 480 layout it starts at
                    // (80, 40).
                    int margin_left = right / 10;
                    int margin_top = bottom / 12;
                    ch.layout(margin_left, margin_top,
                            backButton.getLeft(), bottom);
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
                default: {
                    break;
                }
            }
        }

    }
}
