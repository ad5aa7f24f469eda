/*
 * Writes old versions of the local.sqlite file by hand: it creates the SAVES table, sets the
 * file's user_version and closes it. It then opens the file through LocalDatabaseHelper, so the
 * helper's upgrade runs over that file. The checks cover the version reaching 12, old rows being
 * kept, new SAVES columns getting their defaults, and later tables existing and being empty.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseHelperTest {

    /**
     * COUNT(*) always returns exactly one row, so moveToFirst is enough. The query fails on a
     * missing table, so a returned count also shows that the table exists.
     */
    private static int count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A file from the first schema keeps its saves and gains the later tables and columns. */
    @Test
    public void upgradeFromVersionOneKeepsSavesAndAddsLaterTables() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This file name must match the one the helper opens, so the helper finds the old file
        // instead of creating a new one.
        SQLiteDatabase old = context.openOrCreateDatabase("local.sqlite", 0, null);
        old.execSQL("CREATE TABLE 'SAVES' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '', 'EQUIPMENTS' TEXT NOT NULL DEFAULT '', 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'WORKOUT_LENGTH' INTEGER NOT NULL DEFAULT 0, 'DISPLAY_ARRAY' TEXT NOT NULL DEFAULT '')");
        old.execSQL("INSERT INTO SAVES (NAME) VALUES ('Legs')");
        // user_version is what SQLiteOpenHelper compares with its own version, so opening the file
        // later runs the upgrade from 1.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new LocalDatabaseHelper(context).getWritableDatabase();
        assertEquals(12, db.getVersion());
        try (Cursor c = db.rawQuery("SELECT NAME, SHOW_HEADERS, STRETCHING_VALS_ARRAY FROM SAVES", null)) {
            c.moveToFirst();
            assertEquals("Legs", c.getString(0));
            // The row written before the upgrade reads SHOW_HEADERS as 1 and STRETCHING_VALS_ARRAY
            // as an empty string, the defaults the added columns bring.
            assertEquals(1, c.getInt(1));
            assertEquals("", c.getString(2));
        }
        ContentValues v = new ContentValues();
        v.put("NAME", "Built");
        v.put("FILE_ID", "f1");
        // The insert only succeeds if SAVESV2 exists with a FILE_ID column.
        db.insert("SAVESV2", null, v);
        assertEquals(1, count(db, "SAVESV2"));
        assertEquals(0, count(db, "CALORIE"));
    }

    /**
     * A file an older app set back to version 7 keeps the later SAVES columns; the upgrade skips
     * them and still adds the later tables.
     */
    @Test
    public void upgradeOfLoweredFileSkipsExistingColumnsAndAddsLaterTables() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("local.sqlite", 0, null);
        // This SAVES table already has every column that is checked later. SQLite rejects ADD
        // COLUMN for a column that is already there, so the upgrade from 7 has to skip these
        // columns or the open fails.
        old.execSQL("CREATE TABLE 'SAVES' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '', 'EQUIPMENTS' TEXT NOT NULL DEFAULT '', 'EXTRA_EQUIPMENTS' TEXT, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'WORKOUT_LENGTH' INTEGER NOT NULL DEFAULT 0, 'DISPLAY_ARRAY' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'WORKOUT_TYPES_ARRAY' TEXT DEFAULT '' NOT NULL, 'EXERCISES_PER_MUSCLE_GROUP' INTEGER NOT NULL DEFAULT 0, 'SETS_REPS_ARRAY' TEXT DEFAULT '' NOT NULL, 'SHOW_HEADERS' INTEGER NOT NULL DEFAULT 1, 'COMPOUND_FLAG_ARRAY' TEXT NOT NULL DEFAULT '', 'STRETCHING_SELECTION_TYPE' INTEGER NOT NULL DEFAULT 0, 'STRETCHING_VALS_ARRAY' TEXT NOT NULL DEFAULT '', 'DYNAMIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '', 'STATIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '')");
        old.setVersion(7);
        old.close();

        SQLiteDatabase db = new LocalDatabaseHelper(context).getWritableDatabase();
        assertEquals(12, db.getVersion());
        // Each count succeeds only if its table was created by the upgrade.
        assertEquals(0, count(db, "CALORIE"));
        assertEquals(0, count(db, "CUSTOM_MEALS"));
        assertEquals(0, count(db, "SAVESV2"));
    }
}
