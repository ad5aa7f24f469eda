package com.cytanor.exerprise;

import com.kizitonwose.calendar.view.CalendarView;
import com.kizitonwose.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager;

import java.time.DayOfWeek;
import java.time.YearMonth;

import java.util.ArrayList;

/**
 * Left out of the build (pom.xml excludes this file): the calendar library's own setup steps that
 * R8 inlined into {@link ArchiveLoadListener} kind 1, moved here unchanged. They write the
 * CalendarView's obfuscated fields and build its internal month adapter and layout manager, which
 * no served library has; ArchiveLoadListener calls the public CalendarView.setup(startMonth,
 * endMonth, firstDayOfWeek) and scrollToMonth(month) in their place, and notifyMonthChanged(month)
 * where it called o0(month).
 */
final class ArchiveLoadListenerLibraryInternals {
    // CalendarView.setup(minusMonths, now, dayOfWeek2) and scrollToMonth(now), inlined.
    static void setup(SweatySelfieArchive sweatySelfieArchive, CalendarView calendarView, YearMonth minusMonths, YearMonth now, DayOfWeek dayOfWeek2) {
                                calendarView.l1 = minusMonths;
                                calendarView.m1 = now;
                                calendarView.n1 = dayOfWeek2;
                                // The scroll listener is removed before it is added, so repeated
                                // setups leave only one registration.
                                ArrayList arrayList2 = calendarView.w0;
                                androidx.recyclerview.widget.l_2 scrollListener = calendarView.j1;
                                if (arrayList2 != null) {
                                    arrayList2.remove(scrollListener);
                                }
                                calendarView.h(scrollListener);
                                calendarView.setLayoutManager(new MonthCalendarLayoutManager(calendarView));
                                calendarView.setAdapter(new com.kizitonwose.calendar.view.internal.monthcalendar.b_2(calendarView, calendarView.g1, minusMonths, now, dayOfWeek2));
                                // Shows the current month after the adapter is in place.
                                sweatySelfieArchive.calendarView.p0(now);
    }

    // CalendarView.notifyMonthChanged(parse), as the archive called it after a later month's load.
    static void refresh(SweatySelfieArchive sweatySelfieArchive, YearMonth parse) {
                        sweatySelfieArchive.calendarView.o0(parse);
    }
}
