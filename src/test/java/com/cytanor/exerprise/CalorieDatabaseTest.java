/*
 * Round-trips a day's food log through CalorieDatabase. A CALORIE row for the date is inserted
 * with raw SQL. saveSectionsAndMeals then stores two sections on it, one holding a KeyedValue and
 * one empty, and loadMeals and loadSectionNames must return both sections in order. A date with no
 * row loads as an empty list.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CalorieDatabaseTest {

    /** A day's food log comes back as the sections and typed entries that were saved for it. */
    @Test
    public void savedDayReadsBackAsTypedSections() {
        Context context = RuntimeEnvironment.getApplication();
        CalorieDatabase calories = new CalorieDatabase(context);
        SQLiteDatabase db = calories.openHelper.getWritableDatabase();
        // The date's row exists before saveSectionsAndMeals runs.
        db.execSQL("INSERT INTO CALORIE (DATE) VALUES ('01022024')");
        db.close();

        KeyedValue oats = new KeyedValue(1.5, 7, "Oats");
        ArrayList<ArrayList<KeyedValue>> meals = new ArrayList<>();
        meals.add(new ArrayList<>(Arrays.asList(oats)));
        meals.add(new ArrayList<>());
        calories.saveSectionsAndMeals("01022024", new ArrayList<>(Arrays.asList("Breakfast", "Lunch")), meals);

        ArrayList loaded = calories.loadMeals("01022024");
        assertEquals(2, loaded.size());
        // The loaded entry must equal the saved one under KeyedValue's equals, with its servings,
        // type and id.
        assertEquals(oats, ((ArrayList) loaded.get(0)).get(0));
        assertEquals(Arrays.asList("Breakfast", "Lunch"), calories.loadSectionNames("01022024"));
        // A date with no stored row gives an empty list, not an error.
        assertEquals(0, calories.loadMeals("02022024").size());
    }
}
