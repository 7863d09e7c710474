/*
 * Shows a single spinner listing persons whose status is 1 or 2 and whose id does not exceed
 * GameState.maxPersonId, read from the game database. Each show() call rebuilds the lists and the
 * adapter, then re-adds the spinner. FilteredPersonSelectListener then writes later choices into
 * selectedId, selectedName and GameState.selectedPersonId. onLayout places children by view id: id
 * 0 fills the view, and id 1 (the spinner) sits at its measured size, inset by 10 pixels.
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

public class FilteredPersonSpinnerView extends ViewGroup {
    Spinner spinner;

    SQLiteDatabase database;

    Cursor cursor;

    ArrayAdapter<String> spinnerAdapter;

    Context context;

    ArrayList<String> personNames = new ArrayList<>();

    /**
     * Kept index-aligned with personNames; the selection listener reads both lists at the same
     * position.
     */
    ArrayList<Integer> personIds = new ArrayList<>();

    int selectedId;

    String selectedName;

    GameDatabase dbHelper = new GameDatabase();

    public FilteredPersonSpinnerView(Context context) {
        super(context);
        this.context = context;
        this.spinner = new Spinner(this.context);
        this.spinner.setBackgroundResource(R.drawable.login_edit1);
        // Id 1 is what onLayout matches to place the spinner at its inset; any other id falls to
        // the default case, which lays nothing out.
        this.spinner.setId(1);
        this.spinner.setOnItemSelectedListener(new FilteredPersonSelectListener(this));
    }

    /**
     * Unlike the unfiltered spinner, show does not reset GameState.selectedPersonId.
     */
    public void show() {
        this.setBackgroundDrawable(GameState.panelBackground);
        this.loadPersons();
        this.removeAllViews();
        this.addView(this.spinner);
    }

    /**
     * The lists stay empty when no person matches, and then nothing is selected.
     */
    void loadPersons() {
        // Fresh lists replace the old ones, so repeated show() calls do not pile up duplicate
        // entries.
        this.personIds = new ArrayList<>();
        this.personNames = new ArrayList<>();
        this.database = this.dbHelper.openDatabase();
        // maxPersonId is concatenated into the SQL text, so only persons with an id up to that
        // value are listed.
        String sql = "select id,name from person where status in(1,2) and id<="
                + GameState.maxPersonId;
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
        // A new adapter is built on each load, with entries added in list order, so adapter
        // positions match list indices.
        this.spinnerAdapter = new ArrayAdapter<String>(this.context,
                android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < this.personNames.size(); i++) {
            this.spinnerAdapter.add(this.personNames.get(i));
        }
        this.spinner.setAdapter(this.spinnerAdapter);
        // Only the host fields are primed here; GameState.selectedPersonId is written only by the
        // listener.
        if (!this.personNames.isEmpty()) {
            this.spinner.setSelection(0);
            this.selectedName = this.personNames.get(0);
            this.selectedId = this.personIds.get(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // Children are placed by view id; any id other than 0 or 1 is skipped and gets no
            // layout.
            switch(child.getId()) {
            case 0:
                child.setVisibility(View.VISIBLE);
                child.measure(r - l, b - t);
                // Id 0 covers the whole view; this class itself only adds the spinner, which has
                // id 1.
                child.layout(0, 0, r, b);
                break;
            case 1:
                child.setVisibility(View.VISIBLE);
                child.measure(r - l, b - t);
                // Example: a spinner measuring 300 by 60 is laid out from (10, 10) to (310, 70).
                child.layout(10, 10, child.getMeasuredWidth() + 10,
                        10 + child.getMeasuredHeight());
                break;
            default:
            }
        }
    }
}
