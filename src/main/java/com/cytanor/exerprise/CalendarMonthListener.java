/*
 * Responds to a calendar showing a month. It writes the month name into the archive's title, then
 * reloads thumbnails only when that month differs from the archive's current month. An empty
 * current month skips the load, so in that case only the title changes.
 */
package com.cytanor.exerprise;

import com.kizitonwose.calendar.core.CalendarMonth;

import java.time.Instant;
import java.time.ZoneId;

import java.util.Date;

public final class CalendarMonthListener implements kotlin.jvm.functions.Function1 {
    public final SweatySelfieArchive archive;

    public CalendarMonthListener(SweatySelfieArchive archive) {
        this.archive = archive;
    }

    @Override
    public final Object invoke(Object value) {
        CalendarMonth calendarMonth = (CalendarMonth) value;
        this.archive.monthTitle.setText(calendarMonth.getYearMonth().getMonth().toString());
        if (!this.archive.currentMonth.equals("")) {
            calendarMonth.getYearMonth().getMonth().toString();
            // Midnight of day 1 in the device zone, so monthFormat sees the same month the
            // calendar shows.
            Instant monthStart = calendarMonth.getYearMonth().atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant();
            Date startDate = Date.from(monthStart);
            if (!this.archive.monthFormat.format(startDate).equals(this.archive.currentMonth)) {
                this.archive.loadThumbnail(startDate);
            }
        }

        return null;
    }
}
