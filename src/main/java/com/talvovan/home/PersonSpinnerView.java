/*
 * Spinner of possible targets: the name from mains as entry 0 with id 0, followed by each person
 * with status 1 or 2. show() resets GameState.targetId to 0, reloads both lists and a new adapter,
 * and re-adds the spinner. PersonSpinnerSelectListener then keeps selectedId, selectedName,
 * GameState.targetId and GameState.targetName in step with the user's choice. onLayout places
 * children by id, the same way FilteredPersonSpinnerView does.
 */
package com.talvovan.home;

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

public class PersonSpinnerView extends ViewGroup {
    Spinner spinner;

    SQLiteDatabase database;

    Cursor cursor;

    ArrayAdapter<String> spinnerAdapter;

    Context context;

    ArrayList<String> personNames = new ArrayList<>();

    ArrayList<Integer> personIds = new ArrayList<>();

    int selectedId;

    String selectedName;

    GameDatabase dbHelper = new GameDatabase();

    public PersonSpinnerView(Context context) {
        super(context);
        this.context = context;
        this.spinner = new Spinner(this.context);
        this.spinner.setBackgroundResource(R.drawable.login_edit1);
        this.spinner.setId(1);
        this.spinner.setOnItemSelectedListener(new PersonSpinnerSelectListener(this));
    }

    public void show() {
        this.setBackgroundDrawable(GameState.panelBackground);
        // Resetting before loading leaves targetId at 0 until the listener writes a selection,
        // which matches the id of entry 0.
        GameState.targetId = 0;
        this.loadPersons();
        this.removeAllViews();
        this.addView(this.spinner);
    }

    void loadPersons() {
        // The mains name is added first, so index 0 always exists and the unguarded get(0) below
        // has an element to return.
        String mainName = this.dbHelper.queryText("select name from mains");
        this.personIds = new ArrayList<>();
        this.personNames = new ArrayList<>();
        this.personNames.add(mainName);
        this.personIds.add(0);
        this.database = this.dbHelper.openDatabase();
        // Unlike FilteredPersonSpinnerView, this query has no maxPersonId bound.
        String sql = "select id,name from person where status in(1,2)";
        this.cursor = this.database.rawQuery(sql, null);
        if (this.cursor.moveToFirst()) {
            do {
                int id = this.cursor.getInt(0);
                String name = this.cursor.getString(1);
                this.personNames.add(name);
                this.personIds.add(id);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        this.database.close();
        this.spinnerAdapter = new ArrayAdapter<String>(this.context,
                android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < this.personNames.size(); i++) {
            this.spinnerAdapter.add(this.personNames.get(i));
        }
        this.spinner.setAdapter(this.spinnerAdapter);
        // The list always holds at least the mains entry, so selecting position 0 needs no empty
        // check.
        this.spinner.setSelection(0);
        this.selectedName = this.personNames.get(0);
        this.selectedId = this.personIds.get(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            switch(child.getId()) {
            case 0:
                child.setVisibility(View.VISIBLE);
                child.measure(r - l, b - t);
                child.layout(0, 0, r, b);
                break;
            case 1:
                child.setVisibility(View.VISIBLE);
                child.measure(r - l, b - t);
                // The spinner is measured against the panel size and drawn with a 10-pixel inset:
                // a 300 by 60 spinner spans (10, 10) to (310, 70).
                child.layout(10, 10, child.getMeasuredWidth() + 10,
                        10 + child.getMeasuredHeight());
                break;
            default:
            }
        }
    }
}
