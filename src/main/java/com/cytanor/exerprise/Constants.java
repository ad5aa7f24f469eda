package com.cytanor.exerprise;

import java.util.List;

/**
 * Further names for values in AppConstants, and the food library's categories and origins.
 */
public final class Constants {
    // MEALS.TYPE of the food library sections (breakfast is 0)
    public static final int LUNCH_DINNER_CATEGORY = 1;
    public static final int SNACKS_CATEGORY = 2;
    // KeyedValue index of a chosen food: bundled meal, custom food on the device, food in the account
    public static final int builtInMealType = 1;
    public static final int customMealType = AppConstants.TYPE_ORIGIN_DEFAULT;
    public static final int remoteMealType = AppConstants.TYPE_ORIGIN_OTHER;
    // Photos of custom foods
    public static final String IMAGES_DIR = AppConstants.IMAGE_DIRECTORY;
    public static final String picturesDirectory = IMAGES_DIR;
    public static final String customMealImageDir = IMAGES_DIR;
    // The file that names the program last trained
    public static final String savesDirectory = AppConstants.WORKOUT_LOG_DIR;
    public static final String profileFileName = AppConstants.WORKOUT_LOG_FILE;
    // "Use Calculator" in the calorie counter asks MaiA to open the meal generator's calculator
    public static final String CALORIE_PROMPT_KEY = AppConstants.KEY_OPEN_MEAL_GENERATOR;
    public static final String WORKOUT_COUNT_KEY = "workoutCount";
    public static final String SUMMARY_EVENT = "summary_event";
    public static final String premiumEvent = "premium_event";
    public static final List<String> EXERCISE_TYPES = AppConstants.EXERCISE_TYPES;
    public static final List<String> constantList = EXERCISE_TYPES;
    public static final List<String> ITEM_LIST = EXERCISE_TYPES;
}
