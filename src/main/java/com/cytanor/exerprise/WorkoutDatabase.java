/*
 * Stores and reads workout saves, timers, meal saves, program data and workout logs in SQLite.
 * Each operation opens a connection through the instance's open helper, keeps it in the shared
 * `db` field, runs one query, insert, update or delete on it, and then releases it. Types 3 and 4
 * use DatabaseHelper and every other type uses LocalDatabaseHelper, so the type decides which
 * database file a call reaches. The program reads pair openWritableForProgram with closeDatabase,
 * while the other calls pair openWritableDatabase with releaseDatabase. Code that touches `db`
 * directly must open first, and getLastInsertId must run after an insert and before the release,
 * on the same connection.
 */
package com.cytanor.exerprise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Access to the app's SQLite tables for saves, timers, meal saves, programs and workout logs.
 * One shared instance exists per type; the type selects the open helper and, in some methods,
 * the table that is used.
 */
public final class WorkoutDatabase {
    /**
     * Fixed at construction and read by almost every method to pick the open helper, the table and
     * the close behaviour. Any value without its own case takes the default branch.
     */
    public final int type;
    /**
     * Chosen once in the constructor and reused for every open, so all calls on one instance reach
     * the same database.
     */
    public final SQLiteOpenHelper helper;
    /**
     * The connection most recently opened by openWritableDatabase or openWritableForProgram. Every
     * query method reads it, so it is only valid between an open and the matching release or
     * close. Closing it leaves the field pointing at a closed object until the next open replaces
     * it.
     */
    public SQLiteDatabase db;

    public WorkoutDatabase(Context context, int type) {
        // Stores the type and selects the helper in one switch. For example, type 3 or 4 builds a
        // DatabaseHelper, while type 8 or an unlisted value such as 12 falls to the default and
        // builds a LocalDatabaseHelper.
        switch (this.type = type) {
            case 0:
                helper = new LocalDatabaseHelper(context);
                break;
            case 1:
                helper = new LocalDatabaseHelper(context);
                break;
            case 2:
                helper = new LocalDatabaseHelper(context);
                break;
            case 3:
                helper = new DatabaseHelper(context);
                break;
            case 4:
                helper = new DatabaseHelper(context);
                break;
            case 5:
                helper = new LocalDatabaseHelper(context);
                break;
            case 6:
                helper = new LocalDatabaseHelper(context);
                break;
            case 7:
                helper = new LocalDatabaseHelper(context);
                break;
            default:
                helper = new LocalDatabaseHelper(context);
                break;
        }
    }

    /**
     * Lazily created shared instance of type 0, returned by getDefaultInstance.
     */
    public static WorkoutDatabase instance;

    /**
     * Lazily created shared instance of type 1, returned by getInstanceType1.
     */
    public static WorkoutDatabase instance1;

    /**
     * The first call builds the instance with the given context. Later calls return that same
     * object and ignore their context argument.
     */
    public static WorkoutDatabase getDefaultInstance(Context context) {
        if(instance == null) instance = new WorkoutDatabase(context, 0);
        return instance;
    }

    /**
     * Lazily created shared instance of type 2, returned by getInstanceType2.
     */
    public static WorkoutDatabase instance2;

    /**
     * Same lazy pattern as getDefaultInstance, keyed to type 1.
     */
    public static WorkoutDatabase getInstanceType1(Context context) {
        if(instance1 == null) instance1 = new WorkoutDatabase(context, 1);
        return instance1;
    }

    /**
     * Same lazy pattern as getDefaultInstance, keyed to type 2.
     */
    public static WorkoutDatabase getInstanceType2(Context context) {
        if(instance2 == null) instance2 = new WorkoutDatabase(context, 2);
        return instance2;
    }

    public static WorkoutDatabase instance3;

    /**
     * Returns the shared type 3 instance, which uses DatabaseHelper rather than
     * LocalDatabaseHelper.
     */
    public static WorkoutDatabase getInstanceType3(Context context) {
        if(instance3 == null) instance3 = new WorkoutDatabase(context, 3);
        return instance3;
    }

