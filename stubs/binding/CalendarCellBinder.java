// Stand-in for the kizitonwose Calendar library's MonthDayBinder under the name the code's day binder
// implements: create(view) makes the cell's container, bind(container, day) fills it for a CalendarDay.
package binding;

import android.view.View;

import cells.CellContainer;

public interface CalendarCellBinder {
    CellContainer create(View view);

    void bind(CellContainer container, Object day);
}
