package compat;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name the app uses; getColor, getDrawable and getColorStateList are ContextCompat's. */
public class DrawableUtils extends ContextCompat {
}
