/*
 * Holds one shared SRC_IN Porter-Duff transfer mode, created once when the class loads.
 */
package com.cytanor.exerprise;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class XfermodeHolder {

    public final static PorterDuffXfermode srcInXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
}
