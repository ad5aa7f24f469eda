/*
 * Serializable group of an exercise type code with stretch round and rest times. The values are
 * set once in the constructor, and there are no setters to change them.
 */
package com.cytanor.exerprise;

import java.io.Serializable;

public class SummaryExerciseStretchingVals implements Serializable {
    private int exerciseType, stretchRoundTime, stretchRestTime;

    public SummaryExerciseStretchingVals(int exerciseType, int roundTime, int restTime)
    {
        super();
        this.exerciseType = exerciseType;
        this.stretchRoundTime = roundTime;
        this.stretchRestTime = restTime;
    }

    public int getExerciseType()
    {return exerciseType;}

    public int getStretchRestTime()
    {return stretchRestTime;}

    public int getStretchRoundTime()
    {return stretchRoundTime;}
}
