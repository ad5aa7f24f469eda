/*
 * Immutable value holding an exercise's name, duration text, description and enabled flag; the
 * second constructor copies each field from another instance, so both share the same String
 * references.
 */
package com.cytanor.exerprise;

public final class ExerciseInfo {
    public final String name;
    public final String duration;
    public final boolean enabled;
    public final String description;

    public ExerciseInfo(String name, String duration, String description, boolean enabled) {
        this.name = name;
        this.duration = duration;
        this.enabled = enabled;
        this.description = description;
    }

    // Copy constructor.
    public ExerciseInfo(ExerciseInfo source) {
        this.name = source.name;
        this.duration = source.duration;
        this.enabled = source.enabled;
        this.description = source.description;
    }
}
