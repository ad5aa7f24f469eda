/*
 * Serializable, mutable holder for one exercise's sets, reps, rest time in seconds and a type
 * code. The copy constructor gives an independent duplicate that can be edited on its own.
 */
package com.cytanor.exerprise;

import java.io.Serializable;

public class SummaryExerciseSetsReps implements Serializable {
    /**
     * type is stored exactly as given; nothing here limits its range.
     */
    private int reps, restTimeInSeconds, sets, type;

    /**
     * Copies all four ints, so setters called on the copy do not affect the source.
     */
    public SummaryExerciseSetsReps(SummaryExerciseSetsReps summaryExerciseSetsRepsToClone)
    {
        super();
        this.sets = summaryExerciseSetsRepsToClone.sets;
        this.reps = summaryExerciseSetsRepsToClone.reps;
        this.restTimeInSeconds = summaryExerciseSetsRepsToClone.restTimeInSeconds;
        this.type = summaryExerciseSetsRepsToClone.type;
    }

    public SummaryExerciseSetsReps(int sets, int reps, int restTimeInSeconds, int type)
    {
        super();
        this.sets = sets;
        this.reps = reps;
        this.restTimeInSeconds = restTimeInSeconds;
        this.type = type;
    }

    public int getReps()
    {return reps;}

    public int getRestTimeInSeconds()
    {return restTimeInSeconds;}

    public int getSets()
    {return sets;}

    public int getType()
    {return type;}

    public void setReps(int reps)
    {this.reps = reps;}

    public void setRestTimeInSeconds(int restTime)
    {this.restTimeInSeconds = restTime;}

    public void setSets(int sets)
    {this.sets = sets;}

    public void setType(int type)
    {this.type = type;}
}
