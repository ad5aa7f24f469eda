package com.cytanor.exerprise;

/**
 * One logged set, a row of EXERCISELOG in its column order (EXERCISE_ID, SET_NUMBER, WEIGHT,
 * SESSION_ID, TYPE, REPS, REST_TIME, ACTIVE_TIME, END_TIME). Type 0 sets are timed, others counted
 * in reps; SessionListAdapter uses type 99 for its header rows.
 */
public final class SessionEntry {
    public final int exerciseId;
    public final int round;
    public final double weight;
    public final String sessionId;
    public final int type;
    public final int reps;
    public final int restTime;
    public final int activeTime;
    public final long timestamp;

    public SessionEntry(int exerciseId, int round, double weight, String sessionId, int type, int reps, int restTime,
                        int activeTime, long timestamp) {
        this.exerciseId = exerciseId;
        this.round = round;
        this.weight = weight;
        this.sessionId = sessionId;
        this.type = type;
        this.reps = reps;
        this.restTime = restTime;
        this.activeTime = activeTime;
        this.timestamp = timestamp;
    }
}
