package com.cytanor.exerprise;

/**
 * One saved workout's settings as WorkoutDatabase.getSaveSettings reads them from SAVES: the
 * ACTIVE_TIME and REST_TIME columns, and the EQUIPMENTS, EXTRA_EQUIPMENTS and DISPLAY_ARRAY JSON.
 */
public final class SaveSettings {
    public final String activeTime;
    public final String restTime;
    public final String equipmentsJson;
    public final String extraEquipmentsJson;
    public final String exercisesJson;

    public SaveSettings(String activeTime, String restTime, String equipmentsJson, String extraEquipmentsJson,
                        String exercisesJson, int unused) {
        this.activeTime = activeTime;
        this.restTime = restTime;
        this.equipmentsJson = equipmentsJson;
        this.extraEquipmentsJson = extraEquipmentsJson;
        this.exercisesJson = exercisesJson;
    }
}
