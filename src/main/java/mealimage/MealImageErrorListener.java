package mealimage;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytanor.exerprise.CustomMealLibraryAdapter;
import com.cytanor.exerprise.FoodItem3;
import com.cytanor.exerprise.MealViewHolder2;

import java.util.List;

/**
 * A saved food's picture could not be loaded: its row shows the food's first letter on a colour
 * tile instead, as a food without a picture does.
 */
public final class MealImageErrorListener implements Response.ErrorListener {
    public final CustomMealLibraryAdapter adapter;
    public final String url;
    public final FoodItem3 item;
    public final MealViewHolder2 holder;
    public final int position;

    public MealImageErrorListener(CustomMealLibraryAdapter adapter, String url, FoodItem3 item, MealViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        List colors = adapter.fragment.sectionBackgroundColors;
        holder.customMealLetter.setText(Character.toString(item.name.charAt(0)));
        holder.customMealLetter.setBackgroundColor(Color.parseColor((String) colors.get(position % colors.size())));
        holder.customMealLetter.setVisibility(View.VISIBLE);
    }
}
