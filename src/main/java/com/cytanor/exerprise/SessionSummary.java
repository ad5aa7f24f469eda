package com.cytanor.exerprise;

/**
 * One day of the logs for the dates lists of MultiTypeListAdapter (kinds 0 and 1): the day, the
 * weight lifted that day and how many workouts or sessions it holds.
 */
public final class SessionSummary {
    public final String date;
    public final double weight;
    public final int sessionCount;

    public SessionSummary(String date, double weight, int sessionCount) {
        this.date = date;
        this.weight = weight;
        this.sessionCount = sessionCount;
    }
}
