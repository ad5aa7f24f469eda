/*
 * Serializable description of a workout type: a name, a set count, a rest time in seconds and a
 * list of rep counts.
 */
package com.cytanor.exerprise;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkoutType implements Serializable {
    private String name;
    private int restTimeInSeconds, sets;
    private ArrayList<Integer> repsSet;

    public WorkoutType(String name, int sets, int restTimeInSeconds, ArrayList<Integer> repsSet)
    {
        super();
        this.name = name;
        this.sets = sets;
        this.restTimeInSeconds = restTimeInSeconds;
        // The list is stored and returned by reference, so changes the caller makes to it show
        // through getRepsSet.
        this.repsSet = repsSet;
    }

    public String getName(){return name;}

    public ArrayList<Integer> getRepsSet(){return repsSet;}

    public int getRestTimeInSeconds(){return restTimeInSeconds;}

    public int getSets(){return sets;}
}
