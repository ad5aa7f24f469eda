/*
 * Stores per-date calorie data in the CALORIE table, where each row has a DATE key and two JSON
 * text columns, SECTION_NAMES and MEAL_ARRAY. A single shared instance wraps LocalDatabaseHelper.
 * Every method opens a database through it, runs one query or update, and closes it before
 * returning, so no connection is kept between calls. Lists are written as JSON with Gson on save
 * and read back with Gson type tokens on load.
 */
package com.cytanor.exerprise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CalorieDatabase {
    public static CalorieDatabase instance;
    public SQLiteDatabase database;
    public final LocalDatabaseHelper openHelper;

    public CalorieDatabase(Context context) {
        this.openHelper = new LocalDatabaseHelper(context);
    }

    /**
     * The context from the first call builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static CalorieDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CalorieDatabase(context);
        }
        return instance;
    }
    
    public final ArrayList loadMeals(String date) {
        ArrayList meals = new ArrayList();
        database = openHelper.getWritableDatabase();
        String query = "SELECT MEAL_ARRAY FROM 'CALORIE' WHERE DATE=?";
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(date)});
        // If several rows share the date, each one overwrites meals, so the last row read wins;
        // with no matching row, the empty list made above is returned.
        if (c.moveToFirst()) {
            do {
                String meal = c.getString(0);
                Gson gson = new Gson();
                Type type = new MealArrayListType().getType();
                meals = gson.fromJson(meal, type);
            } while (c.moveToNext());
        }
        c.close();
        if (database != null) {
            database.close();
        }
        return meals;
    }

    public final ArrayList loadSectionNames(String date) {
        ArrayList sectionNames = new ArrayList();
        database = openHelper.getWritableDatabase();

        String query = "SELECT SECTION_NAMES FROM 'CALORIE' WHERE DATE=?";
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(date)});
        if (c.moveToFirst()) {
            do {
                String names = c.getString(0);
                Gson gson = new Gson();
                Type type = new StringListTypeToken3().getType();
                sectionNames = gson.fromJson(names, type);
            } while (c.moveToNext());
        }
        c.close();
        if (database != null) {
            database.close();
        }
        return sectionNames;
    }
    
    public final void saveSectionsAndMeals(String date, ArrayList foodSectionNames, ArrayList foodSectionItems) {
        database = openHelper.getWritableDatabase();
        Gson gson = new Gson();

        ContentValues Values = new ContentValues();
        String value = gson.toJson(foodSectionNames);
        Values.put("SECTION_NAMES", value);
        value = gson.toJson(foodSectionItems);
        Values.put("MEAL_ARRAY", value);
        // update only changes existing rows, so nothing is stored for a date that has no CALORIE
        // row yet.
        database.update("CALORIE", Values, "DATE=?", new String[]{date});
        if (database != null) {
            database.close();
        }
    }
}
