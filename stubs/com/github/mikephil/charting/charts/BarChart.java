// Stand-in for MPAndroidChart's BarChart, which is not served here: a plain view (the code gives it
// no entries; it only places and measures it).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
