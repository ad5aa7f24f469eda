package com.cytanor.exerprise;

/**
 * One workout saved from the builder, as WorkoutDatabase.getSaves reads it from SAVESV2: fileId
 * names the builder's saved file.
 */
public final class CustomItem {
    public final String id;
    public String name;
    public final String fileId;

    public CustomItem(String id, String name, String fileId) {
        this.id = id;
        this.name = name;
        this.fileId = fileId;
    }
}