    public static WorkoutDatabase instance4;

    public static WorkoutDatabase instance5;

    /**
     * Returns the shared type 5 instance. Several methods switch to the SAVES table for this type.
     */
    public static WorkoutDatabase getInstanceType5(Context context) {
        if(instance5 == null) instance5 = new WorkoutDatabase(context, 5);
        return instance5;
    }

    public static WorkoutDatabase instance6;

    /**
     * Returns the shared type 6 instance. countSaves counts SAVESV2 for this type.
     */
    public static WorkoutDatabase getInstanceType6(Context context) {
        if(instance6 == null) instance6 = new WorkoutDatabase(context, 6);
        return instance6;
    }

    public static WorkoutDatabase instance7;

    /**
     * Returns the shared type 7 instance.
     */
    public static WorkoutDatabase getInstanceType7(Context context) {
        if(instance7 == null) instance7 = new WorkoutDatabase(context, 7);
        return instance7;
    }

    public static WorkoutDatabase instance8;

    /**
     * Returns the shared type 8 instance. Its type has no case in the constructor, so it gets a
     * LocalDatabaseHelper through the default branch.
     */
    public static WorkoutDatabase getInstanceType8(Context context) {
        if(instance8 == null) instance8 = new WorkoutDatabase(context, 8);
        return instance8;
    }

    /**
     * Closes the current connection for every type, unlike releaseDatabase, which skips some
     * types. The null check covers an instance that was never opened. Both branches do the same
     * work.
     */
    public final void closeDatabase() {
        switch (this.type) {
            case 3: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            default: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
        }
    }

    /**
     * Opens a writable connection for the program queries and stores it in `db`. Every type takes
     * the same path, so the switch does not change the result.
     */
    public final void openWritableForProgram() {
        SQLiteDatabase database;
        int currentType = this.type;
        SQLiteOpenHelper openHelper = this.helper;
        switch (currentType) {
            default: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 3: {
                database = openHelper.getWritableDatabase();
                break;
            }
        }
        this.db = database;
        return;
    }

