/*
 * Pairs one day's list of photos with a label that starts empty.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

public final class DayPhotos {
    public String label;
    public ArrayList photos;

    public DayPhotos(ArrayList photos) {
        this.photos = photos;
        label = "";
    }
}
