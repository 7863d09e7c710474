/*
 * Panel for gem upgrades holding a ShopListView, a hint label and a back button. The constructor
 * only builds the children. reload() sets the background, adds the children and reloads the list.
 * onLayout then places each child by the id set in the constructor.
 */
package com.talvovan.inlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.GameState;

/**
 * 点击宝石升级后显示的宝石面板
 *
 */
public class DetailPanel extends ViewGroup {
	Context context;
	ShopListView gemView;
	TextView infoText;
	Button backButton;
	public DetailPanel(Context context){
		super(context);
		this.context=context;
		gemView=new ShopListView(context);
		gemView.setId(1);
		infoText=new Button(context);
		infoText.setBackgroundColor(Color.TRANSPARENT);
		infoText.setTextColor(Color.WHITE);
		infoText.setTextSize(22f);
		infoText.setText("4个同样的宝石升1级");
		infoText.setId(3);
		backButton=new Button(context);
 		backButton.setId(0);
 		backButton.setBackgroundResource(R.drawable.button_qiu3);
 		backButton.setText("返回");
 		backButton.setTextColor(Color.WHITE);
 		backButton.setTextSize(25f);
 		backButton.setOnClickListener(new BackClickListener(this));
	}
	public void reload(){
		this.setBackgroundDrawable(GameState.panelBackground);
		this.removeAllViews();
		this.addView(gemView);
		gemView.reload();
		this.addView(infoText);
		this.addView(backButton);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		// Lay out each button
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			switch(v.getId()){
			// Id 0, the back button, goes to the bottom-right corner; id 1, the list, fills the
			// panel less a 10-pixel margin; id 3, the hint, goes to the bottom-left.
			case 0:
				v.setVisibility(View.VISIBLE);
				// Sizes are passed as raw pixels, which as a MeasureSpec carry the unspecified
				// mode, so each child reports its own preferred size for the placement below.
				v.measure(r-l, b-t);
				v.layout(r-v.getMeasuredWidth(), b-v.getMeasuredHeight(), r, b);
				break;
			case 1:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(10, 10, r-10, b-10);
				break;
			case 3:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(0, b-v.getMeasuredHeight(), v.getMeasuredWidth(), b);
				break;
			}
		}
	}
}
