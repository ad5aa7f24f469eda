/*
 * Creates and migrates the app's local SQLite file, which holds eight tables. A fresh install runs
 * onCreate, which builds every table at the current schema in one step. An existing file runs the
 * cumulative onUpgrade steps, which bring older files to the same shape. A schema change therefore
 * needs the same column or table in onCreate, a new upgrade block and a higher version number.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocalDatabaseHelper extends SQLiteOpenHelper {

    public LocalDatabaseHelper(Context context) {
        // Version 12 is the schema that both onCreate and the last upgrade block produce.
        // SQLiteOpenHelper compares it with the version stored in the file to choose onCreate,
        // onUpgrade or onDowngrade. The null factory gives default cursors.
        super(context, "local.sqlite", null, 12);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SAVES is created in its final form, with every column that the upgrade blocks add, so a
        // new install never runs an ALTER. EXTRA_EQUIPMENTS is its only nullable column, and
        // SHOW_HEADERS is its only column that defaults to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'SAVES' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '', 'EQUIPMENTS' TEXT NOT NULL DEFAULT '', 'EXTRA_EQUIPMENTS' TEXT, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'WORKOUT_LENGTH' INTEGER NOT NULL DEFAULT 0, 'DISPLAY_ARRAY' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'WORKOUT_TYPES_ARRAY' TEXT DEFAULT '' NOT NULL, 'EXERCISES_PER_MUSCLE_GROUP' INTEGER NOT NULL DEFAULT 0, 'SETS_REPS_ARRAY' TEXT DEFAULT '' NOT NULL, 'SHOW_HEADERS' INTEGER NOT NULL DEFAULT 1, 'COMPOUND_FLAG_ARRAY' TEXT NOT NULL DEFAULT '', 'STRETCHING_SELECTION_TYPE' INTEGER NOT NULL DEFAULT 0, 'STRETCHING_VALS_ARRAY' TEXT NOT NULL DEFAULT '', 'DYNAMIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '', 'STATIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT '');");
        // The CREATE statements here and in onUpgrade must stay identical, because a file upgraded
        // from an old version gets its tables from the upgrade copy.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'EXERCISELOG' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'EXERCISE_ID' TEXT NOT NULL DEFAULT '', 'SET_NUMBER' INTEGER NOT NULL DEFAULT 0, 'WEIGHT' REAL NOT NULL DEFAULT 0, 'SESSION_ID' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'REPS' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'END_TIME' INTEGER NOT NULL DEFAULT 0 );");
        // Every statement uses IF NOT EXISTS, so running one against a file that already has the
        // table leaves the table and its rows as they are.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'WORKOUTLOG' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'SAVE_ID' TEXT NOT NULL DEFAULT '', 'SESSION_ID' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'START_TIME' INTEGER NOT NULL DEFAULT 0, 'END_TIME' INTEGER NOT NULL DEFAULT 0 );");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'TIMER' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'ROUNDS' INTEGER NOT NULL DEFAULT 0, 'TEMPO_FIRST' INTEGER NOT NULL DEFAULT 0, 'TEMPO_SECOND' INTEGER NOT NULL DEFAULT 0, 'TEMPO_THIRD' INTEGER NOT NULL DEFAULT 0 );");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'MEAL_SAVES' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'MEAL_ID' TEXT NOT NULL DEFAULT '', 'MULTIPLIER' TEXT NOT NULL DEFAULT '', 'CALORIES' INTEGER NOT NULL DEFAULT 0, 'CARB' INTEGER NOT NULL DEFAULT 0, 'PROTEIN' INTEGER NOT NULL DEFAULT 0, 'FAT' INTEGER NOT NULL DEFAULT 0, 'NUMBER_OF_MEALS' INTEGER NOT NULL DEFAULT 0, 'ALLERGENS' TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'CALORIE' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'DATE' TEXT NOT NULL DEFAULT '', 'SECTION_NAMES' TEXT NOT NULL DEFAULT '', 'MEAL_ARRAY' TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'CUSTOM_MEALS' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'IMAGE' TEXT NOT NULL DEFAULT '', 'CARB' INTEGER NOT NULL DEFAULT 0, 'PROTEIN' INTEGER NOT NULL DEFAULT 0, 'FAT' INTEGER NOT NULL DEFAULT 0, 'CALORIES' INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'SAVESV2' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'FILE_ID' TEXT NOT NULL DEFAULT '', 'TIME' INTEGER NOT NULL DEFAULT 0);");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades keep the existing schema instead of failing.
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks are cumulative and run in order, so a version-1 file passes through every
        // one. Columns that already exist are skipped. The first SQLException ends the remaining
        // steps. It is printed and rethrown, so the upgrade rolls back and the old version stays.
        try {
            // Example: a file at version 5 fails the tests for below 2, 3 and 4. It then runs
            // every block from below 6 to below 12, gaining TIMER, SHOW_HEADERS, the compound and
            // stretching columns, and then the meal, calorie and SAVESV2 tables.
            if (oldVersion < 2) {
                // Checking first keeps a rerun from failing, since SQLite rejects ADD COLUMN for a
                // name the table already has.
                if (!hasColumn(db, "TYPE")) {
                    // SQLite refuses to add a NOT NULL column without a non-null default, so each
                    // such ALTER carries one, and that default fills the column in every existing
                    // row.
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'TYPE' INTEGER NOT NULL DEFAULT 0");
                }
                if (!hasColumn(db, "WORKOUT_TYPES_ARRAY")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'WORKOUT_TYPES_ARRAY' TEXT DEFAULT '' NOT NULL");
                }
                if (!hasColumn(db, "EXERCISES_PER_MUSCLE_GROUP")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'EXERCISES_PER_MUSCLE_GROUP' INTEGER NOT NULL DEFAULT 0");
                }
                if (!hasColumn(db, "SETS_REPS_ARRAY")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'SETS_REPS_ARRAY' TEXT DEFAULT '' NOT NULL");
                }
            }
            if (oldVersion < 3) {
                if (!hasColumn(db, "EXTRA_EQUIPMENTS")) {
                    // This column is added without a default, so rows that predate it hold NULL,
                    // which matches the nullable column in onCreate.
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'EXTRA_EQUIPMENTS' TEXT");
                }
            }
            // These blocks add whole tables, so they need no column check; IF NOT EXISTS covers a
            // file that already has them.
            if (oldVersion < 4) {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'EXERCISELOG' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'EXERCISE_ID' TEXT NOT NULL DEFAULT '', 'SET_NUMBER' INTEGER NOT NULL DEFAULT 0, 'WEIGHT' REAL NOT NULL DEFAULT 0, 'SESSION_ID' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'REPS' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'END_TIME' INTEGER NOT NULL DEFAULT 0 );");
                db.execSQL("CREATE TABLE IF NOT EXISTS 'WORKOUTLOG' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'SAVE_ID' TEXT NOT NULL DEFAULT '', 'SESSION_ID' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'START_TIME' INTEGER NOT NULL DEFAULT 0, 'END_TIME' INTEGER NOT NULL DEFAULT 0 );");
            }
            // No block tests for below 5, so a file at version 4 and a file at version 5 run the
            // same steps from here on.
            if (oldVersion < 6) {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'TIMER' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'TYPE' INTEGER NOT NULL DEFAULT 0, 'ACTIVE_TIME' INTEGER NOT NULL DEFAULT 0, 'REST_TIME' INTEGER NOT NULL DEFAULT 0, 'ROUNDS' INTEGER NOT NULL DEFAULT 0, 'TEMPO_FIRST' INTEGER NOT NULL DEFAULT 0, 'TEMPO_SECOND' INTEGER NOT NULL DEFAULT 0, 'TEMPO_THIRD' INTEGER NOT NULL DEFAULT 0 );");
            }
            if (oldVersion < 7) {
                if (!hasColumn(db, "SHOW_HEADERS")) {
                    // The default of 1 turns SHOW_HEADERS on for every row that existed before the
                    // column did.
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'SHOW_HEADERS' INTEGER NOT NULL DEFAULT 1");
                }
            }
            if (oldVersion < 8) {
                if (!hasColumn(db, "COMPOUND_FLAG_ARRAY")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'COMPOUND_FLAG_ARRAY' TEXT NOT NULL DEFAULT ''");
                }
            }
            if (oldVersion < 9) {
                if (!hasColumn(db, "STRETCHING_SELECTION_TYPE")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'STRETCHING_SELECTION_TYPE' INTEGER NOT NULL DEFAULT 0");
                }
                if (!hasColumn(db, "STRETCHING_VALS_ARRAY")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'STRETCHING_VALS_ARRAY' TEXT NOT NULL DEFAULT ''");
                }
                if (!hasColumn(db, "DYNAMIC_MUSCLE_GROUPS")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'DYNAMIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT ''");
                }
                if (!hasColumn(db, "STATIC_MUSCLE_GROUPS")) {
                    db.execSQL("ALTER TABLE 'SAVES' ADD COLUMN 'STATIC_MUSCLE_GROUPS' TEXT NOT NULL DEFAULT ''");
                }
            }
            if (oldVersion < 10) {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'MEAL_SAVES' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'MEAL_ID' TEXT NOT NULL DEFAULT '', 'MULTIPLIER' TEXT NOT NULL DEFAULT '', 'CALORIES' INTEGER NOT NULL DEFAULT 0, 'CARB' INTEGER NOT NULL DEFAULT 0, 'PROTEIN' INTEGER NOT NULL DEFAULT 0, 'FAT' INTEGER NOT NULL DEFAULT 0, 'NUMBER_OF_MEALS' INTEGER NOT NULL DEFAULT 0, 'ALLERGENS' TEXT NOT NULL DEFAULT '')");
            }
            if (oldVersion < 11) {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'CALORIE' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'DATE' TEXT NOT NULL DEFAULT '', 'SECTION_NAMES' TEXT NOT NULL DEFAULT '', 'MEAL_ARRAY' TEXT NOT NULL DEFAULT '')");
                db.execSQL("CREATE TABLE IF NOT EXISTS 'CUSTOM_MEALS' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'IMAGE' TEXT NOT NULL DEFAULT '', 'CARB' INTEGER NOT NULL DEFAULT 0, 'PROTEIN' INTEGER NOT NULL DEFAULT 0, 'FAT' INTEGER NOT NULL DEFAULT 0, 'CALORIES' INTEGER NOT NULL DEFAULT 0)");
            }
            // Version 12 matches the constructor's version, so this is the last block; a higher
            // version needs a new block after it.
            if (oldVersion < 12) {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'SAVESV2' ( 'ID' INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL DEFAULT '', 'FILE_ID' TEXT NOT NULL DEFAULT '', 'TIME' INTEGER NOT NULL DEFAULT 0);");
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /** Whether SAVES already holds the column, as after a downgrade that kept the schema. */
    private static boolean hasColumn(SQLiteDatabase db, String column) {
        Cursor c = db.rawQuery("PRAGMA table_info('SAVES')", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                // The names are compared ignoring case because SQLite treats column names
                // case-insensitively.
                if (column.equalsIgnoreCase(c.getString(nameIndex))) {
                    return true;
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released on the early true return as well
            // as at the end.
            c.close();
        }
        return false;
    }

}
