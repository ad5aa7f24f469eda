package androidx.appcompat.widget;

import android.view.View;

import com.cytanor.exerprise.CalendarDayBinder;
import com.cytanor.exerprise.CustomMealLibraryAdapter;
import com.cytanor.exerprise.DayPhotos;
import com.cytanor.exerprise.FoodItem3;
import com.cytanor.exerprise.ItemClickListener2;
import com.cytanor.exerprise.LibraryFragment;
import com.cytanor.exerprise.R;
import com.cytanor.exerprise.SweatySelfieArchive;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.foodsearch.SearchResultItem;
import app.foodsearch.SearchResultsAdapter;
import productsearch.ProductItem;
import recipe.ui.RecipeSearchAdapter;
import recipe.ui.RecipeSummary;
import restaurantsearch.RestaurantItem;

/**
 * A click listener chosen by kind; a is the object that owns the view and b the item it shows.
 * Kind 2: a selfie archive day cell (a its CalendarDayBinder, b the day's key) opens the list of
 * that day's selfies, when it has any. Kind 3: a saved food of the food library (a its
 * CustomMealLibraryAdapter, b the FoodItem3) offers its options: edit, new photo and delete for a
 * food kept on the phone, details and delete for one from the food database. Kinds 4 to 7: a food
 * database result (a its adapter, b the row's item: ingredient, product, recipe, menu item) opens
 * that food's detail screen.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public c_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                SweatySelfieArchive archive = ((CalendarDayBinder) a).archive;
                DayPhotos dayPhotos = (DayPhotos) archive.thumbnailCache.get(b);
                if (dayPhotos != null && dayPhotos.photos.size() > 0) {
                    SweatySelfieArchive.populateAdapter(archive, dayPhotos.photos);
                }
                return;
            }
            case 3: {
                LibraryFragment fragment = ((CustomMealLibraryAdapter) a).fragment;
                FoodItem3 food = (FoodItem3) b;
                View sheet = fragment.getLayoutInflater().inflate(R.layout.custom_food_options_dialog, null);
                boolean local = food.origin == 0;
                boolean hasSource = food.origin >= 1 && food.origin <= 3;
                sheet.findViewById(R.id.editFoodLayout).setVisibility(local ? View.VISIBLE : View.GONE);
                sheet.findViewById(R.id.photoFoodLayout).setVisibility(local ? View.VISIBLE : View.GONE);
                sheet.findViewById(R.id.foodDetailsLayout).setVisibility(hasSource ? View.VISIBLE : View.GONE);
                sheet.findViewById(R.id.editFoodLayout).setOnClickListener(new ItemClickListener2(fragment, food, 0));
                sheet.findViewById(R.id.photoFoodLayout).setOnClickListener(new ItemClickListener2(fragment, food, 1));
                sheet.findViewById(R.id.deleteFoodLayout).setOnClickListener(new ItemClickListener2(fragment, food, 2));
                sheet.findViewById(R.id.foodDetailsLayout).setOnClickListener(new ItemClickListener2(fragment, food, 3));
                fragment.optionsDialog = new BottomSheetDialog(fragment.getActivity());
                fragment.optionsDialog.setContentView(sheet);
                fragment.optionsDialog.show();
                return;
            }
            case 4:
                ((LibraryFragment) ((SearchResultsAdapter) a).host).fetchIngredient(((SearchResultItem) b).typeCode);
                return;
            case 5:
                ((LibraryFragment) ((SearchResultsAdapter) a).host).fetchProduct(((ProductItem) b).id);
                return;
            case 6:
                ((RecipeSearchAdapter) a).fragment.fetchRecipe(((RecipeSummary) b).recipeId);
                return;
            case 7:
                ((LibraryFragment) ((SearchResultsAdapter) a).host).fetchMenuItem(((RestaurantItem) b).id);
                return;
        }
    }
}
