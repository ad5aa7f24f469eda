/*
 * Reads columns 1 to 3 of the cursor's current row as three doubles, each divided by 1000, so 2500
 * becomes 2.5. The cursor must already be positioned on a row.
 */
package com.cytanor.exerprise;

import android.database.Cursor;

import java.util.ArrayList;

class MealMacroList extends ArrayList<Double> {
    final MealDatabase mealDatabase;
    final Cursor cursor;

    public MealMacroList(MealDatabase mealDatabase, Cursor cursor) {
        this.mealDatabase = mealDatabase;
        this.cursor = cursor;
        add(cursor.getDouble(1) / 1000.0d);
        add(cursor.getDouble(2) / 1000.0d);
        add(cursor.getDouble(3) / 1000.0d);
    }
}
