package com.cytanor.exerprise;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The bundled read-only database: EXERCISE, MEALS, PROGRAMS and PROGRAM_WORKOUTS. On first open
 * the SQL text asset is run into the database file; a statement ends with a line ending in ";".
 * Raise VERSION when the asset changes, so the tables are built again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String ASSET = "bundled.sql";
    public static final int VERSION = 2;
    public static DatabaseHelper instance;
    public final Context context;
    public SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, "bundled.sqlite", null, VERSION);
        this.context = context;
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new DatabaseHelper(context);
        return instance;
    }

    public final SQLiteDatabase getDatabase() {
        return getReadableDatabase();
    }

    public final void open() {
        db = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            StringBuilder statement = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    database.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new SQLiteAssetHelper$SQLiteAssetException("Missing " + ASSET + " in assets: " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (String table : new String[]{"EXERCISE", "MEALS", "PROGRAMS", "PROGRAM_WORKOUTS"}) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(database);
    }
}
