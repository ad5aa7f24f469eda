/*
 * Handles the success of several Firebase tasks, with the integer kind chosen at construction
 * deciding what happens and target and extra holding the objects that branch casts to. Kind 1
 * receives a Storage ListResult and files each photo name into the archive's thumbnailCache under
 * its day. After the last item it either sets up the calendar once, guarded by busy, or tells the
 * calendar to redraw the month of the Date in extra. Every other kind ignores its Void result and
 * calls dispatch. dispatch reloads a profile or custom meals, or shows a saved dialog on a detail
 * activity and hides that activity's indicator.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import app.foodsearch.FoodQueryCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.kizitonwose.calendar.view.CalendarView;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * If target or extra does not have the type the chosen branch casts to, a ClassCastException is
 * thrown only when the task succeeds, not at construction.
 */
public final class ArchiveLoadListener implements OnSuccessListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ArchiveLoadListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    /**
     * Runs the follow-up action for every kind except 1, which onSuccess handles itself. Any kind
     * other than 0, 2, 3, 4 or 5 takes the default branch and expects a restaurant detail
     * activity.
     */
    public final void dispatch() {
        switch (this.kind) {
            case 0:
                MaiA maiA = (MaiA) this.target;
                String str = maiA.logTag;
                maiA.loadProfileFromFirestore();
                return;
            case 2:
                LibraryFragment libraryFragment = (LibraryFragment) this.target;
                int i = LibraryFragment.DEFAULT_VALUE;
                String foodKey = ((FoodItem3) this.extra).foodKey;
                libraryFragment.loadCustomMeals();
                return;
            case 3:
                FoodQueryCompleteListener foodQueryCompleteListener = (FoodQueryCompleteListener) this.target;
                // The dialog is shown first, and the indicator is hidden afterwards on the same
                // activity, reached through the listener's activity field.
                IngredientDetailActivity.showFoodSavedDialog((IngredientDetailActivity) foodQueryCompleteListener.activity);
                IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) foodQueryCompleteListener.activity;
                String str2 = ingredientDetailActivity.logTag;
                ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            case 4:
                FoodQueryCompleteListener foodQueryCompleteListener2 = (FoodQueryCompleteListener) this.target;
                ProductsDetailActivity.showFoodSavedDialog((ProductsDetailActivity) foodQueryCompleteListener2.activity);
                ProductsDetailActivity productsDetailActivity = (ProductsDetailActivity) foodQueryCompleteListener2.activity;
                String str3 = productsDetailActivity.logTag;
                productsDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            case 5:
                FoodQueryCompleteListener foodQueryCompleteListener3 = (FoodQueryCompleteListener) this.target;
                APIRecipeDetailActivity.showSuccessDialog((APIRecipeDetailActivity) foodQueryCompleteListener3.activity);
                APIRecipeDetailActivity aPIRecipeDetailActivity = (APIRecipeDetailActivity) foodQueryCompleteListener3.activity;
                String str4 = aPIRecipeDetailActivity.logTag;
                aPIRecipeDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            // Negative kinds and kinds above 5 all arrive here.
            default:
                FoodQueryCompleteListener foodQueryCompleteListener4 = (FoodQueryCompleteListener) this.target;
                APIRestaurantDetailActivity.showSaveSuccess((APIRestaurantDetailActivity) foodQueryCompleteListener4.activity);
                APIRestaurantDetailActivity aPIRestaurantDetailActivity = (APIRestaurantDetailActivity) foodQueryCompleteListener4.activity;
                String str5 = aPIRestaurantDetailActivity.screenTag;
                aPIRestaurantDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
            case 1:
                // The loop leaves only through a return, so case 1 never falls into case 2.
                Iterator it = ((com.google.firebase.storage.ListResult) obj).getItems().iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    Object obj2 = this.target;
                    // Once the iterator is exhausted, every listed photo has been added to
                    // thumbnailCache, and the calendar can be bound to the completed cache.
                    if (!hasNext) {
                        SweatySelfieArchive sweatySelfieArchive = (SweatySelfieArchive) obj2;
                        String str = sweatySelfieArchive.logTag;
                        sweatySelfieArchive.thumbnailCache.toString();
                        sweatySelfieArchive.indicatorLayout.setVisibility(View.INVISIBLE);
                        // While busy is false the calendar has not been set up. Later successful
                        // listings skip to the month refresh below.
                        if (!sweatySelfieArchive.busy) {
                            sweatySelfieArchive.calendarView.setMonthScrollListener(new CalendarMonthListener(sweatySelfieArchive));
                            sweatySelfieArchive.calendarView.setDayBinder(new CalendarDayBinder(sweatySelfieArchive));
                            YearMonth now = YearMonth.now();
                            // The calendar spans the 100 months before the current month through
                            // the current month.
                            YearMonth minusMonths = now.minusMonths(100);
                            DayOfWeek dayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayOfWeek, "of(Locale.getDefault()).firstDayOfWeek");
                            // DayOfWeek ordinals run from MONDAY=0 to SUNDAY=6, so this count is
                            // between 1 and 7. For a Sunday-first locale it is 1: takeLast gives
                            // [SUNDAY], size becomes 6 and keeps MONDAY..SATURDAY, and the joined
                            // week is SUNDAY, MONDAY..SATURDAY. For a Monday-first locale it is 7,
                            // size is 0, and the week stays MONDAY..SUNDAY.
                            int ordinal = 7 - dayOfWeek.ordinal();
                            DayOfWeek[] values = DayOfWeek.values();
                            // Days from the locale's first day of the week to the end of the enum
                            Collection lastDays = kotlin.collections.ArraysKt.takeLast(values, ordinal);
                            if (ordinal < 0) {
                                throw new IllegalArgumentException("Requested element count " + ordinal + " is less than zero.");
                            }
                            int size = values.length - ordinal;
                            if (size < 0) {
                                size = 0;
                            }
                            if (size < 0) {
                                throw new IllegalArgumentException("Requested element count " + size + " is less than zero.");
                            }
                            // Days before the locale's first day of the week
                            List firstDays;
                            // These branches take the first size days of the enum: none, all,
                            // several, or exactly one.
                            if (size == 0) {
                                firstDays = Collections.emptyList();
                            } else if (size >= values.length) {
                                firstDays = kotlin.collections.ArraysKt.toMutableList(values);
                            } else if (size != 1) {
                                ArrayList arrayList = new ArrayList(size);
                                firstDays = arrayList;
                                int i = 0;
                                for (DayOfWeek day : values) {
                                    arrayList.add(day);
                                    if (++i == size) {
                                        break;
                                    }
                                }
                            } else {
                                firstDays = kotlin.collections.CollectionsKt.listOf(values[0]);
                            }
                            // The rotated week always starts with the locale's first day, so
                            // element 0 is the calendar's first day and the full list labels the
                            // month header columns.
                            ArrayList daysOfWeek = (ArrayList) kotlin.collections.CollectionsKt.plus(lastDays, (Iterable) firstDays);
                            CalendarView calendarView = sweatySelfieArchive.calendarView;
                            DayOfWeek dayOfWeek2 = (DayOfWeek) daysOfWeek.get(0);
                            calendarView.getClass();
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(minusMonths, "startMonth");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayOfWeek2, "firstDayOfWeek");
                            if (now.compareTo(minusMonths) >= 0) {
                                // setup has to run before scrollToMonth so that the current month
                                // exists in the calendar's range.
                                calendarView.setup(minusMonths, now, dayOfWeek2);
                                sweatySelfieArchive.calendarView.scrollToMonth(now);
                                sweatySelfieArchive.calendarView.setMonthHeaderBinder(new MonthHeaderBinder(daysOfWeek));
                                // Setting busy makes the next successful listing only refresh a
                                // month instead of rebuilding the calendar.
                                sweatySelfieArchive.busy = true;
                                return;
                            }
                            throw new IllegalStateException(("startMonth: " + minusMonths + " is greater than endMonth: " + now).toString());
                        }
                        // The Date in extra is formatted with monthYearFormat and parsed back with
                        // this pattern. monthYearFormat must therefore produce an English short
                        // month, a hyphen and a two-digit year, or parse throws
                        // DateTimeParseException.
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM-yy", Locale.ENGLISH);
                        YearMonth parse = YearMonth.parse(sweatySelfieArchive.monthYearFormat.format((Date) this.extra), formatter);
                        sweatySelfieArchive.calendarView.notifyMonthChanged(parse);
                        return;
                    }
                    com.google.firebase.storage.StorageReference storageItem = (com.google.firebase.storage.StorageReference) it.next();
                    SweatySelfieArchive sweatySelfieArchive2 = (SweatySelfieArchive) obj2;
                    String str2 = sweatySelfieArchive2.logTag;
                    storageItem.getName();
                    // The file name without ".jpg" is read as seconds since the epoch and
                    // multiplied by 1000 for Date's milliseconds. For example, "1000.jpg" gives
                    // 1000 seconds and Date(1000000). A non-numeric name throws
                    // NumberFormatException here, outside the try, so it propagates out of
                    // onSuccess.
                    String replace = storageItem.getName().replace(".jpg", "");
                    Date date = new Date(Long.parseLong(replace) * 1000);
                    // The cache key is the formatted day, so all photos taken on the same day
                    // share one DayPhotos entry.
                    String format = sweatySelfieArchive2.fullDateFormat.format(date);
                    try {
                        // A new single-photo list is stored when the day is missing or its list is
                        // empty.
                        if (!sweatySelfieArchive2.thumbnailCache.containsKey(format) || ((DayPhotos) sweatySelfieArchive2.thumbnailCache.get(format)).photos.size() <= 0) {
                            DayPhotos dayPhotos = new DayPhotos(new ArrayList(Arrays.asList(new String[]{replace})));
                            sweatySelfieArchive2.thumbnailCache.put(format, dayPhotos);
                        } else {
                            String str3 = sweatySelfieArchive2.logTag;
                            ArrayList arrayList3 = ((DayPhotos) sweatySelfieArchive2.thumbnailCache.get(format)).photos;
                            // A name already present is not added twice. The sort is reverse
                            // string order, which puts newer timestamps first as long as the names
                            // have the same number of digits.
                            if (!arrayList3.contains(replace)) {
                                arrayList3.add(replace);
                                Collections.sort(arrayList3, Collections.reverseOrder());
                                ((DayPhotos) sweatySelfieArchive2.thumbnailCache.get(format)).photos = arrayList3;
                            }
                        }
                    } catch (Exception e) {
                        // If updating the existing entry fails, that day's list is replaced by a
                        // list holding only this photo.
                        sweatySelfieArchive2.thumbnailCache.put(format, new DayPhotos(new ArrayList(Arrays.asList(new String[]{replace}))));
                    }
                }
            // Kinds 2 to 5 and the default ignore the Void result and run the matching branch of
            // dispatch.
            case 2: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
            case 3: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
            case 4: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
            case 5: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
            default: {
                Void result = (Void) obj;
                dispatch();
                return;
            }
        }
    }
}
