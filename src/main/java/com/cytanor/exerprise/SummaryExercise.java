/*
 * Serializable value describing one exercise in a workout summary. It holds name, image, equipment
 * and muscle group strings, mirror and premium flags, a compound or superset position flag, a
 * checked state, a type code, and stretch round and rest times. The copy constructor duplicates
 * every field. equals compares all eleven fields, so a copy equals its source until one of them is
 * changed.
 */
package com.cytanor.exerprise;

import java.io.Serializable;

public class SummaryExercise implements Serializable {
    /**
     * Boxed Booleans; both constructors fill them, and getPremium and isMirror unbox them on
     * return.
     */
    private Boolean mirror;
    private Boolean premium;
    private String name;
    private String img, equipment, muscleGroup;
    private int compoundSetFlag, checkedState, exerciseType, stretchRoundTime, stretchRestTime;
    /**
     * compoundSetFlag takes the FLAG values, which mark the top or bottom of a compound set or
     * superset, or none; checkedState takes the CHECKED_STATE values. The setters store any int
     * without checking.
     */
    static final int FLAG_NONE = 0, FLAG_COMPOUND_TOP = 1, FLAG_COMPOUND_BOTTOM = 2, FLAG_SUPER_TOP = 3, FLAG_SUPER_BOTTOM = 4, CHECKED_STATE_FALSE = 0, CHECKED_STATE_TRUE = 1, CHECKED_STATE_DISABLED = 2;

    /**
     * Field-by-field copy. The setters change only int fields, so editing the copy afterwards
     * leaves the source unchanged.
     */
    public SummaryExercise(SummaryExercise summaryExerciseToClone)
    {
        super();
        this.name = summaryExerciseToClone.name;
        this.img = summaryExerciseToClone.img;
        this.mirror = summaryExerciseToClone.mirror;
        this.premium = summaryExerciseToClone.premium;
        this.muscleGroup = summaryExerciseToClone.muscleGroup;
        this.equipment = summaryExerciseToClone.equipment;
        this.compoundSetFlag = summaryExerciseToClone.compoundSetFlag;
        this.checkedState = summaryExerciseToClone.checkedState;
        this.exerciseType = summaryExerciseToClone.exerciseType;
        this.stretchRoundTime = summaryExerciseToClone.stretchRoundTime;
        this.stretchRestTime = summaryExerciseToClone.stretchRestTime;
    }

    public SummaryExercise(String name, String img, String equipment, String muscleGroup, boolean mirror, boolean premium, int compoundSetFlag, int checkedState, int exerciseType, int roundTime, int restTime)
    {
        super();
        this.name = name;
        this.img = img;
        this.mirror = mirror;
        this.premium = premium;
        this.muscleGroup = muscleGroup;
        this.equipment = equipment;
        this.compoundSetFlag = compoundSetFlag;
        this.checkedState = checkedState;
        this.exerciseType = exerciseType;
        this.stretchRoundTime = roundTime;
        this.stretchRestTime = restTime;
    }

    public int getCheckedState()
    {return checkedState;}

    public int getCompoundSetFlag()
    {return compoundSetFlag;}

    public String getEquipment()
    {return equipment;}

    public int getExerciseType()
    {return exerciseType;}

    public String getImg()
    {return img;}

    public String getMuscleGroup()
    {return muscleGroup;}

    public String getName()
    {return name;}

    public boolean getPremium()
    {return premium;}

    public int getStretchRestTime()
    {return stretchRestTime;}

    public int getStretchRoundTime()
    {return stretchRoundTime;}

    public boolean isMirror()
    {return mirror;}

    public void setCheckedState(int state)
    {checkedState = state;}

    public void setCompoundSetFlag(int setFlag)
    {compoundSetFlag = setFlag;}

    public void setExerciseType(int exerciseType)
    {this.exerciseType = exerciseType;}

    public void setStretchRestTime(int restTime)
    {this.stretchRestTime = restTime;}

    public void setStretchRoundTime(int roundTime)
    {this.stretchRoundTime = roundTime;}

    @Override
    public boolean equals(Object o)
    {
        // Also returns false for null, since instanceof is false for null.
        if (!(o instanceof SummaryExercise))
        {return false;}
        SummaryExercise compareTo = (SummaryExercise)o;
        // The String and Boolean fields are compared with equals, so a null in one of them on this
        // object throws NullPointerException once the comparison reaches that field.
        return this.name.equals(compareTo.name) && this.img.equals(compareTo.img) && this.equipment.equals(compareTo.equipment) && this.mirror.equals(compareTo.mirror) && this.premium.equals(compareTo.premium) && this.muscleGroup.equals(compareTo.muscleGroup) && this.compoundSetFlag == compareTo.compoundSetFlag && this.checkedState == compareTo.checkedState && this.exerciseType == compareTo.exerciseType && this.stretchRoundTime == compareTo.stretchRoundTime && this.stretchRestTime == compareTo.stretchRestTime;
    }
}
