/*
 * RecyclerView adapter that lists recipe search results held as RecipeSummary items.
 * onCreateViewHolder inflates one cell layout per row into a RecipeViewHolder. onBindViewHolder
 * fills in the title, nutrient figures and fonts, shows a placeholder, and queues an image
 * download on the fragment's Volley request queue when the summary has a URL. The inflater and
 * host activity come from the fragment in the constructor, so the fragment must already be
 * attached to an activity when the adapter is built.
 */
package recipe.ui;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.c_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.foodsearch.NutrientValue;

import com.cytanor.exerprise.R;
import com.cytanor.exerprise.LibraryFragment;

import support.ImageErrorListener;

import common.ImageResponseListener;


import util.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class RecipeSearchAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final LibraryFragment fragment;
    /**
     * The list is the one the caller passed in, not a copy. Item count and the last-row divider
     * check read its current size, so the caller must notify the adapter after changing it.
     */
    public final ArrayList items;
    public final String tag = "RSRA";
    /**
     * Shows at most two decimals and drops trailing zeros: 12.5 prints as 12.5, 12.0 as 12, and
     * 3.14159 as 3.14.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");
    public final LayoutInflater inflater;

    public RecipeSearchAdapter(ArrayList arrayList, LibraryFragment libraryFragment) {
        this.items = arrayList;
        this.fragment = libraryFragment;
        FragmentActivity activity = libraryFragment.getActivity();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    /**
     * Returns the nutrient's amount, or 0.0 when the name has no entry (reading amount from null
     * throws) or the entry is not a NutrientValue. For example, a recipe without a Fat entry
     * displays 0g.
     */
    public static double getNutrient(RecipeSummary recipeSummary, String name) {
        try {
            return ((NutrientValue) recipeSummary.nutrients.get(name)).amount;
        } catch (Exception e) {
            return 0.0d;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecipeViewHolder recipeViewHolder = (RecipeViewHolder) viewHolder;
        ArrayList arrayList = this.items;
        RecipeSummary recipeSummary = (RecipeSummary) arrayList.get(position);
        recipeViewHolder.mealName.setText(recipeSummary.title);
        FragmentActivity hostActivity = this.activity;
        recipeViewHolder.mealName.setTypeface(AppUtils.getTitleTypeface(hostActivity));
        recipeViewHolder.carbsView.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.proteinsView.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.fatsView.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.carbsTitle.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.proteinsTitle.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.fatsTitle.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.caloriesTitle.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        recipeViewHolder.caloriesView.setTypeface(AppUtils.getBodyTypeface(hostActivity));
        NumberFormat numberFormat = this.decimalFormat;
        // Carbohydrates, protein and fat get a gram suffix, while calories are shown as a bare
        // number.
        recipeViewHolder.carbsView.setText(numberFormat.format(getNutrient(recipeSummary, "Carbohydrates")) + "g");
        recipeViewHolder.proteinsView.setText(numberFormat.format(getNutrient(recipeSummary, "Protein")) + "g");
        recipeViewHolder.fatsView.setText(numberFormat.format(getNutrient(recipeSummary, "Fat")) + "g");
        recipeViewHolder.caloriesView.setText(numberFormat.format(getNutrient(recipeSummary, "Calories")));
        // The placeholder is set first because a recycled holder can still show the image of the
        // row it displayed before, until the new download arrives.
        recipeViewHolder.mealImage.setImageResource(R.drawable.meal_place_holder);
        String imageUrl = recipeSummary.imageUrl;
        // imageUrl must be non-null. An empty string means there is no image and leaves the
        // placeholder in place.
        if (!imageUrl.equals("")) {
            // A max width and height of 0 make Volley decode the image without downscaling. The
            // success listener also receives the holder so it can set the bitmap on this row.
            this.fragment.requestQueue.add(new ImageRequest(imageUrl, new ImageResponseListener(this, 17, imageUrl, recipeViewHolder), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new ImageErrorListener(this, imageUrl, 19)));
        }
        // The row click listener receives this adapter and the row's summary.
        recipeViewHolder.itemView.setOnClickListener(new c_2(6, this, recipeSummary));
        // The last row hides its divider, and INVISIBLE keeps the row height unchanged. The else
        // branch is needed because a recycled holder keeps the visibility set for its previous
        // position.
        if (position == arrayList.size() - 1) {
            recipeViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            recipeViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecipeViewHolder(this.inflater.inflate(R.layout.api_recipe_search_cell, parent, false));
    }
}
