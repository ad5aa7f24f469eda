/*
 * Opens the app's bundled SQLite database through DatabaseHelper before each test and runs queries
 * shaped like the ones its callers build. The assertions check minimum row counts, consistency
 * between related columns and tables, and that every thumbnail, raw video and program JSON asset
 * named in the data exists. column collects the first column of any query, and exerciseQuery
 * rebuilds the exercise filter string. All tests read the shared db field that open() sets. A
 * missing asset makes AssetManager.open throw, which fails the test without an explicit assertion.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled database answers each kind of query its callers make, with the SQL they build
 * (ExerciseDatabase, MealDatabase, ProgramListFragment, WorkoutDatabase types 3/4).
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {
    /**
     * BODYWEIGHT_GROUPS is taken from this list by index, so reordering or inserting entries
     * changes which groups get bodyweight exercises added.
     */
    static final List<String> GROUPS = Arrays.asList("Chest", "Back", "Traps", "Shoulders", "Triceps", "Biceps", "Forearms",
            "Legs", "Calves", "Glutes/Hips", "Lower Abs", "Middle Abs", "Upper Abs", "Obliques", "Cardio");
    /**
     * Indexes 9 to 14 are "Glutes/Hips" through "Cardio", six groups; subList is a view over
     * GROUPS.
     */
    static final List<String> BODYWEIGHT_GROUPS = GROUPS.subList(9, 15);
    /**
     * Quoted and comma-separated so it drops straight into an SQL IN (...) list; the per-equipment
     * loop strips the quotes and splits it back into its eight names.
     */
    static final String ALL_EQUIPMENT = "'Bodyweight','Dumbbell','Barbell','Resistance Band','Kettlebell','Cable','Medicine Ball','Machine'";
    Context context;
    SQLiteDatabase db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // Each test gets the database from DatabaseHelper.getDatabase() using the Robolectric
        // application context.
        db = new DatabaseHelper(context).getDatabase();
    }

    /**
     * Runs sql with positional args and returns column 0 of each row as a string, in cursor order;
     * a query with no rows gives an empty list, and try-with-resources closes the cursor even if
     * reading throws.
     */
    List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    /**
     * Values are concatenated into the SQL, not bound, and a null premium drops the PREMIUM clause
     * entirely. EXTRA_EQUIPMENT IN () is an empty list, so only rows with NULL extra equipment
     * match unless a caller rewrites "IN ()".
     */
    String exerciseQuery(String group, String equipment, String premium, String type) {
        // For example, "Cardio" with "'Dumbbell'" becomes "'Dumbbell','Bodyweight'"; the contains
        // check keeps ALL_EQUIPMENT, which already lists Bodyweight, from getting it twice.
        if (BODYWEIGHT_GROUPS.contains(group) && !equipment.contains("Bodyweight")) equipment += ",'Bodyweight'";
        return "SELECT IMAGE, NAME, EQUIPMENT, MIRROR, PREMIUM FROM 'EXERCISE' WHERE MUSCLE_GROUP='" + group + "' AND "
                + (premium == null ? "" : "PREMIUM='" + premium + "' AND ") + "TYPE='" + type + "' AND EQUIPMENT IN (" + equipment
                + ") AND (EXTRA_EQUIPMENT IN () OR EXTRA_EQUIPMENT IS NULL) ORDER BY NAME ASC";
    }

    /** The generator's per-group queries find free exercises for every group, with each equipment alone. */
    @Test
    public void everyGroupHasExercisesForEachEquipment() {
        for (String group : GROUPS) {
            // Each group needs two free bodyweight exercises, one premium exercise with any
            // equipment, and one dumbbell exercise whatever its premium flag.
            assertTrue(group, column(exerciseQuery(group, "'Bodyweight'", "FALSE", "0")).size() >= 2);
            assertTrue(group, column(exerciseQuery(group, ALL_EQUIPMENT, "TRUE", "0")).size() >= 1);
            assertTrue(group, column(exerciseQuery(group, "'Dumbbell'", null, "0")).size() >= 1);
            // COUNT returns a single row whose text is parsed below; TIMEONLY='FALSE' limits the
            // count to exercises that can be done as sets.
            String sets = "SELECT COUNT(IMAGE) AS 'Exercises' FROM 'EXERCISE' WHERE MUSCLE_GROUP='" + group
                    + "' AND TIMEONLY='FALSE' AND TYPE='0' AND EQUIPMENT IN ('Bodyweight','Dumbbell') AND (EXTRA_EQUIPMENT IN () OR EXTRA_EQUIPMENT IS NULL)";
            assertTrue(group, Integer.parseInt(column(sets).get(0)) >= 2);
            // Any exercise that needs some equipment counts here, premium or not.
            String gym = "SELECT IMAGE FROM 'EXERCISE' WHERE MUSCLE_GROUP='" + group + "' AND EQUIPMENT NOT IN ('Bodyweight') ORDER BY NAME ASC";
            assertTrue(group, column(gym).size() >= 1);
        }
        for (String equipment : ALL_EQUIPMENT.replace("'", "").split(",")) {
            // Each equipment name is bound as a parameter, and at least three exercises must use
            // it.
            assertTrue(equipment, column("SELECT IMAGE FROM 'EXERCISE' WHERE EQUIPMENT=?", equipment).size() >= 3);
        }
        // Putting 'Flat Bench' into the extra-equipment list must admit strictly more chest
        // dumbbell exercises, which proves that some rows carry that extra equipment.
        assertTrue(column(exerciseQuery("Chest", "'Dumbbell'", null, "0").replace("IN ()", "IN ('Flat Bench')")).size()
                > column(exerciseQuery("Chest", "'Dumbbell'", null, "0")).size());
        assertTrue(column("SELECT IMAGE FROM 'EXERCISE' WHERE MIRROR='TRUE'").size() >= 10);
    }

    /** Warm-up (TYPE 1) and cool-down (TYPE 2) stretches exist for each stretching group the main screen offers. */
    @Test
    public void stretchesForEachStretchingGroup() {
        // None of these names is in BODYWEIGHT_GROUPS, so the equipment stays 'Bodyweight' alone;
        // cool-downs are checked only for the two body halves.
        for (String group : Arrays.asList("Upper Body", "Lower Body", "Low Impact Cardio")) {
            assertTrue(group, column(exerciseQuery(group, "'Bodyweight'", null, "1")).size() >= 3);
        }
        for (String group : Arrays.asList("Upper Body", "Lower Body")) {
            assertTrue(group, column(exerciseQuery(group, "'Bodyweight'", null, "2")).size() >= 3);
        }
    }

    /** Each exercise id is numeric, unique, and has its thumbnail asset and raw video. */
    @Test
    public void exerciseIdsHaveThumbnailAndVideo() throws Exception {
        List<String> images = column("SELECT IMAGE FROM 'EXERCISE'");
        // If the distinct count equals the full count, no IMAGE id appears twice.
        assertEquals(images.size(), column("SELECT DISTINCT IMAGE FROM 'EXERCISE'").size());
        for (String image : images) {
            // Throws NumberFormatException, failing the test, if an id is not numeric.
            Integer.parseInt(image);
            // Opened only to prove the asset exists, then closed at once.
            context.getAssets().open("Thumbs/" + image + ".jpg").close();
            // getIdentifier returns 0 when no raw resource named vid<id> exists; the id is the
            // failure message.
            assertNotEquals(image, 0, context.getResources().getIdentifier("vid" + image, "raw", context.getPackageName()));
        }
    }

    /** MealDatabase's category query finds meals of each type, with details and a thumbnail. */
    @Test
    public void mealsForEachCategory() throws Exception {
        // Meal types 0, 1 and 2 each need at least four meals.
        for (int type = 0; type < 3; type++) {
            try (Cursor c = db.rawQuery("SELECT ID, NAME, IMAGE, CARBS, PROTEINS, FATS, CALORIES FROM 'MEALS' WHERE TYPE='" + type + "' ORDER BY NAME ASC", null)) {
                assertTrue(c.getCount() >= 4);
                while (c.moveToNext()) {
                    // The macro columns are divided by 1000 before the 4/4/9 kcal factors; for
                    // example, 40000 carbs, 20000 protein and 10000 fat give 240 + 90 = 330, which
                    // must be within 1 of CALORIES.
                    double kcal = 4 * (c.getInt(3) + c.getInt(4)) / 1000.0 + 9 * c.getInt(5) / 1000.0;
                    assertEquals(kcal, c.getInt(6), 1.0);
                    context.getAssets().open("MealThumbs/" + c.getString(2) + ".jpg").close();
                }
            }
        }
        // The detail query for ID 1 must return a row whose DIRECTIONS (index 12) spans several
        // lines.
        try (Cursor c = db.rawQuery("SELECT NAME, IMAGE, CARBS, PROTEINS, FATS, CALORIES, TYPE, PREP_TIME, COOKING_TIME, SERVINGS, SERVING_UNIT, INGREDIENTS, DIRECTIONS, SOURCE FROM 'MEALS' WHERE ID=?", new String[]{"1"})) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(12).split("\n").length > 1);
        }
    }

    /** The program list holds a daily, a daily-JSON and a weekly program, and each one's workouts name known exercises. */
    @Test
    public void programsOfEachTypeHaveWorkouts() throws Exception {
        // Every exercise id that programs refer to must be in this list.
        List<String> known = column("SELECT IMAGE FROM 'EXERCISE'");
        List<Integer> types = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT ID, NAME, IMAGE, EQUIPMENTS, EXTRA_EQUIPMENTS, TYPE, DURATION, GOAL FROM 'PROGRAMS'", null)) {
            while (c.moveToNext()) {
                int id = c.getInt(0), type = c.getInt(5);
                String image = c.getString(2);
                types.add(type);
                context.getAssets().open("ProgThumbs/" + image + ".jpg").close();
                // The EQUIPMENTS column holds one label from this set of six, where "Gym" is not
                // an exercise equipment.
                assertTrue(Arrays.asList("Bodyweight", "Dumbbell", "Kettlebell", "Resistance Band", "Barbell", "Gym").contains(c.getString(3)));
                if (type == 1) {
                    // Type 1 programs keep their workouts as rows, concatenated by program id and
                    // ordered by SEQUENCE_ID; the other types read a JSON asset named after the
                    // program image.
                    try (Cursor w = db.rawQuery("SELECT ID, NAME, IMAGE, WORKOUT_LENGTH, MUSCLE_GROUPS, TYPE, WORKOUT_TYPES_ARRAY, EXERCISES_PER_MUSCLE_GROUP, SETS_REPS_ARRAY, ACTIVE_TIME, REST_TIME, EQUIPMENTS, EXTRA_EQUIPMENTS, DISPLAY_ARRAY, SHOW_HEADERS, COMPOUND_FLAG_ARRAY FROM 'PROGRAM_WORKOUTS' WHERE PROGRAM_ID='" + id + "' ORDER BY SEQUENCE_ID ASC", null)) {
                        // DURATION (index 6) must equal the number of workout rows.
                        assertEquals(c.getInt(6), w.getCount());
                        while (w.moveToNext()) {
                            // DISPLAY_ARRAY is a JSON array with one array of exercise ids per
                            // group, so its length must match MUSCLE_GROUPS.
                            JSONArray groups = new JSONArray(w.getString(13));
                            assertEquals(new JSONArray(w.getString(4)).length(), groups.length());
                            for (int g = 0; g < groups.length(); g++)
                                for (int e = 0; e < groups.getJSONArray(g).length(); e++) assertTrue(known.contains(groups.getJSONArray(g).getString(e)));
                            context.getAssets().open("ProgWorkThumbs/" + w.getString(2) + ".jpg").close();
                        }
                    }
                } else {
                    JSONArray p;
                    try (InputStream in = context.getAssets().open("Programs/" + image + ".json")) {
                        // The "\\A" delimiter makes Scanner return the whole stream as one token,
                        // parsed as an object whose "p" array lists the program's entries.
                        p = new JSONObject(new Scanner(in).useDelimiter("\\A").next()).getJSONArray("p");
                    }
                    for (int i = 0; i < p.length(); i++) {
                        // A type 2 entry is itself a day, so it is wrapped in a one-element array;
                        // a type 3 entry holds its days under "d". Each day lists blocks under
                        // "w", each block lists exercises under "e", and each exercise gives its
                        // id under "i".
                        JSONArray days = type == 2 ? new JSONArray().put(p.getJSONObject(i)) : p.getJSONObject(i).getJSONArray("d");
                        for (int d = 0; d < days.length(); d++) {
                            JSONArray blocks = days.getJSONObject(d).getJSONArray("w");
                            for (int b = 0; b < blocks.length(); b++) {
                                JSONArray e = blocks.getJSONObject(b).getJSONArray("e");
                                for (int x = 0; x < e.length(); x++) assertTrue(known.contains(e.getJSONObject(x).getString("i")));
                            }
                        }
                    }
                    // For JSON programs, DURATION counts the entries in "p".
                    assertEquals(c.getInt(6), p.length());
                }
            }
        }
        // Each of the types 1, 2 and 3 must appear at least once among the programs.
        assertTrue(types.containsAll(Arrays.asList(1, 2, 3)));
    }
}
