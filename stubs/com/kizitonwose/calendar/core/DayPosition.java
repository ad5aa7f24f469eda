// Stand-in for the kizitonwose Calendar library's DayPosition, which is not served here.
package com.kizitonwose.calendar.core;

public enum DayPosition {
    InDate, MonthDate, OutDate
}
