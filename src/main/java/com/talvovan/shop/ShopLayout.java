/*
 * A custom ViewGroup for the shop screen: a bottom row of eleven category buttons, an
 * InventoryListView panel above them, and a back button at the top right. Each child gets a view
 * id in the constructor, and onLayout places a child according to its id, chaining the buttons
 * left to right. refresh rebuilds the child list and reloads the panel. Category buttons call
 * selectType, which stores the category in GameState and reloads the panel. BackListener clears
 * all children.
 */
package com.talvovan.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;

import java.util.Random;

public class ShopLayout extends ViewGroup {
    Button armorButton;//护甲
    com.talvovan.common.GameDatabase dataHolder = new com.talvovan.common.GameDatabase();
    Context context;
    Button backButton;
    /**
     * Holds the goods listing for the current category; onLayout places it between the top and the
     * button row.
     */
    InventoryListView infoPanel;
    Button bladeButton;//大刀
    Button bootsButton;//靴子
    Button beltButton;//腰带
    Random random = new Random();
    Button mountButton;//坐骑
    Button otherButton;//其它
    Button swordButton;//长剑
    Button staffButton;//棍棒
    Button helmetButton;//头盔
    Button gemButton;//宝石
    Button glovesButton;//手套


    /**
     * Builds every child once and gives each one an id; refresh only adds these same instances
     * back.
     */
    public ShopLayout(Context context) {
        super(context);
        this.context = context;
        infoPanel = new InventoryListView(context);
        // The panel uses id -2 and the back button -1. onLayout switches on the id, so a child
        // whose id matches no case is never laid out.
        infoPanel.setId(-2);
        backButton = new Button(context);
        backButton.setId(-1);
        backButton.setBackgroundResource(R.drawable.button_qiu3);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(25);
        swordButton = new Button(context);
        swordButton.setBackgroundResource(R.drawable.button_qiu6);
        swordButton.setTextColor(Color.WHITE);
        // Category buttons take ids 6 to 16 in their left-to-right screen order, and each onLayout
        // case reads the previous button's right edge.
        swordButton.setId(6);
        swordButton.setGravity(Gravity.CENTER);
        swordButton.setTextSize(16);
        swordButton.setText("长剑");
        bladeButton = new Button(context);
        bladeButton.setBackgroundResource(R.drawable.button_qiu6);
        bladeButton.setTextColor(Color.WHITE);
        bladeButton.setId(7);
        bladeButton.setGravity(Gravity.CENTER);
        bladeButton.setTextSize(16);
        bladeButton.setText("大刀");
        staffButton = new Button(context);
        staffButton.setBackgroundResource(R.drawable.button_qiu6);
        staffButton.setTextColor(Color.WHITE);
        staffButton.setId(8);
        staffButton.setGravity(Gravity.CENTER);
        staffButton.setTextSize(16);
        staffButton.setText("棍棒");
        glovesButton = new Button(context);
        glovesButton.setBackgroundResource(R.drawable.button_qiu6);
        glovesButton.setTextColor(Color.WHITE);
        glovesButton.setId(9);
        glovesButton.setGravity(Gravity.CENTER);
        glovesButton.setTextSize(16);
        glovesButton.setText("手套");
        bootsButton = new Button(context);
        bootsButton.setBackgroundResource(R.drawable.button_qiu6);
        bootsButton.setTextColor(Color.WHITE);
        bootsButton.setId(10);
        bootsButton.setGravity(Gravity.CENTER);
        bootsButton.setTextSize(16);
        bootsButton.setText("靴子");
        helmetButton = new Button(context);
        helmetButton.setBackgroundResource(R.drawable.button_qiu6);
        helmetButton.setTextColor(Color.WHITE);
        helmetButton.setId(11);
        helmetButton.setGravity(Gravity.CENTER);
        helmetButton.setTextSize(16);
        helmetButton.setText("头盔");
        armorButton = new Button(context);
        armorButton.setBackgroundResource(R.drawable.button_qiu6);
        armorButton.setTextColor(Color.WHITE);
        armorButton.setId(12);
        armorButton.setGravity(Gravity.CENTER);
        armorButton.setTextSize(16);
        armorButton.setText("护甲");
        mountButton = new Button(context);
        mountButton.setBackgroundResource(R.drawable.button_qiu6);
        mountButton.setTextColor(Color.WHITE);
        mountButton.setId(13);
        mountButton.setGravity(Gravity.CENTER);
        mountButton.setTextSize(16);
        mountButton.setText("坐骑");
        beltButton = new Button(context);
        beltButton.setBackgroundResource(R.drawable.button_qiu6);
        beltButton.setTextColor(Color.WHITE);
        beltButton.setId(14);
        beltButton.setGravity(Gravity.CENTER);
        beltButton.setTextSize(16);
        beltButton.setText("腰带");
        gemButton = new Button(context);
        gemButton.setBackgroundResource(R.drawable.button_qiu6);
        gemButton.setTextColor(Color.WHITE);
        gemButton.setId(15);
        gemButton.setGravity(Gravity.CENTER);
        gemButton.setTextSize(16);
        gemButton.setText("宝石");
        otherButton = new Button(context);
        otherButton.setBackgroundResource(R.drawable.button_qiu6);
        otherButton.setTextColor(Color.WHITE);
        otherButton.setId(16);
        otherButton.setGravity(Gravity.CENTER);
        otherButton.setTextSize(16);
        otherButton.setText("其它");


        // Each button gets its own listener holding this layout; the belt and gem handlers pass 8
        // and 9 to selectType.
        backButton.setOnClickListener(new BackListener(this));
        swordButton.setOnClickListener(new MenuClick0Listener(this));
        bladeButton.setOnClickListener(new MenuClick1Listener(this));
        staffButton.setOnClickListener(new MenuClick2Listener(this));
        glovesButton.setOnClickListener(new MenuClick3Listener(this));
        bootsButton.setOnClickListener(new MenuClick4Listener(this));
        helmetButton.setOnClickListener(new MenuClick5Listener(this));
        armorButton.setOnClickListener(new MenuClick6Listener(this));
        mountButton.setOnClickListener(new MenuClick7Listener(this));
        beltButton.setOnClickListener(new BeltListener(this));
        gemButton.setOnClickListener(new GemListener(this));
        otherButton.setOnClickListener(new MenuClick10Listener(this));
    }

