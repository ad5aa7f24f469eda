/*
 * Feeds a RecyclerView with one of four row kinds picked by viewType: 0 meals, 1 products, 2
 * restaurants, and otherwise recipe direction steps. The items and host fields change meaning with
 * that type. For the search lists they are an ArrayList and the LibraryFragment whose request
 * queue loads each row's image; for steps they are a String array and a shuffled colour list.
 * onCreateViewHolder, onBindViewHolder and getItemCount all switch on the same value, so each
 * mode's holder class, cast and count must stay in step.
 */
package app.foodsearch;

import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytanor.exerprise.LibraryFragment;
import com.cytanor.exerprise.ExerciseStepViewHolder;
import com.cytanor.exerprise.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The LibraryFragment for the search lists, or the list of colour strings in step mode.
     */
    public final Object host;
    public final LayoutInflater inflater;
    /**
     * An ArrayList of row items for types 0 to 2, or a String array of directions otherwise.
     */
    public final Object items;
    public final String sourceTag;
    /**
     * Fixed per adapter and read by every override; the array constructor always uses 3.
     */
    public final int viewType;

    public SearchResultsAdapter(Context context, String[] directions) {
        this.viewType = 3;
        this.sourceTag = "RDRA";
        // Fourteen entries with some repeated, so two steps can share a colour after the shuffle.
        this.host = Arrays.asList(new String[]{"#007AFF", "#43CEA2", "#3A7BD5", "#00D2FF", "#3023AE", "#C86DD7", "#9C27B0",
                "#E34545", "#3023AE", "#0097A7", "#ff4e50", "#FBC02D", "#3A7BD5", "#00D2FF"});
        this.items = directions;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
        // Step numbers take their colours in random order
        Collections.shuffle((List) this.host);
    }

    /**
     * List constructor for the search tabs: 1 products, 2 restaurants, and any other value takes
     * the ingredient branch, so 0 gives meal rows. Only 0 to 2 fit getItemCount, which treats
     * other types as a String array.
     */
    public SearchResultsAdapter(ArrayList arrayList, LibraryFragment libraryFragment, int i) {
        this.viewType = i;
        switch (i) {
            case 1:
                this.sourceTag = "PSRA";
                this.items = arrayList;
                this.host = libraryFragment;
                // getActivity returns null while the fragment is detached, so the adapter must be
                // built with the fragment attached.
                this.context = libraryFragment.getActivity();
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                return;
            case 2:
                this.sourceTag = "RSRA";
                this.items = arrayList;
                this.host = libraryFragment;
                this.context = libraryFragment.getActivity();
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                return;
            default:
                this.sourceTag = "ISRA";
                this.items = arrayList;
                this.host = libraryFragment;
                this.context = libraryFragment.getActivity();
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                return;
        }
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        Object data = this.items;
        switch (this.viewType) {
            case 0:
                return ((ArrayList) data).size();
            case 1:
                return ((ArrayList) data).size();
            case 2:
                return ((ArrayList) data).size();
            default:
                return ((String[]) data).length;
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view;
        androidx.appcompat.widget.c_2 clickListener;
        Object data = this.items;
        int type = this.viewType;
        Object owner = this.host;
        Context context = this.context;
        switch (type) {
            case 0:
                MealViewHolder mealViewHolder = (MealViewHolder) holder;
                ArrayList meals = (ArrayList) data;
                SearchResultItem searchResultItem = (SearchResultItem) meals.get(position);
                mealViewHolder.nameText.setText(searchResultItem.title);
                mealViewHolder.nameText.setTypeface(util.AppUtils.getBodyTypeface(context));
                // The placeholder is set before any load because the holder may be recycled and
                // still show the previous row's picture.
                mealViewHolder.imageView.setImageResource(R.drawable.meal_place_holder);
                String imageUrl = searchResultItem.imageUrl;
                // An empty address sends no request and leaves the placeholder.
                if (!imageUrl.equals("")) {
                    // Maximum size 0 by 0 asks Volley for the image at full size, decoded as
                    // ARGB_8888; the address and holder go to the response listener.
                    ImageRequest imageRequest = new ImageRequest(imageUrl, new common.ImageResponseListener(this, 15, imageUrl, mealViewHolder), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new support.ImageErrorListener(this, imageUrl, 17));
                    ((LibraryFragment) owner).requestQueue.add(imageRequest);
                }
                clickListener = new androidx.appcompat.widget.c_2(4, this, searchResultItem);
                mealViewHolder.itemView.setOnClickListener(clickListener);
                // The last row has no divider
                if (position == meals.size() - 1) {
                    view = mealViewHolder.divider;
                    view.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    // VISIBLE is set again because a recycled holder may have been the last row.
                    view = mealViewHolder.divider;
                    view.setVisibility(View.VISIBLE);
                    break;
                }
            case 1:
                // Product rows repeat the meal steps with the product holder and item classes.
                productsearch.ProductViewHolder productViewHolder = (productsearch.ProductViewHolder) holder;
                ArrayList products = (ArrayList) data;
                productsearch.ProductItem productItem = (productsearch.ProductItem) products.get(position);
                productViewHolder.nameText.setText(productItem.title);
                productViewHolder.nameText.setTypeface(util.AppUtils.getBodyTypeface(context));
                productViewHolder.imageView.setImageResource(R.drawable.meal_place_holder);
                String productImageUrl = productItem.imageUrl;
                if (!productImageUrl.equals("")) {
                    ImageRequest productImageRequest = new ImageRequest(productImageUrl, new common.ImageResponseListener(this, 16, productImageUrl, productViewHolder), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new support.ImageErrorListener(this, productImageUrl, 18));
                    ((LibraryFragment) owner).requestQueue.add(productImageRequest);
                }
                clickListener = new androidx.appcompat.widget.c_2(5, this, productItem);
                productViewHolder.itemView.setOnClickListener(clickListener);
                if (position == products.size() - 1) {
                    view = productViewHolder.divider;
                    view.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    view = productViewHolder.divider;
                    view.setVisibility(View.VISIBLE);
                    break;
                }
            case 2:
                // Restaurant rows also fill a detail line, with both lines in the body typeface.
                restaurantsearch.RestaurantViewHolder restaurantViewHolder = (restaurantsearch.RestaurantViewHolder) holder;
                ArrayList restaurants = (ArrayList) data;
                restaurantsearch.RestaurantItem restaurantItem = (restaurantsearch.RestaurantItem) restaurants.get(position);
                restaurantViewHolder.titleText.setText(restaurantItem.title);
                restaurantViewHolder.titleText.setTypeface(util.AppUtils.getBodyTypeface(context));
                restaurantViewHolder.detailText.setText(restaurantItem.detail);
                restaurantViewHolder.detailText.setTypeface(util.AppUtils.getBodyTypeface(context));
                restaurantViewHolder.imageView.setImageResource(R.drawable.meal_place_holder);
                String restaurantImageUrl = restaurantItem.imageUrl;
                if (!restaurantImageUrl.equals("")) {
                    ImageRequest restaurantImageRequest = new ImageRequest(restaurantImageUrl, new common.ImageResponseListener(this, 18, restaurantImageUrl, restaurantViewHolder), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new support.ImageErrorListener(this, restaurantImageUrl, 20));
                    ((LibraryFragment) owner).requestQueue.add(restaurantImageRequest);
                }
                clickListener = new androidx.appcompat.widget.c_2(7, this, restaurantItem);
                restaurantViewHolder.itemView.setOnClickListener(clickListener);
                if (position == restaurants.size() - 1) {
                    view = restaurantViewHolder.divider;
                    view.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    view = restaurantViewHolder.divider;
                    view.setVisibility(View.VISIBLE);
                    break;
                }
            default:
                ExerciseStepViewHolder exerciseStepViewHolder = (ExerciseStepViewHolder) holder;
                exerciseStepViewHolder.directionsText.setText(((String[]) data)[position]);
                // Steps are numbered from 1, so position 0 shows "1".
                exerciseStepViewHolder.stepText.setText(String.valueOf(position + 1));
                exerciseStepViewHolder.stepText.setTypeface(util.AppUtils.getNumberTypeface(context));
                TextView textView = exerciseStepViewHolder.stepText;
                // host is the shuffled colour list only in this mode, so a step keeps its colour
                // on every rebind for the life of this adapter.
                List list = (List) owner;
                // Colours are picked with position % size. With 14 colours indexes run 0 to 13,
                // every entry is used, and position 14 wraps to 0.
                textView.setTextColor(Color.parseColor((String) list.get(position % list.size())));
                return;
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int itemViewType) {
        int type = this.viewType;
        LayoutInflater layoutInflater = this.inflater;
        switch (type) {
            case 0:
                // attachToRoot is false because the parent only supplies layout params and
                // RecyclerView attaches the row itself.
                return new MealViewHolder(layoutInflater.inflate(R.layout.api_food_search_cell, recyclerView, false));
            case 1:
                return new productsearch.ProductViewHolder(layoutInflater.inflate(R.layout.api_product_search_cell, recyclerView, false));
            case 2:
                return new restaurantsearch.RestaurantViewHolder(layoutInflater.inflate(R.layout.api_restaurant_search_cell, recyclerView, false));
            default:
                return new ExerciseStepViewHolder(layoutInflater.inflate(R.layout.recipe_directions_row, recyclerView, false));
        }
    }
}
