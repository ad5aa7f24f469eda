package binding;

import com.kizitonwose.calendar.core.CalendarDay;
import com.kizitonwose.calendar.view.MonthDayBinder;

import cells.CellContainer;

/**
 * The calendar library's MonthDayBinder under the name the day binder implements: create(view)
 * makes the cell's container, bind(container, day) fills it for a CalendarDay.
 */
public interface CalendarCellBinder extends MonthDayBinder<CellContainer> {
    void bind(CellContainer container, Object day);

    @Override
    default void bind(CellContainer container, CalendarDay day) {
        bind(container, (Object) day);
    }
}
