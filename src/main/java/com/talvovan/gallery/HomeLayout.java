/*
 * Runs the home screen as a custom ViewGroup that switches between four text buttons and three
 * panels by clearing its children and adding the ones it wants. Placement is decided in onLayout
 * purely by each child's view id: ids -5 to -1 fill the whole area, and positive ids pin a child
 * at fractions of the width and height. Returning from a panel goes through the shared
 * GameState.returnToMain flag, which onLayout checks first and clears after rebuilding the
 * buttons.
 */
package com.talvovan.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;

public class HomeLayout extends ViewGroup {
	public Button backButton;
	Button femaleButton;
	Button maleButton;
	Button questButton;

	Context context;
	MarriagePanel shopPanel;
	BackMenuView questPanel;
	RecruitPanel fullPanel;

	public HomeLayout(Context context) {
		super(context);
		this.context=context;
		
		// Panels are built once and reused; their negative ids route them to the full-area case in
		// onLayout.
		fullPanel=new RecruitPanel(context);
		fullPanel.setId(-1);
		shopPanel=new MarriagePanel(context);
		shopPanel.setId(-2);
		questPanel=new BackMenuView(context);
		questPanel.setId(-2);

		femaleButton=new Button(context);
        //设置按钮的背景颜色
        femaleButton.setBackgroundColor(Color.TRANSPARENT); 
        //设置按钮字体颜色
        femaleButton.setTextColor(Color.WHITE);
        femaleButton.setTextSize(30);
        femaleButton.setText("女侠屋");		
        femaleButton.setId(1);
		
		maleButton=new Button(context);
        //设置按钮的背景颜色
        maleButton.setBackgroundColor(Color.TRANSPARENT); 
        //设置按钮字体颜色
        maleButton.setTextColor(Color.WHITE);
        maleButton.setTextSize(30);
        maleButton.setText("男侠屋");		
        maleButton.setId(2);
        
		questButton=new Button(context);
        //设置按钮的背景颜色
        questButton.setBackgroundColor(Color.TRANSPARENT); 
        //设置按钮字体颜色
        questButton.setTextColor(Color.WHITE);
        questButton.setTextSize(30);
        questButton.setText("任务屋");		
        questButton.setId(4);
        
        backButton = new Button(context);
        backButton.setBackgroundResource(R.drawable.button_qiu3);
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(25);
        backButton.setText("返回"); 
        backButton.setId(10);
		
        backButton.setOnClickListener(new ClearPanelListener(this));
        femaleButton.setOnClickListener(new ActionClickListener(this));    
        maleButton.setOnClickListener(new RefreshClickListener(this));
        questButton.setOnClickListener(new LoadClickListener(this));    
	}
    /**
     * Returns true only when GameState.codeText(10) is the string "ok", otherwise false.
     */
    Boolean checkServerOk(){
    	if (GameState.codeText(10).equals("ok")){
    		return true;
    	}else{
    		return false;
    	}
    }	
	public void showMainButtons(){
		// The drawable passes through the static GameState.backgroundDrawable, which is cleared
		// right after so that only the view keeps it.
		GameState.backgroundDrawable=GameState.loadDrawable(context, R.drawable.bg_lvdian);
		this.setBackgroundDrawable(GameState.backgroundDrawable);
		GameState.backgroundDrawable=null;
		
		// Children are replaced rather than appended, so repeated calls never duplicate the
		// buttons.
		this.removeAllViews();	
		this.addView(femaleButton);
		this.addView(maleButton);
		this.addView(questButton);
		this.addView(backButton);
	}
	
	/**
	 * Each show method clears the layout so the panel is the only child, then refreshes it once it
	 * is attached.
	 */
	void showFullPanel(){
		removeAllViews();	
		addView(fullPanel);
		fullPanel.refresh();
	}
	void showQuestPanel(){
		removeAllViews();	
		addView(questPanel);
		questPanel.refresh();
	}	
	void showShopPanel(){
		removeAllViews();	
		addView(shopPanel);
		shopPanel.refresh();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Set by BackClickListener; the rebuild happens before the child count is read, so the
        // loop positions the main buttons.
        if(GameState.returnToMain)
        {
        	this.showMainButtons();
        	GameState.returnToMain=false;
        }
		int childSize=getChildCount();
		int i=0;
		while(i<childSize)
		{
			View v=getChildAt(i);
			switch (v.getId()) {
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(0, 0, r, b);
				break;
			case 1:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// With r=1000 and b=500, the female button's top-left corner is (200, 100), and
				// its size is its measured size.
				v.layout(1*r/5, b/5, 1*r/5+v.getMeasuredWidth(), b/5+v.getMeasuredHeight());
				break;
			case 2:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// The right edge sits at 10/11 of the width: r=1000 gives x=909 by integer
				// division.
				v.layout(10*r/11-v.getMeasuredWidth(), 1*b/4, 10*r/11, 1*b/4+v.getMeasuredHeight());
				break;	
			case 3:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(3*r/4-v.getMeasuredWidth(), 2*b/4, 3*r/4, 2*b/4+v.getMeasuredHeight());
				break;		
			case 4:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// With r=1000 and b=500, the quest button's top-left corner is (111, 375).
				v.layout(r/9, 3*b/4, r/9+v.getMeasuredWidth(), 3*b/4+v.getMeasuredHeight());
				break;		
			case 5:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(2*r/3-v.getMeasuredWidth(), 3*b/4-v.getMeasuredHeight(), 2*r/3, 3*b/4);
				break;		
			case 6:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r/3, b/3, r/3+v.getMeasuredWidth(), b/3+v.getMeasuredHeight());
				break;	
			case 10:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// The back button is pinned to the bottom-right corner by subtracting its measured
				// size from r and b.
				v.layout(r-v.getMeasuredWidth(),b-v.getMeasuredHeight(), r, b);
				break;		
			case 11:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r-v.getMeasuredWidth(),0, r, v.getMeasuredHeight());
				break;	
			case 12:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r-v.getMeasuredWidth(),b-v.getMeasuredHeight(), r, b);
				break;		
			case 13:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(0,0, v.getMeasuredWidth(), v.getMeasuredHeight());
				break;						
			// Children with unlisted ids are neither measured nor laid out.
			default:
				break;
			}
			i=i+1;
		}
		}
	
}
