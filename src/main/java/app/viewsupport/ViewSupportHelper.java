/*
 * Shared single instance whose getViewFlags returns q1_2.a() unchanged.
 */
package app.viewsupport;

import androidx.core.view.q1_2;

public final class ViewSupportHelper {
    public static final ViewSupportHelper INSTANCE = new ViewSupportHelper();

    public final int getViewFlags() {
        return q1_2.a();
    }
}
