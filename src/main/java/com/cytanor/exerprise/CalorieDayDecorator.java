package com.cytanor.exerprise;

import java.util.LinkedList;

import calendarview.DayFacade;
import spans.DayDotSpan;

// Marks calendar days other than the current one that have logged meals.
public final class CalorieDayDecorator implements com.prolificinteractive.materialcalendarview.i_2 {

    public final CalorieCounter counter;

    public CalorieDayDecorator(CalorieCounter counter) {
        this.counter = counter;
    }

    /**
     * Adds a checkBoxBlue dot span. The day is marked decorated only when its span list exists.
     */
    @Override
    public final void a(DayFacade facade) {
        int n = this.counter.getResources().getColor(R.color.checkBoxBlue);
        DayDotSpan dotSpan = new DayDotSpan(n);

        LinkedList spans = (LinkedList) facade.spans;
        if (spans != null) {
            spans.add(new com.prolificinteractive.materialcalendarview.j_2(dotSpan));
            facade.decorated = true;
        }
    }

    /**
     * Skips the current day. Any other day is decorated when at least one meal is stored for it.
     * The days are compared as strings, so currentDate must use the same DATE_FORMAT.
     */
    public final boolean b(com.prolificinteractive.materialcalendarview.b_2 day) {
        String date = CalorieCounter.DATE_FORMAT.format(day.a);

        CalorieCounter counter = this.counter;
        if ((counter.currentDate)
                .equals(date)) {
            return false;
        }

        CalorieDatabase db = CalorieDatabase.getInstance(counter);
        return (db.loadMeals(date)).size() > 0;
    }
}
