// Stand-in for the kizitonwose Calendar library's CalendarView, which is not served here: a plain
// vertical view that shows one month at a time (from setup's range), a header row from the month
// header layout and binder, then a row of day cells per week, each inflated from the day layout and
// bound through the code's day binder. A horizontal swipe pages one month within setup's range, as
// the real view's paged scrolling does. Moving to another month tells the month scroll listener.
package com.kizitonwose.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.kizitonwose.calendar.core.CalendarDay;
import com.kizitonwose.calendar.core.CalendarMonth;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class CalendarView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private int dayViewResource;
    private int monthHeaderResource;
    private binding.CalendarCellBinder dayBinder;
    private MonthHeaderFooterBinder monthHeaderBinder;
    private Function1<CalendarMonth, ?> monthScrollListener;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;
    private CalendarMonth shown;
    private final GestureDetector swipes = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (shown == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            show(shown.getYearMonth().plusMonths(velocityX < 0 ? 1 : -1));
            return true;
        }
    });

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            dayViewResource = attrs.getAttributeResourceValue(APP_NS, "cv_dayViewResource", 0);
            monthHeaderResource = attrs.getAttributeResourceValue(APP_NS, "cv_monthHeaderResource", 0);
        }
    }

    public void setDayViewResource(int layout) {
        dayViewResource = layout;
        render();
    }

    public void setMonthHeaderResource(int layout) {
        monthHeaderResource = layout;
        render();
    }

    public void setDayBinder(binding.CalendarCellBinder binder) {
        dayBinder = binder;
        render();
    }

    public void setMonthHeaderBinder(MonthHeaderFooterBinder binder) {
        monthHeaderBinder = binder;
        render();
    }

    public void setMonthScrollListener(Function1<CalendarMonth, ?> listener) {
        monthScrollListener = listener;
    }

    /** Watches every touch for a swipe; the day cells still get their taps. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event) | super.dispatchTouchEvent(event);
    }

    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        if (endMonth.isBefore(startMonth)) {
            throw new IllegalStateException("startMonth: " + startMonth + " is greater than endMonth: " + endMonth);
        }
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        show(startMonth);
    }

    public void scrollToMonth(YearMonth month) {
        show(month);
    }

    /** Binds the shown month again, as after its data changed. */
    public void notifyMonthChanged(YearMonth month) {
        if (shown != null && shown.getYearMonth().equals(month)) {
            render();
        }
    }

    private void show(YearMonth month) {
        if (startMonth == null || month.isBefore(startMonth) || month.isAfter(endMonth)) {
            return;
        }
        boolean changed = shown == null || !shown.getYearMonth().equals(month);
        shown = new CalendarMonth(month, firstDayOfWeek);
        render();
        if (changed && monthScrollListener != null) {
            monthScrollListener.invoke(shown);
        }
    }

    private void render() {
        removeAllViews();
        if (shown == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (monthHeaderResource != 0) {
            View header = inflater.inflate(monthHeaderResource, this, false);
            addView(header);
            if (monthHeaderBinder != null) {
                monthHeaderBinder.bind(monthHeaderBinder.create(header), shown);
            }
        }
        if (dayViewResource == 0 || dayBinder == null) {
            return;
        }
        for (List<CalendarDay> week : shown.getWeekDays()) {
            LinearLayout row = new LinearLayout(getContext());
            for (CalendarDay day : week) {
                View cell = inflater.inflate(dayViewResource, row, false);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                dayBinder.bind(dayBinder.create(cell), day);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
