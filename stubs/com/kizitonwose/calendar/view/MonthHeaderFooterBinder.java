// Stand-in for the kizitonwose Calendar library's MonthHeaderFooterBinder, which is not served here.
package com.kizitonwose.calendar.view;

import android.view.View;

import com.kizitonwose.calendar.core.CalendarMonth;

public interface MonthHeaderFooterBinder {
    cells.CellContainer create(View view);

    void bind(cells.CellContainer container, CalendarMonth month);
}
