/*
 * Holds one program day's column values exactly as given, in final fields set once by the
 * constructor. Nothing here parses the JSON text or converts the time strings. Callers decode
 * those themselves.
 */
package com.cytanor.exerprise;

/**
 * One day of a daily program, a row of PROGRAM_WORKOUTS as WorkoutDatabase.getProgramWorkouts reads
 * it. The list and array columns stay JSON text; the times are text holding seconds, and
 * workoutLength minutes.
 */
public final class ProgramWorkoutEntry {
    public final String name;
    public final String image;
    public final String workoutLength;
    public final String muscleGroupsJson;
    public final int workoutType;
    public final String workoutTypesJson;
    public final int exercisePerMuscleGroup;
    public final String setsRepsJson;
    public final String activeTime;
    public final String restTime;
    public final String equipmentsJson;
    public final String extraEquipmentsJson;
    public final String exercisesJson;
    /**
     * This is a boxed Boolean, so it can hold null, and unboxing it without a check would throw.
     */
    public final Boolean showMuscleHeaders;
    public final String compoundSetFlagsJson;

    /**
     * The arguments are assigned in the same order as the fields. Most of them are Strings, so
     * swapping two String arguments compiles without error and silently mixes up columns.
     */
    public ProgramWorkoutEntry(String name, String image, String workoutLength, String muscleGroupsJson, int workoutType,
                               String workoutTypesJson, int exercisePerMuscleGroup, String setsRepsJson, String activeTime,
                               String restTime, String equipmentsJson, String extraEquipmentsJson, String exercisesJson,
                               Boolean showMuscleHeaders, String compoundSetFlagsJson) {
        this.name = name;
        this.image = image;
        this.workoutLength = workoutLength;
        this.muscleGroupsJson = muscleGroupsJson;
        this.workoutType = workoutType;
        this.workoutTypesJson = workoutTypesJson;
        this.exercisePerMuscleGroup = exercisePerMuscleGroup;
        this.setsRepsJson = setsRepsJson;
        this.activeTime = activeTime;
        this.restTime = restTime;
        this.equipmentsJson = equipmentsJson;
        this.extraEquipmentsJson = extraEquipmentsJson;
        this.exercisesJson = exercisesJson;
        this.showMuscleHeaders = showMuscleHeaders;
        this.compoundSetFlagsJson = compoundSetFlagsJson;
    }
}
