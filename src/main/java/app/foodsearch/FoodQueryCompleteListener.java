/*
 * Finishes an update-or-add into a Firestore collection for one of four food detail screens once a
 * lookup query completes. The mode picks the screen and its listener family: 0 ingredient, 1
 * product, 2 recipe, and anything else restaurant. The stored activity must be of that screen's
 * class, or the casts throw. On success, each matched document is merged with the prepared map, or
 * the map is added as a new document when nothing matched. On query failure, the screen shows the
 * error and hides its loading indicator, and the archive and failure listeners get this object
 * back as their owner.
 */
package app.foodsearch;

import android.view.View;
import com.cytanor.exerprise.ArchiveLoadListener;
import com.cytanor.exerprise.ArchiveSuccessListener;
import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import base.BaseActivity;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

import productsearch.ProductDetailFailureListener;
import recipe.ui.RecipeFailureListener;
import restaurantsearch.RestaurantDetailFailureListener;

public final class FoodQueryCompleteListener implements OnCompleteListener {
    /**
     * Chooses the screen branch in onComplete and, with it, the first argument given to the
     * archive listeners: 3 to 6 for updates and 4 to 7 for adds.
     */
    public final int mode;
    /**
     * The screen that started the save, read back by the failure listeners through this field, so
     * its runtime class has to match the mode.
     */
    public final BaseActivity activity;
    /**
     * The collection that receives both the merged updates and any new document.
     */
    public final com.google.firebase.firestore.CollectionReference db;
    /**
     * The fields written as they are; the same map goes to every matched document.
     */
    public final Map data;

    public FoodQueryCompleteListener(BaseActivity animationTarget, com.google.firebase.firestore.CollectionReference collection, HashMap hashMap, int i) {
        this.mode = i;
        this.activity = animationTarget;
        this.db = collection;
        this.data = hashMap;
    }

