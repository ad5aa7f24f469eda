/*
 * Holds one calendar day cell and keeps the inflated root as a ViewGroup. The cast throws
 * ClassCastException if the root is another view type.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class CalendarDayViewHolder extends k0.f_2
{
   public final ViewGroup dayContainer;

   public CalendarDayViewHolder(View view)
   {
       super(view);
       dayContainer = (ViewGroup) view;
       TextView calendarDayText = (TextView) view.findViewById(R.id.calendarDayText);
   }
}
