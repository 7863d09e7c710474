/*
 * Shows a spinner of children read from the child table where sex=1, preceded by a placeholder
 * entry with id 0. show() resets GameState.selectedChildId to 0, rebuilds the lists and adapter
 * through loadChildren(), then re-adds the spinner as the only child. ChildSelectListener reads
 * the parallel childIds and childNames lists on each selection and updates selectedId,
 * selectedName and GameState. onLayout places each child by its id.
 */
package com.talvovan.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;

public class ChildSelectView extends ViewGroup {
    /**
     * Parallel lists: index i of childIds and index i of childNames describe the same spinner
     * entry, and spinner positions index both.
     */
    ArrayList<Integer> childIds = new ArrayList();
    ArrayList<String> childNames = new ArrayList();
    Cursor cursor;
    GameDatabase dbHelper = new GameDatabase();
    SQLiteDatabase database;
    Context context;
    ArrayAdapter<String> spinnerAdapter;
    String selectedName;
    int selectedId;
    Spinner childSpinner;

    public ChildSelectView(Context context0) {
        super(context0);
        context = context0;
        childSpinner = new Spinner(context);

        childSpinner.setBackgroundResource(R.drawable.login_edit1);
        // Id 1 is the key onLayout uses to pin the spinner 10 pixels from the top-left corner.
        childSpinner.setId(1);
        childSpinner.setOnItemSelectedListener(new ChildSelectListener(this));
    }

    public void show() {
        this.setBackgroundDrawable(GameState.panelBackground);
        // Reset before reloading, so the shared choice reads as none until the listener reports a
        // selection.
        GameState.selectedChildId = 0;
        loadChildren();
        removeAllViews();
        addView(childSpinner);
    }

    void loadChildren() {
        // Fresh lists replace the old ones, so a repeated show() does not append duplicate
        // entries.
        childIds = new ArrayList();
        childNames = new ArrayList();

        childNames.add("选择儿子");
        childIds.add(Integer.valueOf(0));

        database = dbHelper.openDatabase();
        // With no matching rows, the spinner holds only the placeholder entry.
        cursor = database.rawQuery("select id,name from child where sex=1", null);

        if (cursor.moveToFirst()) {
            do {
                int id= cursor.getInt(0);
                String name=cursor.getString(1);
                childNames.add(name);
                childIds.add(Integer.valueOf(id));
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < childNames.size(); i++)
        {
            spinnerAdapter.add(childNames.get(i));
        }

        childSpinner.setAdapter(spinnerAdapter);
        // Setting the fields directly keeps selectedId and selectedName at the placeholder, even
        // before the listener fires.
        childSpinner.setSelection(0);
        selectedName=(String) childNames.get(0);
        selectedId=childIds.get(0).intValue();
    }

    protected void onLayout(boolean arg0, int l, int t, int r, int b) {
        int k = getChildCount();
        for (int i = 0; i < k; i++) {
            View view = getChildAt(i);
            switch (view.getId()) {
                case 1:
                    view.setVisibility(View.VISIBLE);
                    // A plain pixel count has MeasureSpec mode bits of zero, which means
                    // UNSPECIFIED, so the spinner reports its own preferred size.
                    view.measure(r - l, b - t);
                    view.layout(10, 10, view.getMeasuredWidth() + 10, view.getMeasuredHeight() + 10);
                    break;
                case 0:
                    view.setVisibility(View.VISIBLE);
                    view.measure(r - l, b - t);
                    view.layout(0, 0, r, b);
                    break;
            }
        }
    }
}
