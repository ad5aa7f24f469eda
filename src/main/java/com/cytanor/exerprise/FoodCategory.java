/*
 * Keeps seven final fields, each set once by the constructor in parameter order, so a row cannot
 * change after it is built.
 */
package com.cytanor.exerprise;

/**
 * A program row of the PROGRAMS table, as WorkoutDatabase.getProgram reads it.
 */
public final class FoodCategory {
    /**
     * The id, type and duration fields are boxed Integer, so each can hold null.
     */
    public final Integer id;
    public final String name;
    public final String image;
    public final String equipment;
    public final Integer type;
    public final Integer duration;
    public final String goal;

    public FoodCategory(Integer id, String name, String image, String equipment, Integer type, Integer duration,
                        String goal) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.equipment = equipment;
        this.type = type;
        this.duration = duration;
        this.goal = goal;
    }
}
