/*
 * Reads meals from a SQLite MEALS table through DatabaseHelper and turns the rows into Integer
 * ids, FoodItem2 list entries or a single MealDetail. Each query method gets the shared instance,
 * opens its database with openDatabase, runs one raw query, closes the cursor and then closes the
 * database, so each call opens the database again. Carbs, proteins and fats are stored scaled by
 * 1000 and divided back on read, while calories are read as stored.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class MealDatabase {
    public final Context context;
    public SQLiteDatabase database;
    public final DatabaseHelper helper;
    /**
     * Created lazily by getInstance; it holds the context from the first call that creates it.
     */
    public static MealDatabase instance;
    public MealDatabase(Context context) {
        helper=new DatabaseHelper(context);
        this.context=context;
    }

    //get a static instance of the meal database
    public static MealDatabase getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if(instance==null) instance=new MealDatabase(context);
            return instance;
    }

    //get meal IDs by meal type
    public final ArrayList getMealIdsByType(int mealType){
        ArrayList<Integer> mealIds=new ArrayList<Integer>();
        MealDatabase db=getInstance(context);
        db.openDatabase();
        // Matches rows whose TYPE equals mealType, written as a quoted literal; no matching rows
        // gives an empty list.
        String selectQuery = "SELECT ID, CALORIES FROM 'MEALS' WHERE TYPE="+"'"+mealType+"'";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mealIds.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db.database!=null) db.database.close();
        return mealIds;
    }
    public final MealDetail getMealById(String mealId){
        MealDatabase db=getInstance(context);
        db.openDatabase();
        // Stays null if no row has this id; if several rows match, the last one wins because each
        // pass through the loop overwrites it.
        MealDetail mealDetail=null;
        String selectQuery = "SELECT NAME, IMAGE, CARBS, PROTEINS, FATS, CALORIES, TYPE, PREP_TIME, COOKING_TIME, SERVINGS, SERVING_UNIT, INGREDIENTS, DIRECTIONS, SOURCE FROM 'MEALS' WHERE ID=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(mealId)});
        if (cursor.moveToFirst()) {
            do {
                // TYPE is read but not passed on
                cursor.getInt(6);
                // A stored CARBS value of 12500 becomes 12.5 here; CALORIES is passed as a double
                // with no scaling.
                mealDetail=new MealDetail(cursor.getString(0), cursor.getString(1),
                        cursor.getDouble(2) / 1000.0, cursor.getDouble(3) / 1000.0,
                        cursor.getDouble(4) / 1000.0, cursor.getDouble(5),
                        cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getString(10), cursor.getString(11),
                        cursor.getString(12), cursor.getString(13));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db.database!=null) db.database.close();
        return mealDetail;
    }
    //get meals by meal type
    public final ArrayList getMealsByType(int mealType){
        ArrayList<FoodItem2> meals=new ArrayList<FoodItem2>();
        MealDatabase db=getInstance(context);
        db.openDatabase();
        String selectQuery = "SELECT ID, NAME, IMAGE, CARBS, PROTEINS, FATS, CALORIES"+
                " FROM 'MEALS'" +
                " WHERE TYPE="+"'"+mealType+"'" +
                " ORDER BY NAME ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                meals.add(new FoodItem2(/*id=*/cursor.getInt(0), /*name=*/cursor.getString(1),
                        /*image=*/cursor.getString(2), /*carbs=*/(cursor.getDouble(3) / 1000.0),
                        /*proteins=*/(cursor.getDouble(4) / 1000.0), /*fats=*/(cursor.getDouble(5) / 1000.0),
                        /*calories=*/cursor.getInt(6)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db.database!=null) db.database.close();
        return meals;
    }
    /**
     * Must run before the query methods touch database; it replaces the field with whatever
     * DatabaseHelper.getDatabase returns.
     */
    public final void openDatabase(){
        database=helper.getDatabase();
    }
}
