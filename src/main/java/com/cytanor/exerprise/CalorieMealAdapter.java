/*
 * Shows grouped meal entries as one scrolling list: each group gets a header row showing its
 * summed macros, then one row per entry, and a single add row closes the list. The constructor
 * flattens the groups into flatItems (header markers plus entries) and builds rowItems beside it,
 * holding one MealDetail per flat position from MealDatabase, the CUSTOM_MEALS table, or
 * calorieCounter.foodsByMeal. headerPositions records where each header sits. Binding depends on
 * these three lists staying index-aligned. The entries in flatItems are the same KeyedValue
 * objects held in groups, so a serving change made through a group shows up once the rows are
 * redrawn.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import com.android.volley.toolbox.ImageRequest;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ImageResponseListener;
import support.ImageErrorListener;
import util.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Adapter setup for meal recycler view
 */
public final class CalorieMealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String tag = "CCRA";
    public final ArrayList<ArrayList<KeyedValue>> groups;
    public final ArrayList<String> groupNames;
    public final CalorieCounter calorieCounter;
    public final CalorieCounter calorieCounterRef;
    public final LayoutInflater inflater;
    public final Drawable deleteIcon;
    /**
     * The KeyedValue index that marks a header; the constructor's header marker uses the same
     * literal 97, so both must change together.
     */
    public final int mealViewType = 97;
    /**
     * At most one decimal, trailing zero dropped: 12.0 formats as "12" and 12.34 as "12.3".
     */
    public final DecimalFormat gramFormat = new DecimalFormat("0.#");
    public final SwipeActionCallback emptyMeal = new SwipeActionCallback(this, 4, 3);
    /**
     * Intrinsic size of deleteIcon, read once in the constructor.
     */
    public int iconWidth;
    public int iconHeight;
    /**
     * Flat positions of the group headers, in group order; findGroupIndex and header binding look
     * groups up through it.
     */
    public ArrayList<Integer> headerPositions;
    /**
     * Parallel to flatItems: header slots hold a blank placeholder detail and entry slots hold
     * that entry's meal.
     */
    public ArrayList<MealDetail> rowItems;
    public ArrayList<KeyedValue> flatItems; // includes headers

    @Override
    public final int getItemCount() {
        // With no groups the count is 1, so only the add row shows.
        return flatItems.size() + 1; // extra for add button
    }

    @Override
    public final int getItemViewType(int position) {

        // Checked before flatItems.get because the add row's position is one past the end of
        // flatItems.
        if (position == flatItems.size()) return 2; // add button

        KeyedValue item = flatItems.get(position);
        if (item.index == mealViewType) return 1; // header
        else return 0; // food item
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds for every view type, because onCreateViewHolder always returns a
        // MealViewHolder.
        MealViewHolder row = (MealViewHolder) holder;
        int viewType = getItemViewType(position);
        NumberFormat formatter = gramFormat;

        TextView calorieTitle = row.calorieTitleView;
        TextView calorieNumber = row.caloriesView;
        TextView fatTitle = row.fatTitleView;
        TextView proteinTitle = row.proteinTitleView;
        TextView carbsTitle = row.carbTitleView;
        TextView fatNumber = row.fatsView;
        TextView proteinNumber = row.proteinsView;
        TextView carbNumber = row.carbsView;
        TextView label = row.titleView;
        CalorieCounter calorieCounterRef = this.calorieCounterRef;
        CalorieCounter calorieCounter = this.calorieCounter;

        if (viewType == 0) {

            // Meal item
            // ------------------------------------------------------------

            KeyedValue flatItem = flatItems.get(position);
            // Indexed by adapter position, relying on rowItems lining up with flatItems.
            MealDetail detail = rowItems.get(position);

            ImageView mealImageView = row.mealImageView;
            mealImageView.setImageResource(android.R.color.transparent); // clear any reused image

            TextView customMealLetterView = row.customMealLetterView;
            // Hidden by default; shown only below when a custom meal has no image that can be
            // used.
            customMealLetterView.setVisibility(View.INVISIBLE);
            if (flatItem.index == Constants.builtInMealType) {
                // Built-in thumbnails are read through AppUtils.loadBitmap from
                // "MealThumbs/<imageName>.jpg".
                Bitmap thumbBitmap = AppUtils.loadBitmap(calorieCounterRef, "MealThumbs/" + detail.imageName + ".jpg");
                mealImageView.setImageBitmap(thumbBitmap);
            } else if (flatItem.index == Constants.customMealType) {
                if (!detail.imageName.equals("")) {
                    // The path is the custom image directory under the app's external files dir
                    // plus the stored file name; decodeFile returns null when the file can't be
                    // decoded, which leads to the letter fallback.
                    Bitmap customMealThumbBitmap = BitmapFactory.decodeFile(new StringBuilder(calorieCounter.getExternalFilesDir(Constants.customMealImageDir).getAbsolutePath()).append("/").append(detail.imageName).toString());
                    if (customMealThumbBitmap != null) {
                        mealImageView.setImageBitmap(customMealThumbBitmap);
                    } else {
                        customMealLetterView.setText(Character.toString(detail.name.charAt(0)));
                        // The modulo uses size, so every color is picked. With 5 colors, position
                        // 7 gives 7 % 5 = 2.
                        customMealLetterView.setBackgroundColor(Color.parseColor(calorieCounter.cardColors.get(position % calorieCounter.cardColors.size())));
                        customMealLetterView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty name gives a blank letter tile rather than calling charAt on an
                    // empty string.
                    customMealLetterView.setText(detail.name.isEmpty() ? "" : Character.toString(detail.name.charAt(0)));
                    customMealLetterView.setBackgroundColor(Color.parseColor(calorieCounter.cardColors.get(position % calorieCounter.cardColors.size())));
                    customMealLetterView.setVisibility(View.VISIBLE);
                }
            } else if (flatItem.index == Constants.remoteMealType) {
                String imageUrl = detail.imageName;
                // The placeholder is set before the request, so it stays in place until
                // ImageResponseListener, which holds this row, delivers the image; an empty URL
                // keeps the placeholder.
                mealImageView.setImageResource(R.drawable.meal_place_holder);
                if (!imageUrl.equals("")) {
                    // Max width and height of 0 tell Volley not to scale the bitmap down.
                    ImageRequest imgRequest = new ImageRequest(imageUrl, new ImageResponseListener(this, 13, imageUrl, row), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new ImageErrorListener(this, imageUrl, 13));
                    calorieCounter.foodRepository.add(imgRequest);
                }
            }
            label.setText(detail.name);
            label.setTypeface(AppUtils.getTitleTypeface(calorieCounterRef));

            carbNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            proteinNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            fatNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            carbsTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            proteinTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            fatTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            calorieNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            calorieTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));

            // Multiply macros by servings
            double servings = flatItem.value;
            // Each macro is multiplied by the servings count: carbs 20.5 with 1.5 servings gives
            // 30.75, which DecimalFormat's half-even rounding shows as "30.8g".
            carbNumber.setText(formatter.format((detail.carbs * servings)) + "g");
            proteinNumber.setText(formatter.format((detail.protein * servings)) + "g");
            fatNumber.setText(formatter.format((detail.fat * servings)) + "g");
            // The cast truncates: 133 calories times 1.5 servings is 199.5, shown as "199".
            calorieNumber.setText(Integer.toString((int) (detail.getCalories() * servings)));

            calorieCounter.formatServings(flatItem.value);
            String servingsAmount = "x" + calorieCounter.formatServings(flatItem.value);
            Button servingsButton = row.quantityButton;
            servingsButton.setText(servingsAmount);

            // Rebinding at a new position replaces the listener, so the listener's stored position
            // stays current.
            servingsButton.setOnClickListener(new ActionClickListener(this, position, 2));
        } else if (viewType == 1) {

            // Header
            // ------------------------------------------------------------

            int groupIndex = headerPositions.indexOf(position);
            String groupLabel = groupNames.get(groupIndex);
            label.setText(groupLabel.toUpperCase());
            label.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            carbNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            proteinNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            fatNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            carbsTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            proteinTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            fatTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            calorieNumber.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));
            calorieTitle.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));

            double totalCarb = 0;
            double totalProtein = 0;
            double totalFat = 0;
            double totalCalories = 0;

            // A group's entries follow its header directly, so entry i's detail is at position + 1
            // + i; a header at 4 with two entries sums rowItems 5 and 6.
            for (int i = 0; i < groups.get(groupIndex).size(); i++) {
                KeyedValue keyedValue = groups.get(groupIndex).get(i);
                MealDetail detail = rowItems.get(position + 1 + i);
                totalCarb += detail.carbs * keyedValue.value;
                totalProtein += detail.protein * keyedValue.value;
                totalFat += detail.fat * keyedValue.value;
                totalCalories += detail.getCalories() * keyedValue.value;
            }
            carbNumber.setText(formatter.format((totalCarb)) + "g");
            proteinNumber.setText(formatter.format((totalProtein)) + "g");
            fatNumber.setText(formatter.format((totalFat)) + "g");
            // The header's calorie total is truncated just like a single row's.
            calorieNumber.setText(Integer.toString((int) totalCalories));

            if (calorieCounter.fromFoodLogShare) {
                // INVISIBLE keeps the button's space, so header rows keep the same height whether
                // or not the button shows.
                row.addButtonLayout.setVisibility(View.INVISIBLE);
            } else {
                row.addButtonLayout.setVisibility(View.VISIBLE);
            }
            // The listener gets the group's label and index, so the add action knows which group
            // it targets.
            row.addButton.setOnClickListener(new ItemClickListener3(this, groupLabel, groupIndex, 11));

        } else if (viewType == 2) {

            // Add meal row
            // ------------------------------------------------------------
            label.setTypeface(AppUtils.getDefaultTypeface(calorieCounterRef));

            row.itemView.setOnClickListener(new androidx.appcompat.widget.w2_2(this, 4));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 and any unknown type use the meal row layout, type 1 the header layout, and type
        // 2 the add row, which becomes a zero-height layout when fromFoodLogShare is set.
        View v;
        LayoutInflater inflater = this.inflater;
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    // backup
                    v = inflater.inflate(R.layout.calorie_counter_calorie_meal_row, parent, false);
                } else if (calorieCounter.fromFoodLogShare) {
                    v = inflater.inflate(R.layout.calorie_counter_add_meal_row_zero_height, parent, false);
                } else {
                    v = inflater.inflate(R.layout.calorie_counter_add_meal_row, parent, false);
                }
            } else {
                v = inflater.inflate(R.layout.calorie_counter_meal_header, parent, false);
            }
        } else {
            v = inflater.inflate(R.layout.calorie_counter_calorie_meal_row, parent, false);
        }
        return new MealViewHolder(v, viewType);
    }

    /**
     * The rows share their KeyedValue objects with groups, so a changed serving only needs the
     * rows drawn again.
     */
    public final void rebuildRows() {
        // This only redraws; flatItems, rowItems and headerPositions are built once in the
        // constructor, so entries added to or removed from groups later are not picked up here.
        notifyDataSetChanged();
    }

    // Index of the last group whose header comes before the given adapter position
    public final int findGroupIndex(int headerAdapterPosition) {
        // The strict less-than means a header does not count for its own position: with headers at
        // [0, 3, 7], position 5 gives 1, position 3 gives 0, and position 0 falls back to 0.
        int groupIndex = 0;
        for (int g = 0; g < headerPositions.size(); g++) {
            Integer headerPos = headerPositions.get(g);
            if (headerPos < headerAdapterPosition) groupIndex = g;
            else break;
        }
        return groupIndex;
    }

    public CalorieMealAdapter(ArrayList<ArrayList<KeyedValue>> calorieGroups,
                              ArrayList<String> groupNames,
                              CalorieCounter casRef2,
                              TextView casRef3) {

        this.groups = calorieGroups;
        this.groupNames = groupNames;
        this.calorieCounter = casRef2;
        this.calorieCounterRef = casRef2;
        // The passed TextView gets the default typeface; the adapter keeps no reference to it.
        casRef3.setTypeface(AppUtils.getDefaultTypeface(casRef2));
        this.inflater = (LayoutInflater) casRef2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.deleteIcon = ContextCompat.getDrawable(casRef2, R.drawable.ic_delete_white_24dp);
        this.iconWidth = deleteIcon.getIntrinsicWidth();
        this.iconHeight = deleteIcon.getIntrinsicHeight();

        this.headerPositions = new ArrayList<>();
        this.rowItems = new ArrayList<>();
        ArrayList<KeyedValue> flatList = new ArrayList<>();

        // Built-in meals come from MealDatabase, and custom meals with numeric ids come from the
        // CUSTOM_MEALS table through WorkoutDatabase.
        MealDatabase mealDatabase = MealDatabase.getInstance(casRef2);
        WorkoutDatabase databaseHelper = WorkoutDatabase.getDefaultInstance(casRef2);

        // Header marker and placeholder meal details
        KeyedValue placeholderHeader = new KeyedValue(0.0, 97, "0");
        MealDetail headerDetail = new MealDetail("","",0.0,0.0,0.0,0.0,0,0,0,"","","","");
        // Fallback detail, shared by every entry whose label is missing from foodsByMeal.
        MealDetail emptyMeal= new MealDetail("","",0.0,0.0,0.0,0.0,0,0,0,"","","","");

        for (int g = 0; g < calorieGroups.size(); g++) {
            // Every header slot in flatItems is this one shared marker object.
            flatList.add(placeholderHeader);
            // The header's position is the index it was just added at.
            headerPositions.add(flatList.size() - 1);

            // The group's own KeyedValue objects are added here, which is what lets rebuildRows
            // show serving changes.
            flatList.addAll(calorieGroups.get(g));
            rowItems.add(headerDetail);

            for (int i = 0; i < calorieGroups.get(g).size(); i++) {
                KeyedValue flatItem = calorieGroups.get(g).get(i);
                if (flatItem.index == Constants.builtInMealType)
                    rowItems.add(mealDatabase.getMealById(flatItem.label));
                else if (flatItem.index == Constants.customMealType) {
                    boolean customMealExists;
                    try {
                        // A label that parses as an int is a CUSTOM_MEALS row id; any other label
                        // is looked up in foodsByMeal instead.
                        Integer.parseInt(flatItem.label);
                        customMealExists = true;
                    } catch (Exception e) {
                        customMealExists = false;
                    }
                    if (customMealExists) {
                        // Read the custom meal from the database, or keep the "removed" placeholder
                        MealDetail customMealDetail = new MealDetail("Removed by user", "", 0.0, 0.0, 0.0, 0.0, 0, 0, 0, "", "", "", "");
                        // The database is opened before the query and released after the cursor is
                        // closed.
                        databaseHelper.openWritableDatabase();
                        String query = "SELECT NAME, IMAGE, CARB, PROTEIN, FAT, CALORIES FROM 'CUSTOM_MEALS' WHERE ID='"
                                + flatItem.label + "'";
                        Cursor cursor = databaseHelper.db.rawQuery(query, null);
                        // If several rows match, the detail from the last one is kept.
                        if (cursor.moveToFirst()) {
                            do {
                                String mealName = cursor.getString(0);
                                String mealImage = cursor.getString(1);
                                // Macros are stored in thousandths and divided back to grams, so a
                                // stored 12500 becomes 12.5; calories are read as they are stored.
                                Double carbs = cursor.getDouble(2) / 1000.0;
                                Double protein = cursor.getDouble(3) / 1000.0;
                                Double fat = cursor.getDouble(4) / 1000.0;
                                Double calories = cursor.getDouble(5);
                                customMealDetail = new MealDetail(mealName, mealImage, carbs, protein, fat, calories, 0, 0, 1, "", "", "", "");
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        databaseHelper.releaseDatabase();
                        rowItems.add(customMealDetail);
                    } else {
                        if (this.calorieCounter.foodsByMeal.containsKey(flatItem.label))
                            rowItems.add(this.calorieCounter.foodsByMeal.get(flatItem.label));
                        else
                            rowItems.add(emptyMeal);
                    }
                } else if (flatItem.index == Constants.remoteMealType) {
                    if (this.calorieCounter.foodsByMeal.containsKey(flatItem.label))
                        rowItems.add(this.calorieCounter.foodsByMeal.get(flatItem.label));
                    else
                        rowItems.add(emptyMeal);
                }
            }
        }
        this.flatItems = flatList;
    }
}
