/*
 * Reads an SQLite table named EXERCISE and turns its rows into image-path lists, name and
 * muscle-group lookups, per-group counts, and lists of SummaryExercise or ExerciseInfo objects. A
 * shared instance from getInstance holds a DatabaseHelper. Most public methods open the database
 * through openDatabase, build SELECT text by string concatenation, run it with rawQuery, read the
 * cursor row by row, close the cursor and then close the database. queryExercises,
 * queryExercisesForGroup and getExerciseItemsByGroupOrType neither open nor close, so they need a
 * database that the caller has already opened; getShuffledExercisesForGroups and
 * getAllExercisesForGroups open it around their queryExercises calls. Most filters follow one
 * scheme: equipment and gym lists become quoted, comma-joined SQL IN lists. Groups in
 * bodyweightGroups get 'Bodyweight' added to the equipment list, and optional TIMEONLY, TYPE,
 * PREMIUM and excluded-image conditions narrow the rows further.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the shared instance, a DatabaseHelper, and the column-name constants that every query is
 * assembled from; the database field stays null until openDatabase runs.
 */
public final class ExerciseDatabase {
    /**
     * Set lazily by getInstance and shared by every caller afterwards.
     */
    public static ExerciseDatabase instance;
    /**
     * Replaced on every openDatabase call; every rawQuery in this class reads this field directly,
     * not a local handle. close does not reset it.
     */
    public SQLiteDatabase database;
    public final int modeBasic = 1;
    public final int modeExtra = 2;
    /**
     * Column names are spliced unquoted into query text, so changing one of these strings changes
     * every query built from it.
     */
    public final String nameColumn = "NAME";
    public final String equipmentColumn = "EQUIPMENT";
    public final String extraEquipmentColumn = "EXTRA_EQUIPMENT";
    public final String muscleGroupColumn = "MUSCLE_GROUP";
    public final String mirrorColumn = "MIRROR";
    public final String imageColumn = "IMAGE";
    public final String premiumColumn = "PREMIUM";
    public final String timeOnlyColumn = "TIMEONLY";
    public final String typeColumn = "TYPE";
    /**
     * Fifteen group names in a fixed order.
     */
    public final ArrayList muscleGroups = new ArrayList<>(Arrays.asList(new String[]{"Chest", "Back", "Traps", "Shoulders", "Triceps", "Biceps", "Forearms", "Legs", "Calves", "Glutes/Hips", "Lower Abs", "Middle Abs", "Upper Abs", "Obliques", "Cardio"}));
    // Groups that may always fall back to bodyweight exercises
    public final ArrayList bodyweightGroups = new ArrayList<>(Arrays.asList(new String[]{"Glutes/Hips", "Lower Abs", "Middle Abs", "Upper Abs", "Obliques", "Cardio"}));
    /**
     * Mode values read by queryExercises and queryExercisesForGroup: modeFree adds
     * PREMIUM='FALSE', modePremium adds PREMIUM='TRUE', and any other value, including modeAll,
     * applies no premium condition.
     */
    public final int modeAll = 1;
    public final int modeFree = 2;
    public final int modePremium = 3;
    /**
     * Supplies the SQLiteDatabase handle each time openDatabase is called.
     */
    public final DatabaseHelper dbHelper;
    public final Context context;

    /**
     * Only creates the helper; no database is opened here, so database is null until openDatabase
     * runs.
     */
    public ExerciseDatabase(Context context) {
        List list = AppConstants.muscleGroupNames;
        this.dbHelper = new DatabaseHelper(context);
        this.context = context;
    }

    /**
     * Only the first call's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static ExerciseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ExerciseDatabase(context);
        }
        return instance;
    }

    /**
     * SQLiteClosable.close releases a reference on the database object. If openDatabase never ran,
     * the field is null and nothing happens.
     */
    public final void close() {
        SQLiteClosable closable = this.database;
        if (closable != null) {
            closable.close();
        }
    }

