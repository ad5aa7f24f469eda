/*
 * Carries one saved workout's column values as given. Only name is non-final, so it is the one
 * field that can change after construction. All JSON columns stay unparsed text for callers to
 * decode.
 */
package com.cytanor.exerprise;

/**
 * One saved workout as WorkoutDatabase.getSaves reads it from SAVES (type 5). The list and array
 * columns stay JSON text; length is WORKOUT_LENGTH in minutes, as text.
 */
public final class SavedWorkout {
    public final String id;
    public String name;
    public final String length;
    public final String muscleGroupsJson;
    public final int type;
    public final String workoutTypesJson;
    public final int exercisePerMuscleGroup;
    public final String setsRepsJson;
    /**
     * This is a boxed Boolean, so a null value would throw when unboxed without a check.
     */
    public final Boolean showMuscleHeaders;
    public final String compoundFlagsJson;
    public final int stretchingSelectionType;
    public final String stretchingJson;
    public final String dynamicWarmUpJson;
    public final String coolDownJson;

    /**
     * The parameter order mirrors the field order. Since many neighbouring parameters are Strings,
     * a misordered call still compiles and stores values under the wrong fields.
     */
    public SavedWorkout(String id, String name, String length, String muscleGroupsJson, int type, String workoutTypesJson,
                        int exercisePerMuscleGroup, String setsRepsJson, Boolean showMuscleHeaders, String compoundFlagsJson,
                        int stretchingSelectionType, String stretchingJson, String dynamicWarmUpJson, String coolDownJson) {
        this.id = id;
        this.name = name;
        this.length = length;
        this.muscleGroupsJson = muscleGroupsJson;
        this.type = type;
        this.workoutTypesJson = workoutTypesJson;
        this.exercisePerMuscleGroup = exercisePerMuscleGroup;
        this.setsRepsJson = setsRepsJson;
        this.showMuscleHeaders = showMuscleHeaders;
        this.compoundFlagsJson = compoundFlagsJson;
        this.stretchingSelectionType = stretchingSelectionType;
        this.stretchingJson = stretchingJson;
        this.dynamicWarmUpJson = dynamicWarmUpJson;
        this.coolDownJson = coolDownJson;
    }
}