    // Types not listed here (3, 4, 8) leave the connection open.
    public final void releaseDatabase() {
        // Types 0, 1, 2, 5, 6 and 7 close the current connection here after each ordinary
        // operation. The program methods call closeDatabase instead, so their connection is closed
        // whatever the type.
        switch (this.type) {
            case 0: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            case 1: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            case 2: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            case 5: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            case 6: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            case 7: {
                SQLiteClosable database = this.db;
                if (database != null) {
                    database.close();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Every branch asks the helper for a writable connection and overwrites `db`. A second call
     * before a release replaces the reference, and only the newest connection is then closed by
     * releaseDatabase.
     */
    public final void openWritableDatabase() {
        SQLiteDatabase database;
        int currentType = this.type;
        SQLiteOpenHelper openHelper = this.helper;
        switch (currentType) {
            default: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 0: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 1: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 2: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 5: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 6: {
                database = openHelper.getWritableDatabase();
                break;
            }
            case 7: {
                database = openHelper.getWritableDatabase();
                break;
            }
        }
        this.db = database;
        return;
    }

    /**
     * Sets NAME on the row whose ID matches. Type 5 targets SAVES and every other type targets
     * SAVESV2. If no row has that ID, nothing changes, and the updated-row count is not returned.
     */
    public final void renameSave(String id, String name) {
        switch (this.type) {
            default: {
                this.openWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", name);
                // The id is bound as a parameter, so it is matched as text against ID and is not
                // spliced into the SQL.
                this.db.update("SAVESV2", contentValues, "ID=?", new String[]{id});
                this.releaseDatabase();
                break;
            }
            case 5: {
                this.openWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", name);
                this.db.update("SAVES", contentValues, "ID=?", new String[]{id});
                this.releaseDatabase();
                break;
            }
        }
    }

    /**
     * Always writes to SAVESV2, whatever the type. ID is written as NULL so the value is not
     * chosen here, and TIME is stored as the given long. The new row's ID is not returned; use
     * getSaves to find it.
     */
    public final void insertSaveV2(String name, String fileId, long time) {
        this.openWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.putNull("ID");
        contentValues.put("NAME", name);
        contentValues.put("FILE_ID", fileId);
        contentValues.put("TIME", Long.valueOf(time));
        this.db.insert("SAVESV2", null, contentValues);
        this.releaseDatabase();
    }

    /**
     * Inserts a timed save into SAVES for any type and returns the new row's ID as a string. The
     * ID is read through getLastInsertId while the connection is still open, because the release
     * that follows can close it and last_insert_rowid only reports inserts made on the current
     * connection.
     */
    public final String insertSave(String name, String muscleGroups, String equipments, String extraEquipments, int activeTime, int restTime, int workoutLength, String displayArray, Boolean showHeaders, int stretchingSelectionType, String stretchingValsArray, String dynamicMuscleGroups, String staticMuscleGroups) {
        ContentValues contentValues = new ContentValues();
        this.openWritableDatabase();
        contentValues.putNull("ID");
        contentValues.put("NAME", name);
        contentValues.put("MUSCLE_GROUPS", muscleGroups);
        contentValues.put("EQUIPMENTS", equipments);
        contentValues.put("EXTRA_EQUIPMENTS", extraEquipments);
        contentValues.put("ACTIVE_TIME", Integer.valueOf(activeTime));
        contentValues.put("REST_TIME", Integer.valueOf(restTime));
        contentValues.put("WORKOUT_LENGTH", Integer.valueOf(workoutLength));
        contentValues.put("DISPLAY_ARRAY", displayArray);
        // The Boolean is bound as 1 or 0 by the platform, and getSaves turns it back into a
        // Boolean by comparing the stored integer with 1.
        contentValues.put("SHOW_HEADERS", showHeaders);
        contentValues.put("STRETCHING_SELECTION_TYPE", Integer.valueOf(stretchingSelectionType));
        contentValues.put("STRETCHING_VALS_ARRAY", stretchingValsArray);
        contentValues.put("DYNAMIC_MUSCLE_GROUPS", dynamicMuscleGroups);
        contentValues.put("STATIC_MUSCLE_GROUPS", staticMuscleGroups);
        this.db.insert("SAVES", null, contentValues);
        String lastId = this.getLastInsertId();
        this.releaseDatabase();
        return lastId;
    }

    /**
     * Like insertSave, but ACTIVE_TIME and REST_TIME are stored as 0 and TYPE as 1, and the
     * per-muscle-group, sets/reps and compound-flag fields are added. getSaves reads TYPE back as
     * saveType, so rows from the two insert methods can be told apart by that column.
     */
    public final String insertSaveWithType(String name, String muscleGroups, String equipments, String extraEquipments, int workoutLength, String displayArray, String workoutTypesArray, int exercisesPerMuscleGroup, String setsRepsArray, Boolean showHeaders, String compoundFlagArray, int stretchingSelectionType, String stretchingValsArray, String dynamicMuscleGroups, String staticMuscleGroups) {
        ContentValues contentValues = new ContentValues();
        this.openWritableDatabase();
        contentValues.putNull("ID");
        contentValues.put("NAME", name);
        contentValues.put("MUSCLE_GROUPS", muscleGroups);
        contentValues.put("EQUIPMENTS", equipments);
        contentValues.put("EXTRA_EQUIPMENTS", extraEquipments);
        contentValues.put("ACTIVE_TIME", 0);
        contentValues.put("REST_TIME", 0);
        contentValues.put("WORKOUT_LENGTH", Integer.valueOf(workoutLength));
        contentValues.put("DISPLAY_ARRAY", displayArray);
        // insertSave never writes TYPE, so only this method sets it to 1.
        contentValues.put("TYPE", 1);
        contentValues.put("WORKOUT_TYPES_ARRAY", workoutTypesArray);
        contentValues.put("EXERCISES_PER_MUSCLE_GROUP", Integer.valueOf(exercisesPerMuscleGroup));
        contentValues.put("SETS_REPS_ARRAY", setsRepsArray);
        contentValues.put("SHOW_HEADERS", showHeaders);
        contentValues.put("COMPOUND_FLAG_ARRAY", compoundFlagArray);
        contentValues.put("STRETCHING_SELECTION_TYPE", Integer.valueOf(stretchingSelectionType));
        contentValues.put("STRETCHING_VALS_ARRAY", stretchingValsArray);
        contentValues.put("DYNAMIC_MUSCLE_GROUPS", dynamicMuscleGroups);
        contentValues.put("STATIC_MUSCLE_GROUPS", staticMuscleGroups);
        this.db.insert("SAVES", null, contentValues);
        // Must run before releaseDatabase for the same reason as in insertSave.
        String lastId = this.getLastInsertId();
        this.releaseDatabase();
        return lastId;
    }

    /**
     * Rewrites the timed-save fields of one SAVES row found by ID. NAME is not touched here;
     * renameSave changes it. If no row matches, nothing changes.
     */
    public final void updateSaveDetails(String id, String muscleGroups, String equipments, String extraEquipments, int activeTime, int restTime, int workoutLength, String displayArray, Boolean showHeaders, int stretchingSelectionType, String stretchingValsArray, String dynamicMuscleGroups, String staticMuscleGroups) {
        this.openWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MUSCLE_GROUPS", muscleGroups);
        contentValues.put("EQUIPMENTS", equipments);
        contentValues.put("EXTRA_EQUIPMENTS", extraEquipments);
        contentValues.put("ACTIVE_TIME", Integer.valueOf(activeTime));
        contentValues.put("REST_TIME", Integer.valueOf(restTime));
        contentValues.put("WORKOUT_LENGTH", Integer.valueOf(workoutLength));
        contentValues.put("DISPLAY_ARRAY", displayArray);
        contentValues.put("SHOW_HEADERS", showHeaders);
        contentValues.put("STRETCHING_SELECTION_TYPE", Integer.valueOf(stretchingSelectionType));
        contentValues.put("STRETCHING_VALS_ARRAY", stretchingValsArray);
        contentValues.put("DYNAMIC_MUSCLE_GROUPS", dynamicMuscleGroups);
        contentValues.put("STATIC_MUSCLE_GROUPS", staticMuscleGroups);
        this.db.update("SAVES", contentValues, "ID=?", new String[]{id});
        this.releaseDatabase();
    }

    /**
     * Updates the same SAVES row as insertSaveWithType would have created. It leaves ACTIVE_TIME,
     * REST_TIME and TYPE as they are and writes the workout-type, sets/reps and compound fields
     * instead.
     */
    public final void updateWorkoutSave(String id, String muscleGroups, String equipments, String extraEquipments, int workoutLength, String displayArray, String workoutTypesArray, int exercisesPerMuscleGroup, String setsRepsArray, Boolean showHeaders, String compoundFlagArray, int stretchingSelectionType, String stretchingValsArray, String dynamicMuscleGroups, String staticMuscleGroups) {
        ContentValues contentValues = new ContentValues();
        this.openWritableDatabase();
        contentValues.put("MUSCLE_GROUPS", muscleGroups);
        contentValues.put("EQUIPMENTS", equipments);
        contentValues.put("EXTRA_EQUIPMENTS", extraEquipments);
        contentValues.put("WORKOUT_LENGTH", Integer.valueOf(workoutLength));
        contentValues.put("DISPLAY_ARRAY", displayArray);
        contentValues.put("WORKOUT_TYPES_ARRAY", workoutTypesArray);
        contentValues.put("EXERCISES_PER_MUSCLE_GROUP", Integer.valueOf(exercisesPerMuscleGroup));
        contentValues.put("SETS_REPS_ARRAY", setsRepsArray);
        contentValues.put("SHOW_HEADERS", showHeaders);
        contentValues.put("COMPOUND_FLAG_ARRAY", compoundFlagArray);
        contentValues.put("STRETCHING_SELECTION_TYPE", Integer.valueOf(stretchingSelectionType));
        contentValues.put("STRETCHING_VALS_ARRAY", stretchingValsArray);
        contentValues.put("DYNAMIC_MUSCLE_GROUPS", dynamicMuscleGroups);
        contentValues.put("STATIC_MUSCLE_GROUPS", staticMuscleGroups);
        this.db.update("SAVES", contentValues, "ID=?", new String[]{id});
        this.releaseDatabase();
    }

    // Expects the database to be open already; does not close it.
    public final String getLastInsertId() {
        String lastId = "";
        // All three branches run the same query. SELECT last_insert_rowid() yields one row, so the
        // loop assigns once, and the rowid comes back as text, for example "12". The empty-string
        // start value is only returned if the cursor has no row.
        switch (this.type) {
            default: {
                Cursor cursor = this.db.rawQuery("SELECT last_insert_rowid()", null);
                if (cursor.moveToFirst()) {
                    do {
                        lastId = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return lastId;
            }
            case 2: {
                Cursor cursor = this.db.rawQuery("SELECT last_insert_rowid()", null);
                if (cursor.moveToFirst()) {
                    do {
                        lastId = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return lastId;
            }
            case 5: {
                Cursor cursor = this.db.rawQuery("SELECT last_insert_rowid()", null);
                if (cursor.moveToFirst()) {
                    do {
                        lastId = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return lastId;
            }
        }
    }

    /**
     * Counts the rows of a table picked by type: 5 counts SAVES, 6 counts SAVESV2, 2 counts
     * MEAL_SAVES, and every other type counts TIMER. COUNT(*) returns one row whose value is read
     * as text and parsed, so a table with three rows gives "3" and then 3. An empty table gives 0.
     */
    public final int countSaves() {
        int result;
        int count = 0;
        switch (this.type) {
            default: {
                this.openWritableDatabase();
                // Reached by types 0, 1, 3, 4, 7 and 8, and by any other value without a case.
                Cursor cursor = this.db.rawQuery("SELECT COUNT(*) AS 'SAVES' FROM TIMER", null);
                if (cursor.moveToFirst()) {
                    do {
                        count = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                result = count;
                break;
            }
            case 5: {
                this.openWritableDatabase();
                Cursor cursor = this.db.rawQuery("SELECT COUNT(*) AS 'SAVES' FROM SAVES", null);
                if (cursor.moveToFirst()) {
                    do {
                        count = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                result = count;
                break;
            }
            case 6: {
                this.openWritableDatabase();
                Cursor cursor = this.db.rawQuery("SELECT COUNT(*) AS 'SAVES' FROM SAVESV2", null);
                if (cursor.moveToFirst()) {
                    do {
                        count = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                result = count;
                break;
            }
            case 2: {
                this.openWritableDatabase();
                Cursor cursor = this.db.rawQuery("SELECT COUNT(*) AS 'SAVES' FROM MEAL_SAVES", null);
                if (cursor.moveToFirst()) {
                    do {
                        count = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                result = count;
            }
        }
        return result;
    }

    /**
     * Removes the row with the given ID from SAVES for type 5 and from SAVESV2 otherwise. An ID
     * that matches nothing deletes nothing.
     */
    public final void deleteSave(String id) {
        switch (this.type) {
            default: {
                this.openWritableDatabase();
                this.db.delete("SAVESV2", "ID=?", new String[]{id});
                this.releaseDatabase();
                break;
            }
            case 5: {
                this.openWritableDatabase();
                this.db.delete("SAVES", "ID=?", new String[]{id});
                this.releaseDatabase();
                break;
            }
        }
    }

    /**
     * Returns the TIMER row with the given ID, or null if none matches. If several rows matched,
     * the last one the cursor visits would win. The nine columns are passed to TimerEntry in
     * SELECT order: strings for ID and NAME, then integers.
     */
    public final TimerEntry getTimer(String id) {
        TimerEntry timerEntry = null;
        this.openWritableDatabase();
        Cursor cursor = this.db.rawQuery("SELECT ID, NAME, TYPE, ACTIVE_TIME, REST_TIME, ROUNDS, TEMPO_FIRST, TEMPO_SECOND, TEMPO_THIRD FROM 'TIMER' WHERE ID=?", new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                timerEntry = new TimerEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.releaseDatabase();
        return timerEntry;
    }

    /**
     * Builds one TimerEntry per TIMER row, sorted by NAME ascending. An empty table gives an empty
     * list, never null.
     */
    public final ArrayList getTimers() {
        ArrayList arrayList = new ArrayList();
        this.openWritableDatabase();
        Cursor cursor = this.db.rawQuery("SELECT ID, NAME, TYPE, ACTIVE_TIME, REST_TIME, ROUNDS, TEMPO_FIRST, TEMPO_SECOND, TEMPO_THIRD FROM 'TIMER' ORDER BY NAME ASC", null);
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new TimerEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.releaseDatabase();
        return arrayList;
    }

    /**
     * Lists MEAL_SAVES sorted by NAME. CARB, PROTEIN and FAT are stored scaled by 1000 and divided
     * back here, so a stored 12500 becomes 12.5. CALORIES is passed through unscaled as an
     * Integer.
     */
    public final ArrayList getMealSaves() {
        ArrayList arrayList = new ArrayList();
        this.openWritableDatabase();
        Cursor cursor = this.db.rawQuery("SELECT ID, NAME, CARB, PROTEIN, FAT, CALORIES FROM 'MEAL_SAVES' ORDER BY NAME ASC", null);
        if (cursor.moveToFirst()) {
            do {
                // The division uses 1000.0 so the result keeps its fraction. For example, 333
                // gives 0.333, where integer division would give 0.
                arrayList.add(new MealSaveEntry(cursor.getString(0), cursor.getString(1), cursor.getDouble(2) / 1000.0, cursor.getDouble(3) / 1000.0, cursor.getDouble(4) / 1000.0, Integer.valueOf(cursor.getInt(5))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.releaseDatabase();
        return arrayList;
    }

    /**
     * Returns the workouts of one program in SEQUENCE_ID order, using the program open/close pair
     * so the connection is closed for every type. The program ID is placed in the SQL text as a
     * quoted literal, so a null argument becomes the text 'null' in the WHERE clause. No matching
     * rows gives an empty list.
     */
    public final ArrayList getProgramWorkouts(Integer programId) {
        this.openWritableForProgram();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = this.db.rawQuery("SELECT ID, NAME, IMAGE, WORKOUT_LENGTH, MUSCLE_GROUPS, TYPE, WORKOUT_TYPES_ARRAY, EXERCISES_PER_MUSCLE_GROUP, SETS_REPS_ARRAY, ACTIVE_TIME, REST_TIME, EQUIPMENTS, EXTRA_EQUIPMENTS, DISPLAY_ARRAY, SHOW_HEADERS, COMPOUND_FLAG_ARRAY FROM 'PROGRAM_WORKOUTS' WHERE PROGRAM_ID='" + programId + "' ORDER BY SEQUENCE_ID ASC", null);
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                String name = cursor.getString(1);
                String image = cursor.getString(2);
                String workoutLength = cursor.getString(3);
                String muscleGroups = cursor.getString(4);
                int workoutType = cursor.getInt(5);
                String workoutTypesArray = cursor.getString(6);
                int exercisesPerMuscleGroup = cursor.getInt(7);
                String setsRepsArray = cursor.getString(8);
                String activeTime = cursor.getString(9);
                String restTime = cursor.getString(10);
                String equipments = cursor.getString(11);
                String extraEquipments = cursor.getString(12);
                String displayArray = cursor.getString(13);
                // Only a stored 1 counts as true. Any other integer, including 0, gives false.
                Boolean showHeaders = cursor.getInt(14) == 1;
                String compoundFlagArray = cursor.getString(15);
                arrayList.add(new ProgramWorkoutEntry(name, image, workoutLength, muscleGroups, workoutType, workoutTypesArray, exercisesPerMuscleGroup, setsRepsArray, activeTime, restTime, equipments, extraEquipments, displayArray, showHeaders, compoundFlagArray));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDatabase();
        return arrayList;
    }

    /**
     * Builds a FoodCategory from the PROGRAMS row whose ID equals programId, or returns null if
     * none matches. The ID is put unquoted into the SQL, so a null argument produces "ID = null",
     * which matches no row in SQLite. EXTRA_EQUIPMENTS is selected, but the constructor does not
     * receive it.
     */
    public final FoodCategory getProgram(Integer programId) {
        this.openWritableForProgram();
        FoodCategory programEntry = null;
        Cursor cursor = this.db.rawQuery("SELECT ID, NAME, IMAGE, EQUIPMENTS, EXTRA_EQUIPMENTS, TYPE, DURATION, GOAL FROM 'PROGRAMS' WHERE ID = " + programId, null);
        if (cursor.moveToFirst()) {
            do {
                Integer id = cursor.getInt(0);
                String name = cursor.getString(1);
                String image = cursor.getString(2);
                String equipments = cursor.getString(3);
                cursor.getString(4);
                Integer programType = cursor.getInt(5);
                Integer duration = cursor.getInt(6);
                String goal = cursor.getString(7);
                programEntry = new FoodCategory(id, name, image, equipments, programType, duration, goal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDatabase();
        return programEntry;
    }

    /**
     * Returns the IMAGE of the matching program, or "" when no row matches. A matching row whose
     * IMAGE is NULL gives null rather than "", because Cursor.getString returns null for SQL NULL.
     */
    public final String getProgramImage(Integer programId) {
        String image;
        this.openWritableForProgram();
        Cursor cursor = this.db.rawQuery("SELECT IMAGE FROM 'PROGRAMS' WHERE ID = " + programId, null);
        if (cursor.moveToFirst()) {
            do {
                image = cursor.getString(0);
            } while (cursor.moveToNext());
        } else {
            image = "";
        }
        cursor.close();
        this.closeDatabase();
        return image;
    }

    /**
     * Reads the settings of one SAVES row for any type. Every column is read as a string, so an
     * ACTIVE_TIME of 30 reaches SaveSettings as "30". The last constructor argument is always 0.
     * Returns null when the ID is not found.
     */
    public final SaveSettings getSaveSettings(String id) {
        SaveSettings saveSettings = null;
        this.openWritableDatabase();
        Cursor cursor = this.db.rawQuery("SELECT ACTIVE_TIME, REST_TIME, EQUIPMENTS, EXTRA_EQUIPMENTS, DISPLAY_ARRAY FROM 'SAVES' WHERE ID=?", new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                saveSettings = new SaveSettings(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), 0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.releaseDatabase();
        return saveSettings;
    }

    /**
     * Finds a WORKOUTLOG row by SESSION_ID and keeps only its session ID and START_TIME. The query
     * has no ORDER BY, so if several rows share a session ID, which one is kept depends on the
     * cursor's order. Returns null when nothing matches.
     */
    public final TimestampedValue getWorkoutLog(String sessionId) {
        TimestampedValue timestampedValue = null;
        this.openWritableDatabase();
        Cursor cursor = this.db.rawQuery("SELECT SAVE_ID, SESSION_ID, TYPE, START_TIME, END_TIME FROM 'WORKOUTLOG' WHERE SESSION_ID=?", new String[]{sessionId});
        if (cursor.moveToFirst()) {
            do {
                cursor.getInt(0);
                String loggedSessionId = cursor.getString(1);
                cursor.getInt(2);
                long startTime = cursor.getLong(3);
                cursor.getLong(4);
                timestampedValue = new TimestampedValue(loggedSessionId, startTime);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.releaseDatabase();
        return timestampedValue;
    }

    /**
     * Appends one WORKOUTLOG row with ID left NULL and both times stored as longs. No ID is
     * returned, and getWorkoutLog later finds the row by SESSION_ID.
     */
    public final void insertWorkoutLog(int saveId, String sessionId, int logType, long startTime, long endTime) {
        ContentValues contentValues = new ContentValues();
        this.openWritableDatabase();
        contentValues.putNull("ID");
        contentValues.put("SAVE_ID", Integer.valueOf(saveId));
        contentValues.put("SESSION_ID", sessionId);
        contentValues.put("TYPE", Integer.valueOf(logType));
        contentValues.put("START_TIME", startTime);
        contentValues.put("END_TIME", endTime);
        this.db.insert("WORKOUTLOG", null, contentValues);
        this.releaseDatabase();
    }

    /**
     * The list element type depends on the type. Type 5 yields SavedWorkout rows from SAVES; every
     * other type yields CustomItem rows from SAVESV2. Callers must cast accordingly.
     */
    public final ArrayList getSaves() {
        // Both branches sort by NAME ascending and return an empty list for an empty table.
        switch (this.type) {
            case 5: {
                ArrayList arrayList = new ArrayList();
                this.openWritableDatabase();
                Cursor cursor = this.db.rawQuery("SELECT ID, NAME, WORKOUT_LENGTH, MUSCLE_GROUPS, TYPE, WORKOUT_TYPES_ARRAY, EXERCISES_PER_MUSCLE_GROUP, SETS_REPS_ARRAY, SHOW_HEADERS, COMPOUND_FLAG_ARRAY, STRETCHING_SELECTION_TYPE, STRETCHING_VALS_ARRAY, DYNAMIC_MUSCLE_GROUPS, STATIC_MUSCLE_GROUPS FROM 'SAVES' ORDER BY NAME ASC", null);
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(0);
                        String name = cursor.getString(1);
                        String workoutLength = cursor.getString(2);
                        String muscleGroups = cursor.getString(3);
                        int saveType = cursor.getInt(4);
                        String workoutTypesArray = cursor.getString(5);
                        int exercisesPerMuscleGroup = cursor.getInt(6);
                        String setsRepsArray = cursor.getString(7);
                        // Reverses the Boolean binding used by the insert and update methods: 1
                        // gives true, and anything else gives false.
                        Boolean showHeaders = cursor.getInt(8) == 1;
                        String compoundFlagArray = cursor.getString(9);
                        int stretchingSelectionType = cursor.getInt(10);
                        String stretchingValsArray = cursor.getString(11);
                        String dynamicMuscleGroups = cursor.getString(12);
                        String staticMuscleGroups = cursor.getString(13);
                        arrayList.add(new SavedWorkout(id, name, workoutLength, muscleGroups, saveType, workoutTypesArray, exercisesPerMuscleGroup, setsRepsArray, showHeaders, compoundFlagArray, stretchingSelectionType, stretchingValsArray, dynamicMuscleGroups, staticMuscleGroups));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                return arrayList;
            }
            default: {
                ArrayList arrayList = new ArrayList();
                this.openWritableDatabase();
                // Reads TIME along with the other columns, but CustomItem is built from ID, NAME
                // and FILE_ID only.
                Cursor cursor = this.db.rawQuery("SELECT ID, NAME, FILE_ID, TIME FROM 'SAVESV2' ORDER BY NAME ASC", null);
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(0);
                        String name = cursor.getString(1);
                        String fileId = cursor.getString(2);
                        cursor.getLong(3);
                        arrayList.add(new CustomItem(id, name, fileId));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                this.releaseDatabase();
                return arrayList;
            }
        }
    }
}