    /**
     * Buttons are added before the panel, and sword comes first, because onLayout visits children
     * in the order they were added. The panel reads swordButton.getTop(), and each button reads
     * its left neighbour's getRight(), within the same pass.
     */
    public void refresh() {
        setBackgroundDrawable(com.talvovan.common.GameState.panelBackground);
        // Clearing first lets refresh run again, because addView throws IllegalStateException for
        // a view that already has a parent.
        removeAllViews();
        addView(swordButton);
        addView(bladeButton);
        addView(staffButton);
        addView(glovesButton);
        addView(bootsButton);
        addView(helmetButton);
        addView(armorButton);
        addView(mountButton);
        addView(beltButton);
        addView(gemButton);
        addView(otherButton);
        addView(infoPanel);
        infoPanel.refresh();
        addView(backButton);
    }

    /**
     * The chosen category lives in the shared GameState field, not in this layout, and the panel
     * is reloaded right after the field is written.
     */
    void selectType(int type) {
        com.talvovan.common.GameState.category = type;
        infoPanel.refresh();
    }

    /**
     * Coordinates are taken as absolute sizes: R and B are used as width and height, which holds
     * when L and T are 0.
     */
    protected void onLayout(boolean changed, int L, int T, int R, int B) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            switch (child.getId()) {
                // Ids -4 and 0 stretch the child over the whole area from (0,0) to (R,B).
                case -4:
                    child.setVisibility(View.VISIBLE);
                    // Passing a raw pixel count as a MeasureSpec leaves the mode bits at zero
                    // (UNSPECIFIED), so the child measures to the size it wants.
                    child.measure(R - L, B - T);
                    child.layout(0, 0, R, B);
                    break;
                case -3:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // Places the child 10 px right of the back button's right edge and 10 px from
                    // the top, at its measured size.
                    child.layout(backButton.getRight() + 10, 10, (backButton.getRight() + 10) + child.getMeasuredWidth(), child.getMeasuredHeight() + 10);
                    break;
                case -2:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // The panel spans from one tenth of the width and height to the right edge,
                    // down to the top of the sword button. For example, at 800×480 its left is 80,
                    // its top is 48 and its bottom is 480 minus the sword button's height.
                    child.layout(R / 10, B / 10, R, swordButton.getTop());
                    break;
                case -1:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // Pins the back button to the top-right corner at its measured size.
                    child.layout(R - child.getMeasuredWidth(), 0, R, child.getMeasuredHeight());
                    break;
                case 0:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(0, 0, R, B);
                    break;
                case 6:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // Sword starts the row at the bottom-left, and its bottom edge sits on B.
                    child.layout(0, B - child.getMeasuredHeight(), child.getMeasuredWidth(), B);
                    break;
                case 7:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // Each later button starts at its neighbour's right edge. For example, if
                    // sword measures 100 px wide, blade spans from 100 to 100 plus its own width.
                    child.layout(swordButton.getRight(), B - child.getMeasuredHeight(), swordButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 8:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(bladeButton.getRight(), B - child.getMeasuredHeight(), bladeButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 9:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(staffButton.getRight(), B - child.getMeasuredHeight(), staffButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 10:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(glovesButton.getRight(), B - child.getMeasuredHeight(), glovesButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 11:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(bootsButton.getRight(), B - child.getMeasuredHeight(), bootsButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 12:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(helmetButton.getRight(), B - child.getMeasuredHeight(), helmetButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 13:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(armorButton.getRight(), B - child.getMeasuredHeight(), armorButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 14:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(mountButton.getRight(), B - child.getMeasuredHeight(), mountButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 15:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    child.layout(beltButton.getRight(), B - child.getMeasuredHeight(), beltButton.getRight() + child.getMeasuredWidth(), B);
                    break;
                case 16:
                    child.setVisibility(View.VISIBLE);
                    child.measure(R - L, B - T);
                    // The row never wraps, so when the button widths add up to more than R, the
                    // last buttons run past the right edge.
                    child.layout(gemButton.getRight(), B - child.getMeasuredHeight(), gemButton.getRight() + child.getMeasuredWidth(), B);
                    break;
            }
        }
    }
}
