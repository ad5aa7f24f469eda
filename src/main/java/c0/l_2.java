package c0;

import androidx.core.content.ContextCompat;

/** ContextCompat under the short name the app uses; its static helpers (getDrawable) are ContextCompat's. */
public class l_2 extends ContextCompat {
}
