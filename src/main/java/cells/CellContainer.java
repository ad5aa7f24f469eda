package cells;

import android.view.View;

import com.kizitonwose.calendar.view.ViewContainer;

/** The calendar library's ViewContainer under the name the binders use: the view of one cell. */
public class CellContainer extends ViewContainer {
    public final View view;

    public CellContainer(View view) {
        super(view);
        this.view = view;
    }
}
