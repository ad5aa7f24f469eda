/*
 * Collects the views inside the navigation view whose text matches a menu item's title, then sets
 * each one to the given typeface in normal style at 19 dp. As a global layout listener it runs
 * again on each layout pass of the tree it is registered on.
 */
package com.cytanor.exerprise;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

// Applies the typeface and text size to the navigation menu's item views once they are laid out.
public final class NavMenuFontListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Menu menu;
    public final NavigationView navigationView;
    public final Typeface typeface;
    public NavMenuFontListener(Menu menu, NavigationView navigationView, Typeface typeface){
        this.menu=menu;
        this.navigationView=navigationView;
        this.typeface=typeface;
    }
    @Override
    public final void onGlobalLayout() {
        ArrayList<View> outViews = new ArrayList<View>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            // Each call appends to the same outViews list, so the matches for all titles build up
            // before any styling is done.
            navigationView.findViewsWithText(outViews, menuItem.getTitle(), View.FIND_VIEWS_WITH_TEXT);
        }

        for (View view : outViews) {
            // The cast assumes every text match is a TextView.
            TextView tv = (TextView) view;
            tv.setTypeface(typeface, Typeface.NORMAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        }
    }
}
