package com.cytanor.exerprise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kizitonwose.calendar.core.CalendarMonth;
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

import cells.CellContainer;

/**
 * The selfie archive calendar's month header: one title per column, the short names of the days
 * of the week in the order ArchiveLoadListener worked out from the locale.
 */
public final class MonthHeaderBinder implements MonthHeaderFooterBinder<CellContainer> {
    public final ArrayList daysOfWeek;

    public MonthHeaderBinder(ArrayList daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Override
    public final CellContainer create(View view) {
        return new CellContainer(view);
    }

    @Override
    public final void bind(CellContainer container, CalendarMonth month) {
        ViewGroup titles = (ViewGroup) container.getView();
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((TextView) titles.getChildAt(i)).setText(((DayOfWeek) daysOfWeek.get(i)).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
    }
}
