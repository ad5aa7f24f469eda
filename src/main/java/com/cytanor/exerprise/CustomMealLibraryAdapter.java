/*
 * Feeds a RecyclerView with the meals in items, inflating custom_meal_library_row and binding each
 * FoodItem3 into a MealViewHolder2. Binding branches on item.origin. Origin 0 shows only a local
 * picture or a coloured initial. Other origins also show the multiplier, amount and unit, with
 * click and focus listeners that call back into this adapter, plus a Volley image request when
 * brand is set. State read from the owning LibraryFragment also shapes each row: isPhotoTaken,
 * itemsB, the colour and fraction tables, and the request queue. filter swaps items for a subset
 * of allItems, the copy taken at construction, and redraws the whole list.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mealimage.MealImageErrorListener;
import common.ImageResponseListener;
import util.AppUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public final class CustomMealLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats grams with at most one decimal and no trailing zero: 12.0 becomes "12" and 12.34
     * becomes "12.3".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.#");
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * The list currently shown; filter replaces it, so adapter positions refer to this list, not
     * to allItems.
     */
    public ArrayList<FoodItem3> items;
    /**
     * A copy taken at construction and the only source that filter reads from, so later additions
     * to the list passed in are never searched.
     */
    public final ArrayList<FoodItem3> allItems;
    public final LibraryFragment fragment;

    public final SwipeActionCallback rowSwipeHelper = new SwipeActionCallback(this, 4, 4);
    public final Drawable deleteIcon;
    public int deleteIconWidth;
    public int deleteIconHeight;

    public CustomMealLibraryAdapter(androidx.fragment.app.FragmentActivity context, ArrayList<FoodItem3> items, LibraryFragment fragment) {
        this.context = context;
        this.items = items;
        this.allItems = copyList(items);
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp);
        deleteIconWidth = deleteIcon.getIntrinsicWidth();
        deleteIconHeight = deleteIcon.getIntrinsicHeight();
    }

    /**
     * Builds a new list of FoodItem3 objects made with the copy constructor, so adding to or
     * removing from either list leaves the other unchanged.
     */
    public static ArrayList<FoodItem3> copyList(ArrayList<FoodItem3> list) {
        ArrayList<FoodItem3> copied = new ArrayList<>(list.size());
        for(FoodItem3 item : list) {
            copied.add(new FoodItem3(item));
        }
        return copied;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.custom_meal_library_row, parent, false);
        MealViewHolder2 mealViewHolder = new MealViewHolder2(v);
        return mealViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MealViewHolder2 viewHolder = (MealViewHolder2) holder;
        FoodItem3 item = items.get(position);

        // Clear the recycled row's image before binding
        viewHolder.mealImage.setImageResource(android.R.color.transparent);
        // The initial letter is hidden by default and shown only by the branches that fall back to
        // it.
        viewHolder.customMealLetter.setVisibility(View.INVISIBLE);

        // Origin 0 rows show no amount, unit or multiplier, and for them brand names an image file
        // in the app's external pictures directory.
        if(item.origin == 0) {
            viewHolder.unitText.setVisibility(View.INVISIBLE);
            viewHolder.amountEdit.setVisibility(View.INVISIBLE);
            viewHolder.amountMultiplier.setVisibility(View.INVISIBLE);
            if(!item.brand.equals("")) {
                // decodeFile returns null when the file is missing or cannot be decoded, and that
                // case falls back to the initial.
                Bitmap bitmap = BitmapFactory.decodeFile(fragment.getActivity().getExternalFilesDir(Constants.picturesDirectory).getAbsolutePath() + "/" + item.brand);
                if(bitmap != null) {
                    viewHolder.mealImage.setImageBitmap(bitmap);
                } else {
                    // The name must be non-empty, or charAt(0) throws.
                    viewHolder.customMealLetter.setText(Character.toString(item.name.charAt(0)));
                    // The colour index is position modulo the list size. For example, with 5
                    // colours, position 6 picks index 1.
                    viewHolder.customMealLetter.setBackgroundColor(Color.parseColor((String) fragment.sectionBackgroundColors.get(position % fragment.sectionBackgroundColors.size())));
                    viewHolder.customMealLetter.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.customMealLetter.setText(Character.toString(item.name.charAt(0)));
                viewHolder.customMealLetter.setBackgroundColor(Color.parseColor((String) fragment.sectionBackgroundColors.get(position % fragment.sectionBackgroundColors.size())));
                viewHolder.customMealLetter.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.amountMultiplier.setVisibility(View.VISIBLE);
            StringBuilder multiplierBuilder = new StringBuilder("x");
            double multiplier = item.multiplier;
            // Whole part of the multiplier followed by the label of its fractional part
            BigDecimal multiplierDecimal = new BigDecimal(String.valueOf(multiplier));
            // Building the BigDecimal from the decimal string keeps the fraction exact. For
            // example, 2.5 gives whole part 2 and fraction 0.5, so the text is "x2" plus the label
            // at 0.5's index in fractionValues. A multiplier of 0.5 alone gives "x" plus that
            // label, with no digit.
            int wholePart = multiplierDecimal.intValue();
            double fractionPart = multiplierDecimal.subtract(new BigDecimal(wholePart)).doubleValue();
            StringBuilder fractionBuilder = new StringBuilder(wholePart > 0
                    ? Integer.toString(wholePart) : "");
            // The fraction must occur in fractionValues; otherwise indexOf returns -1 and reading
            // fractionLabels throws.
            int fractionIndex = Arrays.asList(fragment.fractionValues).indexOf(fractionPart);
            multiplierBuilder.append(fractionBuilder.append(fragment.fractionLabels[fractionIndex]).toString());
            viewHolder.amountMultiplier.setText(multiplierBuilder.toString());

            viewHolder.amountEdit.setText(decimalFormat.format(item.amount));
            viewHolder.unitText.setText(item.unit);

            // Picker listeners carry the row position, with 0 for the multiplier and 1 for the
            // unit.
            viewHolder.amountMultiplier.setOnClickListener(new PickerClickListener(this, position, 0));
            // Only origin 1 lets the amount be edited; other non-zero origins show it read-only.
            if(item.origin == 1) {
                viewHolder.amountEdit.setEnabled(true);
            } else {
                viewHolder.amountEdit.setEnabled(false);
            }

            // Origin 4 hides amount and unit but still shows the multiplier.
            if(item.origin == 4) {
                viewHolder.amountEdit.setVisibility(View.INVISIBLE);
                viewHolder.unitText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.amountEdit.setVisibility(View.VISIBLE);
                viewHolder.unitText.setVisibility(View.VISIBLE);
            }

            item.items.toString();

            // A meal without sub-items gets a different unit listener than the position-based
            // picker.
            if(item.items.size() == 0) {
                viewHolder.unitText.setOnClickListener(new androidx.appcompat.widget.w2_2(this, 5));
            } else {
                viewHolder.unitText.setOnClickListener(new PickerClickListener(this, position, 1));
            }

            viewHolder.amountEdit.setOnFocusChangeListener(new InputFocusListener(this, viewHolder, item, position));

            // Outside origin 0, brand is used as an image URL rather than a file name, and the
            // error listener also receives the item and its position.
            if(!item.brand.equals("")) {
                ImageRequest imageRequest = new ImageRequest(item.brand, new ImageResponseListener(this, 14, item.brand, viewHolder), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new MealImageErrorListener(this, item.brand, item, viewHolder, position));
                fragment.requestQueue.add(imageRequest);
            }
        }

        TextView name = viewHolder.mealName;
        name.setText(item.name);
        name.setTypeface(AppUtils.titleTypeface(context));


        TextView textCarbs = viewHolder.carbsText;
        textCarbs.setTypeface(AppUtils.bodyTypeface(context));

        TextView textProteins = viewHolder.proteinsText;
        textProteins.setTypeface(AppUtils.bodyTypeface(context));

        TextView textFats = viewHolder.fatsText;
        textFats.setTypeface(AppUtils.bodyTypeface(context));

        TextView textCaloriesTitle = viewHolder.caloriesTitle;
        textCaloriesTitle.setTypeface(AppUtils.bodyTypeface(context));

        TextView textProteinTitle = viewHolder.proteinsTitle;
        textProteinTitle.setTypeface(AppUtils.bodyTypeface(context));

        TextView textCarbsTitle = viewHolder.carbsTitle;
        textCarbsTitle.setTypeface(AppUtils.bodyTypeface(context));

        TextView textFatsTitle = viewHolder.fatsTitle;
        textFatsTitle.setTypeface(AppUtils.bodyTypeface(context));

        TextView calories = viewHolder.caloriesText;
        calories.setTypeface(AppUtils.bodyTypeface(context));

        textCarbs.setText(decimalFormat.format(item.carbs) + "g");
        textProteins.setText(decimalFormat.format(item.protein) + "g");
        textFats.setText(decimalFormat.format(item.fat) + "g");
        // intValue drops the fraction, so 250.9 calories show as 250.
        calories.setText(String.valueOf(item.calories.intValue()));

        View addButton = viewHolder.addButton;
        View whiteOverlay = viewHolder.whiteOverlayLayout;
        // The add button and white overlay can appear only while the fragment's isPhotoTaken is
        // set; then a meal whose foodKey is in itemsB gets the overlay instead of the button.
        if(fragment.isPhotoTaken) {
            if (fragment.itemsB.contains(item.foodKey)) {
                addButton.setVisibility(View.INVISIBLE);
                whiteOverlay.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                whiteOverlay.setVisibility(View.INVISIBLE);
                ActionClickListener2 mClickListener;
                mClickListener = new ActionClickListener2(this, 1, item, viewHolder);
                viewHolder.addButton.setOnClickListener(mClickListener);
            }
        } else {
            addButton.setVisibility(View.INVISIBLE);
            whiteOverlay.setVisibility(View.INVISIBLE);
        }

        // The last row hides its divider, and every other row shows it again, because rows are
        // recycled.
        if(position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new androidx.appcompat.widget.c_2(3, this, item));
    }

    /**
     * Matching is a case-insensitive substring test: "chi" matches "Chicken Wrap".
     */
    public void filter(String string) {
        if(string.isEmpty()) {
            // restore data source to full, unfiltered list
            items = copyList(allItems);
            notifyDataSetChanged();
        } else {
            // filter data source by removing items that don't match query
            ArrayList<FoodItem3> filteredList = new ArrayList<>();
            for(int i = 0; i < allItems.size(); i++) {
                if(allItems.get(i).name.toLowerCase().contains(string.toLowerCase())) {
                    // Filtered rows are the same objects held in allItems, while an empty query
                    // gives fresh copies. So edits to a filtered row reach allItems, but edits
                    // made after clearing the query do not.
                    filteredList.add(allItems.get(i));
                }
            }
            items = filteredList;
            notifyDataSetChanged();
        }
    }
}
