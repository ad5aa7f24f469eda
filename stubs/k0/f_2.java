// Stand-in for the kizitonwose Calendar library's ViewContainer under its obfuscated name k0.f_2,
// which the code's cell holder extends.
package k0;

import android.view.View;

public class f_2 extends cells.CellContainer {
    public f_2(View view) {
        super(view);
    }
}
