/*
 * A panel showing a CityView strip across the top, with a back button in the bottom-right corner.
 * show() applies the shared panel background, re-adds both children and has the CityView load its
 * cities. PanelBackListener empties the panel and flags MainView to rebuild its menu.
 */
package com.talvovan.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class TaskPanelView extends ViewGroup
{
    GameDatabase dbHelper = new GameDatabase();
    Button backButton;
    Context context;
    CityView infoView;

    public TaskPanelView(Context context)
    {
        super(context);
        this.context = context;
        infoView = new CityView(context);
        // Id -2 gives the city view the full width but only its own measured height in onLayout.
        infoView.setId(-2);
        backButton = new Button(context);
        // Id 0 puts the back button in the bottom-right corner.
        backButton.setId(0);
        backButton.setBackgroundResource(R.drawable.button_qiu3);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(25F);
        backButton.setOnClickListener(new PanelBackListener(this));
    }

    public void show()
    {
        setBackgroundDrawable(GameState.panelBackground);
        removeAllViews();
        addView(infoView);
        // The cities load after the view is attached, each time the panel is shown.
        infoView.loadCities();
        addView(backButton);
    }

    protected void onLayout(boolean arg0, int l, int t, int r, int b)
    {
        int k = getChildCount();
        for(int i = 0; i < k; i++)
        {
            View view = getChildAt(i);
            switch(view.getId())
            {
            case -1:
            case -3:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(0, 0, r, b);
                break;
            case 0:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(r - view.getMeasuredWidth(), b - view.getMeasuredHeight(), r, b);
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(10, b - view.getMeasuredHeight(), 10 + view.getMeasuredWidth(), b);
                break;
            // Children with ids not listed here are not laid out by this pass.
            default:
                break;
            case -2:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                // Height comes from the child's own measurement, with the panel size passed as an
                // unspecified hint.
                view.layout(0, 0, r, 0 + view.getMeasuredHeight());
                break;
            }
        }

    }
}
