package com.cytanor.exerprise;

/**
 * One saved timer, a row of TIMER as WorkoutDatabase.getTimer and getTimers read it. Type 0 is an
 * interval timer (work and rest seconds), any other type a tempo timer (the three tempo counts).
 */
public final class TimerEntry {
    public final String id;
    public final String name;
    public final int type;
    public final int workSeconds;
    public final int restSeconds;
    public final int rounds;
    public final int tempoFirst;
    public final int tempoSecond;
    public final int tempoThird;

    public TimerEntry(String id, String name, int type, int workSeconds, int restSeconds, int rounds, int tempoFirst,
                      int tempoSecond, int tempoThird) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.workSeconds = workSeconds;
        this.restSeconds = restSeconds;
        this.rounds = rounds;
        this.tempoFirst = tempoFirst;
        this.tempoSecond = tempoSecond;
        this.tempoThird = tempoThird;
    }
}
