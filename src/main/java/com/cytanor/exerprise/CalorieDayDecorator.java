/*
 * Decides for each calendar day whether a blue dot is drawn. The day is formatted with the
 * counter's date format and skipped when it equals the counter's current date string. Otherwise it
 * is dotted only if the meal database returns at least one meal for that string.
 */
package com.cytanor.exerprise;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.threeten.bp.LocalDate;

// Marks calendar days other than the current one that have logged meals.
public final class CalorieDayDecorator implements DayViewDecorator {

    public final CalorieCounter counter;

    public CalorieDayDecorator(CalorieCounter counter) {
        this.counter = counter;
    }

    /**
     * Adds a checkBoxBlue dot span.
     */
    @Override
    public final void decorate(DayViewFacade facade) {
        int n = this.counter.getResources().getColor(R.color.checkBoxBlue);
        DotSpan dotSpan = new DotSpan(n);

        facade.addSpan(dotSpan);
    }

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        // CalendarDay counts months from 0, LocalDate from 1.
        String date = CalorieCounter.DATE_FORMAT.format(LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()));

        CalorieCounter counter = this.counter;
        if ((counter.currentDate)
                .equals(date)) {
            return false;
        }

        CalorieDatabase db = CalorieDatabase.getInstance(counter);
        // One meal query runs for each day checked, and a non-empty result is the only case that
        // adds a dot.
        return (db.loadMeals(date)).size() > 0;
    }
}
