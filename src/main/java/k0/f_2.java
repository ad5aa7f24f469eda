package k0;

import android.view.View;

/** The calendar library's ViewContainer under the obfuscated name the cell holder extends. */
public class f_2 extends cells.CellContainer {
    public f_2(View view) {
        super(view);
    }
}
