// Stand-in for the kizitonwose Calendar library's CalendarMonth, which is not served here: a month
// and its weeks of days, each week starting on the given first day of the week.
package com.kizitonwose.calendar.core;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

public final class CalendarMonth {
    private final YearMonth yearMonth;
    private final List<List<CalendarDay>> weekDays = new ArrayList<>();

    public CalendarMonth(YearMonth yearMonth, DayOfWeek firstDayOfWeek) {
        this.yearMonth = yearMonth;
        LocalDate day = yearMonth.atDay(1);
        while (day.getDayOfWeek() != firstDayOfWeek) {
            day = day.minusDays(1);
        }
        while (!day.isAfter(yearMonth.atEndOfMonth())) {
            List<CalendarDay> week = new ArrayList<>();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                YearMonth of = YearMonth.from(day);
                week.add(new CalendarDay(day, of.isBefore(yearMonth) ? DayPosition.InDate : of.isAfter(yearMonth) ? DayPosition.OutDate : DayPosition.MonthDate));
            }
            weekDays.add(week);
        }
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    public List<List<CalendarDay>> getWeekDays() {
        return weekDays;
    }
}
