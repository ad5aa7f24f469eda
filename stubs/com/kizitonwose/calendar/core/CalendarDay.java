// Stand-in for the kizitonwose Calendar library's CalendarDay, which is not served here: a date and
// where it lies relative to the month shown (before it, in it, after it).
package com.kizitonwose.calendar.core;

import java.time.LocalDate;

public final class CalendarDay {
    private final LocalDate date;
    private final DayPosition position;

    public CalendarDay(LocalDate date, DayPosition position) {
        this.date = date;
        this.position = position;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayPosition getPosition() {
        return position;
    }
}
