package com.cytanor.exerprise;

import java.util.Arrays;
import java.util.List;

/**
 * Preference keys, folder names, workout types and analytics event names. Where two screens use
 * two names for one stored value, the second name is the first one's value.
 */
public final class AppConstants {
    // Profile and meal-generator preferences (MaiA)
    public static final String KEY_UNIT = "unit";
    public static final String KEY_HEIGHT_FT = "heightFt";
    public static final String KEY_HEIGHT_IN = "heightIn";
    public static final String KEY_WEIGHT_LBS = "weightLbs";
    public static final String KEY_HEIGHT_CM = "heightCm";
    public static final String KEY_WEIGHT_KG = "weightKg";
    public static final String KEY_AGE = "age";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_ACTIVITY_LEVEL = "activityLevel";
    public static final String KEY_CUSTOM_GOAL_ENABLED = "customGoalEnabled";
    public static final String KEY_CUSTOM_GOAL = "customGoal";
    public static final String KEY_GOAL_PROGRESS = "goalProgress";
    public static final String KEY_MACROS = "macros";
    public static final String KEY_UNIQUE_MEALS = "uniqueMeals";
    public static final String KEY_MEAL_GEN_COUNT = "mealGenCount";
    public static final String KEY_WORKOUT_GEN_COUNT = "workoutGenCount";
    public static final String KEY_OPEN_MEAL_GENERATOR = "openMealGenerator";
    // The calorie counter stores its goal and macro split where MaiA reads them
    public static final String GOAL_CALORIES_SET = KEY_CUSTOM_GOAL_ENABLED;
    public static final String GOAL_CALORIES = KEY_CUSTOM_GOAL;
    public static final String MACRO_RATIO_KEY = KEY_MACROS;

    // Account panel texts (read by MaiA, written by FieldFocusSaver and the name dialogs)
    public static final String KEY_FULL_NAME = "fullName";
    public static final String KEY_PROFILE_AGE = "profileAge";
    public static final String KEY_PROFILE_HEIGHT = "profileHeight";
    public static final String KEY_PROFILE_WEIGHT = "profileWeight";
    public static final String KEY_PROFILE_BODY_FAT = "profileBodyFat";
    public static final String PROFILE_AGE = KEY_PROFILE_AGE;
    public static final String PROFILE_HEIGHT_CM = KEY_PROFILE_HEIGHT;
    public static final String PROFILE_WEIGHT = KEY_PROFILE_WEIGHT;
    public static final String PROFILE_BODY_FAT = KEY_PROFILE_BODY_FAT;
    public static final String CLASSES_VIEW_COUNT_KEY = "classesViewCount";

    // Folders under the external files dir
    public static final String PROFILE_PIC_DIR = "ProfilePic";
    public static final String PROFILE_PIC_NAME = "profile";
    public static final String SELFIE_ARCHIVE_DIR = "SelfieArchive";
    public static final String IMAGE_DIRECTORY = "FoodPics";
    public static final String WORKOUTS_DIR = "Workouts";
    public static final String SAVED_WORKOUTS_DIR = WORKOUTS_DIR;
    // Per program image: {"c":{week:[days]}} under PROGRAMS_DIR, {"p":percent,"w","d"} under PROGRESS_DIR
    public static final String PROGRAMS_DIR = "Programs";
    public static final String PROGRESS_DIR = "Progress";
    public static final String ALT_PROGRESS_DIR = PROGRAMS_DIR;
    public static final String PROGRESS_FOLDER = PROGRESS_DIR;
    // {"p": image of the program last trained}
    public static final String WORKOUT_LOG_DIR = "Saves";
    public static final String WORKOUT_LOG_FILE = "profile";

    // PROGRAMS.TYPE: daily (PROGRAM_WORKOUTS rows), daily from JSON; any other type is weekly
    public static final int TYPE_DAILY = 1;
    public static final int TYPE_DAILY_ASYNC = 2;
    public static final int DAY_PROGRAM_TYPE = TYPE_DAILY_ASYNC;
    // MEALS.TYPE of the lunch and dinner pools (breakfast is 0)
    public static final int lunchType = Constants.LUNCH_DINNER_CATEGORY;
    public static final int dinnerType = Constants.LUNCH_DINNER_CATEGORY;
    // KeyedValue index of a chosen custom food: stored on the device, or in the account
    public static final int TYPE_ORIGIN_DEFAULT = 2;
    public static final int TYPE_ORIGIN_OTHER = 3;

    public static final String STRENGTH = "Strength";
    public static final String HYPERTROPHY = "Hypertrophy";
    public static final String ENDURANCE = "Endurance";
    public static final String STRETCH_TYPE_1 = STRENGTH;
    public static final String STRETCH_TYPE_2 = HYPERTROPHY;
    public static final List<String> EXERCISE_TYPES = Arrays.asList(STRENGTH, HYPERTROPHY, ENDURANCE);
    // Same order as the MUSCLE_GROUP indexes of the exercise database; the stretches' groups follow,
    // so the builder can name and swap a warm-up or cool-down exercise too
    public static final List<String> muscleGroupNames = Arrays.asList("Chest", "Back", "Traps", "Shoulders",
            "Triceps", "Biceps", "Forearms", "Legs", "Calves", "Glutes/Hips", "Lower Abs", "Middle Abs",
            "Upper Abs", "Obliques", "Cardio", "Upper Body", "Lower Body", "Low Impact Cardio");

    // Analytics events
    public static final String SUBSCRIBE_EVENT = "subscribe_event";
    public static final String TIMER_PREMIUM_EVENT = "timer_premium_event";
    public static final String PREMIUM_POPUP_TAP = "premium_popup_tap";
    public static final String POST_WORKOUT_EVENT = "post_workout_event";
    public static final String SUMMARY_CLOSE_EVENT = "summary_close_event";
    public static final String SAVE_WORKOUT_PREMIUM_EVENT = "save_workout_premium_event";
    public static final String EVENT_PREMIUM_VIEW = "event_premium_view";
    public static final String MEAL_PREMIUM_EVENT = "meal_premium_event";
    public static final String SCREEN_LIBRARY = "screen_library";
}
