// Stand-in for the kizitonwose Calendar library's ViewContainer under the name the code's day binder
// uses: the view of one calendar cell.
package cells;

import android.view.View;

public class CellContainer {
    public final View view;

    public CellContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
