/*
 * Spinner adapter that draws each item, in both the closed spinner and its drop-down list, with
 * the app's text typeface from AppUtils. The closed view also gets text size 14 in scaled pixels,
 * the default unit of setTextSize. Both branches of each switch run the same steps, so every mode
 * looks alike.
 */
package com.cytanor.exerprise;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import util.AppUtils;

public final class TypefaceArrayAdapter extends ArrayAdapter {
    public final int mode;
    public final Typeface typeface;

    public TypefaceArrayAdapter(androidx.fragment.app.FragmentActivity context, ArrayList objects, int id) {
        // simple_spinner_item is a single TextView layout, which is why the views returned by the
        // superclass can be cast to TextView.
        super(context, android.R.layout.simple_spinner_item, objects);
        mode = id;
        // The typeface is fetched once here and reused on every getView and getDropDownView call.
        typeface = AppUtils.getTextTypeface(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                View v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;
                tv.setTypeface(typeface);
                return v;
            default:
                View v2 = super.getDropDownView(position, convertView, parent);

                TextView tv2 = (TextView) v2;
                tv2.setTypeface(typeface);
                return v2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                View v = super.getView(position, convertView, parent);

                TextView tv = (TextView) v;
                tv.setTextSize(14);
                tv.setTypeface(typeface);
                return v;
            default:
                View v2 = super.getView(position, convertView, parent);

                TextView tv2 = (TextView) v2;
                tv2.setTextSize(14);
                tv2.setTypeface(typeface);
                return v2;
        }
    }
}