    /**
     * Takes a list of lists of image paths, one inner list per group, and returns the same shape
     * with one SummaryExercise per path. Each path runs its own SELECT on an exact IMAGE match.
     * For example, [[a, b], [c]] yields [[exercise for a, exercise for b], [exercise for c]]. A
     * path with no matching row produces a null in its slot, and if several rows match, the last
     * row read wins.
     */
    public final ArrayList loadExercisesByNames(ArrayList exerciseNames) {
        ArrayList result = new ArrayList<>();
        // Opens through the shared instance, while the queries below read this.database.
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < exerciseNames.size(); i++) {
            ArrayList groupExercises = new ArrayList<>();
            for (int j = 0; j < ((ArrayList) exerciseNames.get(i)).size(); j++) {
                String image = (String) ((ArrayList) exerciseNames.get(i)).get(j);
                StringBuilder sb = new StringBuilder("SELECT ");
                sb.append(this.nameColumn);
                sb.append(", ");
                sb.append(this.imageColumn);
                sb.append(", ");
                sb.append(this.equipmentColumn);
                sb.append(", ");
                sb.append(this.muscleGroupColumn);
                sb.append(", ");
                sb.append(this.mirrorColumn);
                sb.append(", ");
                sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.imageColumn).append("='");
                // The path is placed between single quotes exactly as given, so the WHERE clause
                // compares IMAGE to the raw path text.
                String query = sb.append(image).append("'").toString();
                SQLiteDatabase database = this.database;
                // Reset for each path so that a path with no row adds null rather than repeating
                // the previous path's exercise.
                SummaryExercise summaryExercise = null;
                Cursor cursor = database.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(0);
                        String img = cursor.getString(1);
                        String equipment = cursor.getString(2);
                        String group = cursor.getString(3);
                        // MIRROR and PREMIUM are read as text; Boolean.parseBoolean returns true
                        // only for "true" in any letter case, so "TRUE" gives true and NULL or any
                        // other text gives false.
                        boolean mirror = Boolean.parseBoolean(cursor.getString(4));
                        boolean premium = Boolean.parseBoolean(cursor.getString(5));
                        List list = AppConstants.muscleGroupNames;
                        // The muscle group stored here is read from the row, unlike the
                        // group-based methods, which store the requested group name.
                        summaryExercise = new SummaryExercise(name, img, equipment, group, mirror, premium, 0, 0, 0, 30, 0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                groupExercises.add(summaryExercise);
            }
            result.add(groupExercises);
        }
        // The database is closed once, after every group and path has been queried.
        exerciseDatabase.close();
        return result;
    }

    /**
     * Turns a position in AppConstants.muscleGroupNames into a group name and returns every image
     * path of that group in random order. A position outside the list throws
     * IndexOutOfBoundsException before the database is opened.
     */
    public final ArrayList getExerciseNamesForGroup(int dataPosition) {
        String group = (String) AppConstants.muscleGroupNames.get(dataPosition);
        ArrayList result = new ArrayList<>();
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = "SELECT " + this.imageColumn + " FROM 'EXERCISE' WHERE " + this.muscleGroupColumn + "='" + group + "' ORDER BY NAME ASC";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The shuffle runs after all rows are collected, so the alphabetical order from ORDER BY
        // does not survive in the result.
        Collections.shuffle(result);
        exerciseDatabase.close();
        return result;
    }

    /**
     * For each name in currentGroupNames, returns a list of SummaryExercise rows that meet all of
     * these conditions: TYPE '0', equipment in equipmentList, extra equipment in gymList or NULL,
     * and image not among those already held in allExerciseItems. isWorkoutAll adds a
     * TIMEONLY='FALSE' condition. The result has one inner list per group, in the same order as
     * currentGroupNames, each sorted by name.
     */
    public final ArrayList getExercisesForGroups(ArrayList allExerciseItems, ArrayList currentGroupNames, ArrayList equipmentList, ArrayList gymList, boolean isWorkoutAll, boolean onlyReloadEquipment) {
        ArrayList result = new ArrayList<>();
        StringBuilder equipmentBuilder = new StringBuilder();
        StringBuilder gymBuilder = new StringBuilder();
        // Builds a quoted IN list, e.g. ["Dumbbell", "Barbell"] becomes 'Dumbbell','Barbell'. It
        // is built once and reused for every group.
        for (int i = 0; i < equipmentList.size(); i++) {
            equipmentBuilder.append("'");
            equipmentBuilder.append((String) equipmentList.get(i));
            equipmentBuilder.append("'");
            if (i < equipmentList.size() - 1) {
                equipmentBuilder.append(",");
            }
        }
        // When gymList is null or empty, the IN list stays empty. SQLite treats IN () as false, so
        // only rows whose EXTRA_EQUIPMENT is NULL pass.
        if (gymList != null) {
            for (int i = 0; i < gymList.size(); i++) {
                gymBuilder.append("'");
                gymBuilder.append((String) gymList.get(i));
                gymBuilder.append("'");
                if (i < gymList.size() - 1) {
                    gymBuilder.append(",");
                }
            }
        }
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < currentGroupNames.size(); i++) {
            StringBuilder excludedBuilder = new StringBuilder();
            // With onlyReloadEquipment, group i excludes the images currently in its own inner
            // list, so allExerciseItems must have at least as many inner lists as there are
            // groups. Otherwise every group excludes the images of allExerciseItems.get(0), which
            // must exist.
            if (onlyReloadEquipment) {
                for (int j = 0; j < ((ArrayList) allExerciseItems.get(i)).size(); j++) {
                    excludedBuilder.append("'");
                    excludedBuilder.append(((SummaryExercise) ((ArrayList) allExerciseItems.get(i)).get(j)).getImg());
                    excludedBuilder.append("'");
                    if (j < ((ArrayList) allExerciseItems.get(i)).size() - 1) {
                        excludedBuilder.append(",");
                    }
                }
            } else {
                for (int j = 0; j < ((ArrayList) allExerciseItems.get(0)).size(); j++) {
                    excludedBuilder.append("'");
                    excludedBuilder.append(((SummaryExercise) ((ArrayList) allExerciseItems.get(0)).get(j)).getImg());
                    excludedBuilder.append("'");
                    if (j < ((ArrayList) allExerciseItems.get(0)).size() - 1) {
                        excludedBuilder.append(",");
                    }
                }
            }
            String group = (String) currentGroupNames.get(i);
            String equipment = equipmentBuilder.toString();
            String gym = gymBuilder.toString();
            // When the exclusion list is empty, IMAGE NOT IN () is true for every row, so nothing
            // is excluded.
            String excluded = excludedBuilder.toString();
            ArrayList groupExercises = new ArrayList<>();
            // contains is a substring test on the joined text, so any entry containing
            // "Bodyweight" prevents the addition. Example: for "Obliques", 'Dumbbell' becomes
            // 'Dumbbell','Bodyweight'; for "Chest" it stays 'Dumbbell'.
            if (this.bodyweightGroups.contains(group) && !equipment.contains("Bodyweight")) {
                equipment = equipment.concat(",'Bodyweight'");
            }
            String query;
            // The two queries differ only in the TIMEONLY='FALSE' condition; both select the same
            // five columns in the same order that the cursor reads below.
            if (isWorkoutAll) {
                StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb.append(group);
                sb.append("' AND ");
                sb.append(this.timeOnlyColumn).append("='FALSE' AND ").append(this.typeColumn).append("='0' AND ");
                sb.append(this.equipmentColumn).append(" IN (").append(equipment).append(") AND (");
                sb.append(this.extraEquipmentColumn).append(" IN (").append(gym).append(") OR ");
                sb.append(this.extraEquipmentColumn).append(" IS NULL) AND ").append(this.imageColumn).append(" NOT IN (");
                query = sb.append(excluded).append(") ORDER BY NAME ASC").toString();
            } else {
                StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb.append(group).append("' AND ").append(this.typeColumn).append("='0' AND ");
                sb.append(this.equipmentColumn).append(" IN (").append(equipment).append(") AND (");
                sb.append(this.extraEquipmentColumn).append(" IN (").append(gym).append(") OR ");
                sb.append(this.extraEquipmentColumn).append(" IS NULL) AND ").append(this.imageColumn).append(" NOT IN (");
                query = sb.append(excluded).append(") ORDER BY NAME ASC").toString();
            }
            // One query per group against the database opened before the loop.
            Cursor cursor = this.database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    String img = cursor.getString(1);
                    String equipmentName = cursor.getString(2);
                    boolean mirror = Boolean.parseBoolean(cursor.getString(3));
                    boolean premium = Boolean.parseBoolean(cursor.getString(4));
                    List list = AppConstants.muscleGroupNames;
                    // The group stored is the requested name, and the trailing constructor
                    // arguments are the same constants used elsewhere in this class.
                    groupExercises.add(new SummaryExercise(name, img, equipmentName, group, mirror, premium, 0, 0, 0, 30, 0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            result.add(groupExercises);
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * Returns shuffled image paths for one group limited to a single equipment choice. Unless the
     * choice contains "Bodyweight", shuffled bodyweight paths for the same group are appended. For
     * example, "Dumbbell" on a non-gym choice gives the dumbbell exercises with no extra
     * equipment, in random order, followed by the bodyweight ones in random order.
     */
    public final ArrayList getExercisesForGroupWithEquipment(int dataPosition, String equipmentSelection) {
        String group = (String) AppConstants.muscleGroupNames.get(dataPosition);
        ArrayList result = new ArrayList<>();
        String equipmentSelectionIn = "'" + equipmentSelection + "'";
        // Case-insensitive substring check, so any selection whose text includes "gym" in any
        // letter case takes the gym branch.
        boolean isGym = equipmentSelection.toLowerCase().contains("gym");
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(this.imageColumn);
        sb.append(" FROM 'EXERCISE' WHERE ");
        sb.append(this.muscleGroupColumn).append("='").append(group).append("' AND ");
        sb.append(this.equipmentColumn).append(" IN (").append(equipmentSelectionIn).append(") AND (");
        // Non-gym query: EQUIPMENT must equal the selection and EXTRA_EQUIPMENT must be an empty
        // string or NULL.
        String query = sb.append(this.extraEquipmentColumn).append(" IN ('') OR ").append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
        // The gym query replaces the one above. It takes every exercise of the group whose
        // equipment is not Bodyweight, whatever its extra equipment.
        if (isGym) {
            query = new StringBuilder("SELECT ").append(this.imageColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='").append(group)
                    .append("' AND ").append(this.equipmentColumn).append(" NOT IN ('Bodyweight') ORDER BY NAME ASC").toString();
        }
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Shuffling before the bodyweight rows are added keeps the two parts separate: each is
        // shuffled only within itself, and the equipment part always comes first.
        Collections.shuffle(result);
        List list = AppConstants.muscleGroupNames;
        // Bodyweight exercises are appended after the equipment ones
        if (!equipmentSelectionIn.contains("Bodyweight")) {
            StringBuilder bodyweightBuilder = new StringBuilder("SELECT ").append(this.imageColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
            bodyweightBuilder.append(group).append("' AND ").append(this.equipmentColumn).append(" IN ('Bodyweight') AND (");
            String restrictedQuery = bodyweightBuilder.append(this.extraEquipmentColumn).append(" IN ('') OR ").append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC")
                    .toString();
            // In gym mode every bodyweight exercise of the group is taken. Otherwise only those
            // whose extra equipment is empty or NULL are taken, the same condition as the non-gym
            // main query.
            String bodyweightQuery = isGym
                    ? new StringBuilder("SELECT ").append(this.imageColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='").append(group)
                    .append("' AND ").append(this.equipmentColumn).append(" IN ('Bodyweight') ORDER BY NAME ASC").toString() : restrictedQuery;
            ArrayList bodyweightExercises = new ArrayList<>();
            Cursor bodyweightCursor = this.database.rawQuery(bodyweightQuery, null);
            if (bodyweightCursor.moveToFirst()) {
                do {
                    bodyweightExercises.add(bodyweightCursor.getString(0));
                } while (bodyweightCursor.moveToNext());
            }
            bodyweightCursor.close();
            Collections.shuffle(bodyweightExercises);
            result.addAll(bodyweightExercises);
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * Returns the EQUIPMENT value of the row whose IMAGE equals the path. If several rows match,
     * the last one read is returned; if none match, an empty string is returned.
     */
    public final String getEquipmentForImage(String imagePath) {
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = "SELECT " + this.equipmentColumn + " FROM 'EXERCISE' WHERE " + this.imageColumn + "='" + imagePath + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        String equipment;
        if (cursor.moveToFirst()) {
            do {
                equipment = cursor.getString(0);
            } while (cursor.moveToNext());
        } else {
            equipment = "";
        }
        cursor.close();
        exerciseDatabase.close();
        return equipment;
    }

    /**
     * Returns one Integer per group, in the same order as muscleGroups. Each is the number of rows
     * that pass the same equipment, gym, TYPE='0' and bodyweight rules as getExercisesForGroups,
     * with no exclusion list. timeOnly is unboxed, so a null value throws NullPointerException;
     * true adds TIMEONLY='FALSE'.
     */
    public final ArrayList countExercises(ArrayList muscleGroups, ArrayList equipmentList, ArrayList gymList, Boolean timeOnly) {
        ArrayList result = new ArrayList<>();
        StringBuilder equipmentBuilder = new StringBuilder();
        StringBuilder gymBuilder = new StringBuilder();
        for (int i = 0; i < equipmentList.size(); i++) {
            equipmentBuilder.append("'");
            equipmentBuilder.append((String) equipmentList.get(i));
            equipmentBuilder.append("'");
            if (i < equipmentList.size() - 1) {
                equipmentBuilder.append(",");
            }
        }
        if (gymList != null) {
            for (int i = 0; i < gymList.size(); i++) {
                gymBuilder.append("'");
                gymBuilder.append((String) gymList.get(i));
                gymBuilder.append("'");
                if (i < gymList.size() - 1) {
                    gymBuilder.append(",");
                }
            }
        }
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < muscleGroups.size(); i++) {
            String group = (String) muscleGroups.get(i);
            String equipment = equipmentBuilder.toString();
            String gym = gymBuilder.toString();
            // Same bodyweight rule as the list queries, so the count matches what
            // getExercisesForGroups would return with no exclusions.
            if (this.bodyweightGroups.contains(group) && !equipment.contains("Bodyweight")) {
                equipment = equipment.concat(",'Bodyweight'");
            }
            boolean onlyTime = timeOnly;
            String query;
            if (onlyTime) {
                // COUNT produces a single row, and its value is read as text and parsed with
                // Integer.parseInt.
                StringBuilder sb = new StringBuilder("SELECT COUNT(").append(this.imageColumn).append(") AS 'Exercises' FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb.append(group);
                sb.append("' AND ");
                sb.append(this.timeOnlyColumn).append("='FALSE' AND ").append(this.typeColumn).append("='0' AND ");
                sb.append(this.equipmentColumn).append(" IN (").append(equipment).append(") AND (");
                sb.append(this.extraEquipmentColumn).append(" IN (").append(gym).append(") OR ");
                query = sb.append(this.extraEquipmentColumn).append(" IS NULL)").toString();
            } else {
                StringBuilder sb = new StringBuilder("SELECT COUNT(").append(this.imageColumn).append(") AS 'Exercises' FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb.append(group).append("' AND ").append(this.typeColumn).append("='0' AND ");
                sb.append(this.equipmentColumn).append(" IN (").append(equipment).append(") AND (");
                sb.append(this.extraEquipmentColumn).append(" IN (").append(gym).append(") OR ");
                query = sb.append(this.extraEquipmentColumn).append(" IS NULL)").toString();
            }
            Cursor cursor = this.database.rawQuery(query, null);
            int count;
            if (cursor.moveToFirst()) {
                do {
                    count = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                count = 0;
            }
            cursor.close();
            // Groups with no matching rows still add an entry, 0, so result indexes line up with
            // muscleGroups.
            result.add(Integer.valueOf(count));
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * Returns the image path of every row whose MIRROR text equals 'TRUE'. SQLite's default BINARY
     * collation makes this comparison case-sensitive, and no ORDER BY is given, so the order of
     * the paths is not fixed.
     */
    public final ArrayList getMirrorExerciseNames() {
        ArrayList result = new ArrayList<>();
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = new StringBuilder("SELECT ").append(this.imageColumn)
                .append(" FROM 'EXERCISE' WHERE ").append(this.mirrorColumn).append("='TRUE'").toString();
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        exerciseDatabase.close();
        return result;
    }

    /**
     * Maps every image path in the table to the index of its MUSCLE_GROUP in
     * AppConstants.muscleGroupNames. A group missing from that list maps to -1, and a path that
     * appears twice keeps the index from the last row read.
     */
    public final HashMap getImageToGroupIndexMap() {
        HashMap hashMap = new HashMap<>();
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = new StringBuilder("SELECT ").append(this.imageColumn).append(", ").append(this.muscleGroupColumn).append(" FROM 'EXERCISE'").toString();
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int indexOf = AppConstants.muscleGroupNames.indexOf(cursor.getString(1));
                hashMap.put(cursor.getString(0), indexOf);
            } while (cursor.moveToNext());
        }
        cursor.close();
        exerciseDatabase.close();
        return hashMap;
    }

    /**
     * Returns the muscleGroupNames index for one image path. It returns 0 when no row matches,
     * which cannot be told apart from a real index of 0, and -1 when the row's group is missing
     * from the list. If several rows match, the last one read wins.
     */
    public final int getGroupIndexForImage(String imagePath) {
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = "SELECT " + this.muscleGroupColumn + " FROM 'EXERCISE' WHERE " + this.imageColumn + "='" + imagePath + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        boolean hasRows = cursor.moveToFirst();
        int indexOf = 0;
        if (hasRows) {
            do {
                indexOf = AppConstants.muscleGroupNames.indexOf(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        exerciseDatabase.close();
        return indexOf;
    }

    /**
     * Opens through the shared instance and returns the NAME of the last matching row, or an empty
     * string when no row matches.
     */
    public final String getNameForImage(String imagePath) {
        getInstance(this.context).openDatabase();
        String query = "SELECT NAME FROM 'EXERCISE' WHERE " + this.imageColumn + "='" + imagePath + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        String name;
        if (cursor.moveToFirst()) {
            do {
                name = cursor.getString(0);
            } while (cursor.moveToNext());
        } else {
            name = "";
        }
        cursor.close();
        return name;
    }

    /**
     * Maps each image path to its NAME; if a path appears in several rows, the last row read wins.
     */
    public final HashMap getImageToNameMap() {
        HashMap hashMap = new HashMap<>();
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        String query = new StringBuilder("SELECT ").append(this.imageColumn).append(", ").append(this.nameColumn).append(" FROM 'EXERCISE'").toString();
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                hashMap.put(cursor.getString(0), cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        exerciseDatabase.close();
        return hashMap;
    }

    /**
     * Works like getExercisesForGroups, with these differences: TYPE must equal the given type,
     * there is no TIMEONLY condition, and one flat exclusion list is applied to every group. The
     * type is also passed into each SummaryExercise.
     */
    public final ArrayList getExercisesByType(ArrayList allExercises, ArrayList currentGroups, ArrayList equipmentList, ArrayList gymList, int type) {
        ArrayList result = new ArrayList<>();
        StringBuilder equipmentBuilder = new StringBuilder();
        StringBuilder gymBuilder = new StringBuilder();
        StringBuilder excludedBuilder = new StringBuilder();
        for (int i = 0; i < equipmentList.size(); i++) {
            equipmentBuilder.append("'");
            equipmentBuilder.append((String) equipmentList.get(i));
            equipmentBuilder.append("'");
            if (i < equipmentList.size() - 1) {
                equipmentBuilder.append(",");
            }
        }
        if (gymList != null) {
            for (int i = 0; i < gymList.size(); i++) {
                gymBuilder.append("'");
                gymBuilder.append((String) gymList.get(i));
                gymBuilder.append("'");
                if (i < gymList.size() - 1) {
                    gymBuilder.append(",");
                }
            }
        }
        // allExercises is a flat list of SummaryExercise. Its images form one exclusion list
        // shared by every group, unlike the per-group lists in getExercisesForGroups.
        for (int i = 0; i < allExercises.size(); i++) {
            excludedBuilder.append("'");
            excludedBuilder.append(((SummaryExercise) allExercises.get(i)).getImg());
            excludedBuilder.append("'");
            if (i < allExercises.size() - 1) {
                excludedBuilder.append(",");
            }
        }
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < currentGroups.size(); i++) {
            String group = (String) currentGroups.get(i);
            String equipment = equipmentBuilder.toString();
            String gym = gymBuilder.toString();
            String excluded = excludedBuilder.toString();
            ArrayList groupExercises = new ArrayList<>();
            if (this.bodyweightGroups.contains(group) && !equipment.contains("Bodyweight")) {
                equipment = equipment.concat(",'Bodyweight'");
            }
            StringBuilder sb = new StringBuilder("SELECT ");
            sb.append(this.nameColumn);
            sb.append(", ");
            sb.append(this.imageColumn);
            sb.append(", ");
            sb.append(this.equipmentColumn);
            sb.append(", ");
            sb.append(this.mirrorColumn);
            sb.append(", ");
            sb.append(this.premiumColumn);
            sb.append(" FROM 'EXERCISE' WHERE ");
            sb.append(this.muscleGroupColumn).append("='").append(group).append("' AND ");
            sb.append(this.typeColumn);
            sb.append("='");
            // The int is written as text inside quotes, e.g. a type of 3 gives TYPE='3'.
            sb.append(type);
            sb.append("' AND ");
            sb.append(this.equipmentColumn).append(" IN (").append(equipment).append(") AND (");
            sb.append(this.extraEquipmentColumn).append(" IN (").append(gym).append(") OR ");
            sb.append(this.extraEquipmentColumn).append(" IS NULL) AND ").append(this.imageColumn).append(" NOT IN (");
            String query = sb.append(excluded).append(") ORDER BY NAME ASC").toString();
            Cursor cursor = this.database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    String img = cursor.getString(1);
                    String equipmentName = cursor.getString(2);
                    boolean mirror = Boolean.parseBoolean(cursor.getString(3));
                    boolean premium = Boolean.parseBoolean(cursor.getString(4));
                    List list = AppConstants.muscleGroupNames;
                    groupExercises.add(new SummaryExercise(name, img, equipmentName, group, mirror, premium, 0, 0, type, 30, 0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            result.add(groupExercises);
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * For each group, builds a list of free exercises followed by premium exercises.
     * queryExercises adds 'Bodyweight' to the equipment list for every group, not only the groups
     * in bodyweightGroups.
     */
    public final ArrayList getShuffledExercisesForGroups(ArrayList muscleGroups, ArrayList equipmentList, ArrayList gymList, int type) {
        ArrayList result = new ArrayList<>();
        StringBuilder equipmentBuilder = new StringBuilder();
        StringBuilder gymBuilder = new StringBuilder();
        for (int i = 0; i < equipmentList.size(); i++) {
            equipmentBuilder.append("'");
            equipmentBuilder.append((String) equipmentList.get(i));
            equipmentBuilder.append("'");
            if (i < equipmentList.size() - 1) {
                equipmentBuilder.append(",");
            }
        }
        if (gymList != null) {
            for (int i = 0; i < gymList.size(); i++) {
                gymBuilder.append("'");
                gymBuilder.append((String) gymList.get(i));
                gymBuilder.append("'");
                if (i < gymList.size() - 1) {
                    gymBuilder.append(",");
                }
            }
        }
        // Opened once here because queryExercises does not open or close the database itself; all
        // of its calls run against this handle.
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < muscleGroups.size(); i++) {
            // Free exercises first, premium ones after, each shuffled on its own
            ArrayList freeExercises = queryExercises((String) muscleGroups.get(i), equipmentBuilder.toString(), gymBuilder.toString(), this.modeFree, type);
            Collections.shuffle(freeExercises);
            ArrayList premiumExercises = queryExercises((String) muscleGroups.get(i), equipmentBuilder.toString(), gymBuilder.toString(), this.modePremium, type);
            Collections.shuffle(premiumExercises);
            freeExercises.addAll(premiumExercises);
            result.add(freeExercises);
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * Returns, per group, every matching exercise of the given type sorted by name. modeAll is
     * neither modeFree nor modePremium, so queryExercises applies no premium condition.
     */
    public final ArrayList getAllExercisesForGroups(ArrayList muscleGroups, ArrayList equipmentList, ArrayList gymList, int type) {
        ArrayList result = new ArrayList<>();
        StringBuilder equipmentBuilder = new StringBuilder();
        StringBuilder gymBuilder = new StringBuilder();
        for (int i = 0; i < equipmentList.size(); i++) {
            equipmentBuilder.append("'");
            equipmentBuilder.append((String) equipmentList.get(i));
            equipmentBuilder.append("'");
            if (i < equipmentList.size() - 1) {
                equipmentBuilder.append(",");
            }
        }
        if (gymList != null) {
            for (int i = 0; i < gymList.size(); i++) {
                gymBuilder.append("'");
                gymBuilder.append((String) gymList.get(i));
                gymBuilder.append("'");
                if (i < gymList.size() - 1) {
                    gymBuilder.append(",");
                }
            }
        }
        ExerciseDatabase exerciseDatabase = getInstance(this.context);
        exerciseDatabase.openDatabase();
        for (int i = 0; i < muscleGroups.size(); i++) {
            result.add(queryExercises((String) muscleGroups.get(i), equipmentBuilder.toString(), gymBuilder.toString(), this.modeAll, type));
        }
        exerciseDatabase.close();
        return result;
    }

    /**
     * When type is 0, rows are filtered by MUSCLE_GROUP equal to groupFilter; otherwise by TYPE
     * equal to type, and groupFilter is ignored. The column order differs from the other queries:
     * premium is index 2 and equipment index 3. The database must already be open.
     */
    public final ArrayList getExerciseItemsByGroupOrType(int type, String groupFilter) {
        ArrayList result = new ArrayList<>();
        String query = type == 0
                ? "SELECT " + this.nameColumn + ", " + this.imageColumn + ", " + this.premiumColumn + ", " + this.equipmentColumn + " FROM 'EXERCISE' WHERE " + this.muscleGroupColumn + "='" + groupFilter
                + "' ORDER BY NAME ASC"
                : "SELECT " + this.nameColumn + ", " + this.imageColumn + ", " + this.premiumColumn + ", " + this.equipmentColumn + " FROM 'EXERCISE' WHERE " + this.typeColumn + "='" + type
                + "' ORDER BY NAME ASC";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String img = cursor.getString(1);
                boolean premium = Boolean.parseBoolean(cursor.getString(2));
                String equipment = cursor.getString(3);
                result.add(new ExerciseInfo(name, img, equipment, premium));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Runs one SELECT against a database the caller has already opened, returning SummaryExercise
     * rows sorted by name. It first builds a query with no premium condition, then replaces it for
     * modeFree or modePremium. The type is written as quoted text and also passed into each
     * SummaryExercise.
     */
    public final ArrayList queryExercises(String groupName, String rawEquipmentList, String gymPrefix, int mode, int type) {
        String equipmentList = rawEquipmentList;
        ArrayList result = new ArrayList<>();
        // Unlike the other methods, this adds 'Bodyweight' for every group, not only those in
        // bodyweightGroups; the substring test prevents a duplicate entry.
        if (!rawEquipmentList.contains("Bodyweight")) {
            equipmentList = rawEquipmentList.concat(",'Bodyweight'");
        }
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(this.nameColumn);
        query.append(", ");
        query.append(this.imageColumn);
        query.append(", ");
        query.append(this.equipmentColumn);
        query.append(", ");
        query.append(this.mirrorColumn);
        query.append(", ");
        query.append(this.premiumColumn);
        query.append(" FROM 'EXERCISE' WHERE ");
        query.append(this.muscleGroupColumn).append("='").append(groupName).append("' AND ");
        query.append(this.typeColumn);
        query.append("='");
        query.append(type);
        query.append("' AND ");
        query.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
        query.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
        String queryString = query.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
        // The default query built above is used only when mode matches neither modeFree nor
        // modePremium, as with modeAll.
        if (mode == this.modeFree) {
            StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
            sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
            sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
            sb.append(groupName).append("' AND ").append(this.premiumColumn).append("='FALSE' AND ");
            sb.append(this.typeColumn);
            sb.append("='");
            sb.append(type);
            sb.append("' AND ");
            sb.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
            sb.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
            queryString = sb.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
        } else if (mode == this.modePremium) {
            StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
            sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
            sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
            sb.append(groupName).append("' AND ").append(this.premiumColumn).append("='TRUE' AND ");
            sb.append(this.typeColumn);
            sb.append("='");
            sb.append(type);
            sb.append("' AND ");
            sb.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
            sb.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
            queryString = sb.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
        }
        Cursor cursor = this.database.rawQuery(queryString, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String img = cursor.getString(1);
                String equipment = cursor.getString(2);
                boolean mirror = Boolean.parseBoolean(cursor.getString(3));
                boolean premium = Boolean.parseBoolean(cursor.getString(4));
                List list = AppConstants.muscleGroupNames;
                result.add(new SummaryExercise(name, img, equipment, groupName, mirror, premium, 0, 0, type, 30, 0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Works like queryExercises, with these differences: TYPE is fixed at '0', 'Bodyweight' is
     * added only for groups in bodyweightGroups, and isSuperset adds TIMEONLY='FALSE'. It does not
     * open the database, so the caller must have opened it.
     */
    public final ArrayList queryExercisesForGroup(String groupName, String rawEquipmentList, String gymPrefix, int mode, boolean isSuperset) {
        ArrayList result = new ArrayList<>();
        String equipmentList = this.bodyweightGroups.contains(groupName) && !rawEquipmentList.contains("Bodyweight") ? rawEquipmentList.concat(",'Bodyweight'") : rawEquipmentList;
        String query;
        if (isSuperset) {
            StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
            sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
            sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
            sb.append(groupName);
            sb.append("' AND ");
            sb.append(this.timeOnlyColumn).append("='FALSE' AND ").append(this.typeColumn).append("='0' AND ");
            sb.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
            sb.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
            query = sb.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            // modeFree and modePremium replace the default query with one that adds the matching
            // PREMIUM condition; any other mode keeps the default.
            if (mode == this.modeFree) {
                StringBuilder sb2 = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb2.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb2.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb2.append(groupName).append("' AND ").append(this.timeOnlyColumn).append("='FALSE' AND ");
                sb2.append(this.premiumColumn).append("='FALSE' AND ").append(this.typeColumn).append("='0' AND ");
                sb2.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
                sb2.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
                query = sb2.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            } else if (mode == this.modePremium) {
                StringBuilder sb2 = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb2.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb2.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb2.append(groupName).append("' AND ").append(this.timeOnlyColumn).append("='FALSE' AND ");
                sb2.append(this.premiumColumn).append("='TRUE' AND ").append(this.typeColumn).append("='0' AND ");
                sb2.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
                sb2.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
                query = sb2.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            }
        } else {
            StringBuilder sb = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
            sb.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
            sb.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
            sb.append(groupName).append("' AND ").append(this.typeColumn).append("='0' AND ");
            sb.append(this.equipmentColumn).append(" IN (").append(equipmentList).append(") AND (");
            sb.append(this.extraEquipmentColumn).append(" IN (").append(gymPrefix).append(") OR ");
            query = sb.append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            // Same mode handling as the superset branch, but without the TIMEONLY condition.
            if (mode == this.modeFree) {
                StringBuilder sb2 = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb2.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb2.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb2.append(groupName).append("' AND ").append(this.premiumColumn).append("='FALSE' AND ");
                sb2.append(this.typeColumn).append("='0' AND ").append(this.equipmentColumn).append(" IN (");
                sb2.append(equipmentList).append(") AND (").append(this.extraEquipmentColumn).append(" IN (");
                query = sb2.append(gymPrefix).append(") OR ").append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            } else if (mode == this.modePremium) {
                StringBuilder sb2 = new StringBuilder("SELECT ").append(this.nameColumn).append(", ").append(this.imageColumn).append(", ");
                sb2.append(this.equipmentColumn).append(", ").append(this.mirrorColumn).append(", ");
                sb2.append(this.premiumColumn).append(" FROM 'EXERCISE' WHERE ").append(this.muscleGroupColumn).append("='");
                sb2.append(groupName).append("' AND ").append(this.premiumColumn).append("='TRUE' AND ");
                sb2.append(this.typeColumn).append("='0' AND ").append(this.equipmentColumn).append(" IN (");
                sb2.append(equipmentList).append(") AND (").append(this.extraEquipmentColumn).append(" IN (");
                query = sb2.append(gymPrefix).append(") OR ").append(this.extraEquipmentColumn).append(" IS NULL) ORDER BY NAME ASC").toString();
            }
        }
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String img = cursor.getString(1);
                String equipment = cursor.getString(2);
                boolean mirror = Boolean.parseBoolean(cursor.getString(3));
                boolean premium = Boolean.parseBoolean(cursor.getString(4));
                List list = AppConstants.muscleGroupNames;
                result.add(new SummaryExercise(name, img, equipment, groupName, mirror, premium, 0, 0, 0, 30, 0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Fetches a handle from the helper on every call. Every query reads this.database, so this
     * must run before any rawQuery in this class.
     */
    public final void openDatabase() {
        this.database = this.dbHelper.getDatabase();
    }
}
