/*
 * Routes a task's success to one of three UI handlers, chosen by an integer kind fixed at
 * construction, while target holds the object that handler acts on. onSuccess sends kinds 0 and 2
 * to handleUploadResult, kinds 1 and 3 to handleVoidResult, and kinds 4, 5, 6 and any other value
 * to handleFoodSaved. Each handler switches on kind again and casts target, or an object reached
 * from it, to the type that kind expects. A kind paired with the wrong target therefore fails with
 * a ClassCastException only when the callback runs.
 */
package com.cytanor.exerprise;

import android.view.View;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import app.foodsearch.FoodQueryCompleteListener;
import util.AppUtils;

import java.io.File;

public final class ArchiveSuccessListener implements OnSuccessListener {
    /**
     * Read twice per callback: once in onSuccess to pick the handler and again inside that handler
     * to pick the branch.
     */
    public final int kind;
    /**
     * Its runtime type differs per kind, for example a StorageUploadSuccessListener for kind 1 and
     * a FoodQueryCompleteListener for kinds 4 and up.
     */
    public final Object target;

    public ArchiveSuccessListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 needs target to be a StorageUploadSuccessListener. Kind 3 reaches the default branch
     * and needs a LibraryFragment2.
     */
    public final void handleVoidResult() {
        switch (kind) {
            case 1:
                StorageUploadSuccessListener msl1 = (StorageUploadSuccessListener) target;
                SweatySelfieArchive archive = msl1.archive;
                // The progress indicator is hidden before the success dialog, whichever list
                // branch follows.
                archive.indicatorLayout.setVisibility(View.INVISIBLE);
                AppUtils.showMessageDialog(archive
                        , "Success", "Selfie deleted successfully.", true);
                // With two or more entries, the deleted row and the height stored at the same
                // index are both removed, so the two lists stay aligned before the list height is
                // recomputed. With one entry left, the lists are not touched and the whole selfie
                // layout is hidden instead.
                if (archive.adapter.entries.size() > 1) {
                    archive.adapter.entries.remove(msl1.index);
                    archive.itemHeights.remove(msl1.index);
                    archive.adapter.notifyDataSetChanged();
                    archive.updateListHeight();
                }

                else {
                    archive.selfieLayout.setVisibility(View.INVISIBLE);
                }

                // The day cache is keyed by the deleted photo's timestamp formatted with
                // fullDateFormat, so lookups must use that same format.
                String dateString =archive
                        .fullDateFormat.format(msl1.timestamp);
                if (archive.thumbnailCache.containsKey(dateString)) {
                    // If the day still holds other photos, only this path is removed from its
                    // list. If this was its last photo, the whole day entry is dropped from the
                    // cache.
                    if (((DayPhotos)
                            archive.thumbnailCache.get(dateString))
                            .photos.size() > 1) {
                        ((DayPhotos)
                                archive.thumbnailCache.get(dateString))
                                .photos.remove(msl1
                                        .path);
                        // The cached thumbnail URL may be the deleted one's: the day's next
                        // thumbnail is asked from storage again.
                        ((DayPhotos) archive.thumbnailCache.get(dateString)).label = "";
                    } else {
                        archive.thumbnailCache.remove(dateString);
                    }
                }
                break;
            default:
                ((LibraryFragment2) target).logIndicatorLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Every branch reaches the detail screen through FoodQueryCompleteListener.activity, shows
     * that screen's saved dialog, then hides its indicator. Kind 4 is ingredients, 5 products and
     * 6 recipes; the default branch, which covers every other kind including 7, treats the
     * activity as a restaurant screen.
     */
    public final void handleFoodSaved(DocumentReference reference) {
        switch (kind) {
            case 4:
                FoodQueryCompleteListener p0 = (FoodQueryCompleteListener) target;
                IngredientDetailActivity f0 = (IngredientDetailActivity) p0.activity;
                IngredientDetailActivity.showFoodSavedDialog(f0);
                reference.getPath();
                ((IngredientDetailActivity) p0.activity).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                FoodQueryCompleteListener p = (FoodQueryCompleteListener) target;
                ProductsDetailActivity f = (ProductsDetailActivity) p.activity;
                ProductsDetailActivity.showFoodSavedDialog(f);
                reference.getPath();
                ((ProductsDetailActivity) p.activity).indicatorLayout.setVisibility(View.INVISIBLE);

                break;
            case 6:
                FoodQueryCompleteListener p_3 = (FoodQueryCompleteListener) target;
                APIRecipeDetailActivity f_3 = (APIRecipeDetailActivity) p_3.activity;
                APIRecipeDetailActivity.showSuccessDialog(f_3);
                reference.getPath();
                ((APIRecipeDetailActivity) p_3.activity).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                FoodQueryCompleteListener p_4 = (FoodQueryCompleteListener) target;
                APIRestaurantDetailActivity f_4 = (APIRestaurantDetailActivity) p_4.activity;
                APIRestaurantDetailActivity.showSaveSuccess(f_4);
                reference.getPath();
                ((APIRestaurantDetailActivity) p_4.activity).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Kind 0 deletes the local file held in StorageSuccessHandler.extra, then dismisses MaiA's
     * selfie indicator. Kind 2, or any other kind, hides the TimerScreen's upload layout reached
     * through a SelfieUploadListener.
     */
    public final void handleUploadResult() {
        switch (kind) {
            case 0:
                StorageSuccessHandler msl3 = (StorageSuccessHandler) target;
                // the local copy is no longer needed once the upload has finished
                if (((File) msl3.extra).exists()) {
                    ((File) msl3.extra).delete();
                }
                ((MaiA) msl3.owner)
                        .dismissSelfieIndicator();
                break;
            default:
                TimerScreen screen = ((SelfieUploadListener) target).screen;
                screen.uploadSelfieLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * result is used only by the food kinds, and there it must be a DocumentReference.
     */
    @Override
    public final void onSuccess(Object result) {
        // Kinds 0 to 3 never read result, so they work with any result value, including null;
        // every other kind casts it to DocumentReference.
        switch (kind) {
            case 0:
                handleUploadResult();
                break;
            case 1:
                handleVoidResult();
                break;
            case 2:
                handleUploadResult();
                break;
            case 3:
                handleVoidResult();
                break;
            case 4:
                handleFoodSaved((DocumentReference) result);
                break;
            case 5:
                handleFoodSaved((DocumentReference) result);
                break;
            case 6:
                handleFoodSaved((DocumentReference) result);
                break;
            default:
                handleFoodSaved((DocumentReference) result);
                break;
        }
    }
}