    /**
     * Updates every document the query found, or adds a new one when none was found.
     */
    @Override
    public final void onComplete(Task task) {
        // Merge mode writes only the keys in the map and leaves other fields of an existing
        // document as they are, so an update does not wipe fields this screen does not send.
        SetOptions options = SetOptions.merge();
        int i = this.mode;
        com.google.firebase.firestore.CollectionReference collection = this.db;
        Map map = this.data;
        BaseActivity animationTarget = this.activity;
        switch (i) {
            case 0: {
                int index = 0;
                if (task.isSuccessful()) {
                    QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
                    // A size of 0 means there is no stored copy yet; any positive size, even two
                    // or more duplicates, takes the update path.
                    if (snapshot.size() > 0) {
                        IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) animationTarget;
                        String tag = ingredientDetailActivity.logTag;
                        util.AppUtils.formatName(ingredientDetailActivity.ingredient.getName());
                        // Every match gets its own write, so 3 matching documents mean 3 set calls
                        // and up to 3 success callbacks, each given its document id; one failing
                        // write does not stop the others.
                        while (index < snapshot.size()) {
                            String documentId = ((com.google.firebase.firestore.DocumentSnapshot) snapshot.getDocuments().get(index)).getId();
                            collection.document(documentId).set(map, options).addOnSuccessListener(new ArchiveLoadListener(3, this, documentId)).addOnFailureListener(new IngredientDetailFailureListener(this, 0));
                            index++;
                        }
                    } else {
                        IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) animationTarget;
                        util.AppUtils.formatName(ingredientDetailActivity.ingredient.getName());
                        // add lets Firestore create the document id, and failure mode 1 marks the
                        // add path for the failure listener.
                        collection.add(map).addOnSuccessListener(new ArchiveSuccessListener(this, 4)).addOnFailureListener(new IngredientDetailFailureListener(this, 1));
                    }
                } else {
                    IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) animationTarget;
                    // On query failure no write is attempted; the message goes to the error dialog
                    // and the indicator is hidden so the screen stops showing progress.
                    IngredientDetailActivity.showError(ingredientDetailActivity, task.getException().getLocalizedMessage());
                    ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
            case 1: {
                int index = 0;
                if (task.isSuccessful()) {
                    QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
                    if (snapshot.size() > 0) {
                        ProductsDetailActivity productsDetailActivity = (ProductsDetailActivity) animationTarget;
                        String tag = productsDetailActivity.logTag;
                        util.AppUtils.formatName(productsDetailActivity.productDetail.getName());
                        // Same update-or-add pattern as the ingredient branch, with product
                        // listeners: archive code 4 per updated document and 5 for an add.
                        while (index < snapshot.size()) {
                            String documentId = ((com.google.firebase.firestore.DocumentSnapshot) snapshot.getDocuments().get(index)).getId();
                            collection.document(documentId).set(map, options).addOnSuccessListener(new ArchiveLoadListener(4, this, documentId)).addOnFailureListener(new ProductDetailFailureListener(this, 0));
                            index++;
                        }
                    } else {
                        ProductsDetailActivity productsDetailActivity = (ProductsDetailActivity) animationTarget;
                        util.AppUtils.formatName(productsDetailActivity.productDetail.getName());
                        collection.add(map).addOnSuccessListener(new ArchiveSuccessListener(this, 5)).addOnFailureListener(new ProductDetailFailureListener(this, 1));
                    }
                } else {
                    ProductsDetailActivity productsDetailActivity = (ProductsDetailActivity) animationTarget;
                    ProductsDetailActivity.showErrorDialog(productsDetailActivity, task.getException().getLocalizedMessage());
                    productsDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
            case 2: {
                int index = 0;
                if (task.isSuccessful()) {
                    QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
                    if (snapshot.size() > 0) {
                        APIRecipeDetailActivity aPIRecipeDetailActivity = (APIRecipeDetailActivity) animationTarget;
                        String tag = aPIRecipeDetailActivity.logTag;
                        Objects.toString(aPIRecipeDetailActivity.mealTitleView.getText());
                        // Recipe branch: archive code 5 per updated document, 6 for an add, and
                        // RecipeFailureListener modes 0 and 1.
                        while (index < snapshot.size()) {
                            String documentId = ((com.google.firebase.firestore.DocumentSnapshot) snapshot.getDocuments().get(index)).getId();
                            collection.document(documentId).set(map, options).addOnSuccessListener(new ArchiveLoadListener(5, this, documentId)).addOnFailureListener(new RecipeFailureListener(this, 0));
                            index++;
                        }
                    } else {
                        APIRecipeDetailActivity aPIRecipeDetailActivity = (APIRecipeDetailActivity) animationTarget;
                        Objects.toString(aPIRecipeDetailActivity.mealTitleView.getText());
                        collection.add(map).addOnSuccessListener(new ArchiveSuccessListener(this, 6)).addOnFailureListener(new RecipeFailureListener(this, 1));
                    }
                } else {
                    APIRecipeDetailActivity aPIRecipeDetailActivity = (APIRecipeDetailActivity) animationTarget;
                    APIRecipeDetailActivity.showErrorDialog(aPIRecipeDetailActivity, task.getException().getLocalizedMessage());
                    aPIRecipeDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
            // Any mode other than 0 to 2 lands here, so the activity must be an
            // APIRestaurantDetailActivity.
            default: {
                int index = 0;
                if (task.isSuccessful()) {
                    QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
                    if (snapshot.size() > 0) {
                        APIRestaurantDetailActivity aPIRestaurantDetailActivity = (APIRestaurantDetailActivity) animationTarget;
                        String tag = aPIRestaurantDetailActivity.screenTag;
                        util.AppUtils.formatName(aPIRestaurantDetailActivity.ingredientDetail.getName());
                        // Restaurant writes use archive code 6 per document and 7 for an add.
                        while (index < snapshot.size()) {
                            String documentId = ((com.google.firebase.firestore.DocumentSnapshot) snapshot.getDocuments().get(index)).getId();
                            collection.document(documentId).set(map, options).addOnSuccessListener(new ArchiveLoadListener(6, this, documentId)).addOnFailureListener(new RestaurantDetailFailureListener(this, 0));
                            index++;
                        }
                    } else {
                        APIRestaurantDetailActivity aPIRestaurantDetailActivity = (APIRestaurantDetailActivity) animationTarget;
                        util.AppUtils.formatName(aPIRestaurantDetailActivity.ingredientDetail.getName());
                        collection.add(map).addOnSuccessListener(new ArchiveSuccessListener(this, 7)).addOnFailureListener(new RestaurantDetailFailureListener(this, 1));
                    }
                } else {
                    APIRestaurantDetailActivity aPIRestaurantDetailActivity = (APIRestaurantDetailActivity) animationTarget;
                    APIRestaurantDetailActivity.showError(aPIRestaurantDetailActivity, task.getException().getLocalizedMessage());
                    aPIRestaurantDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
        }
    }
}
