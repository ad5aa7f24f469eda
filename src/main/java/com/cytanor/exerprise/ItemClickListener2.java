/*
 * Handles the options shown for one food item in the library fragment, with the mode passed to the
 * constructor choosing the action. Mode 0 fills the custom-food form with the item's name and
 * nutrient values for editing. Mode 1 starts taking a new photo for the item, mode 2 asks to
 * confirm deleting it, and any other mode fetches details according to the item's origin. Every
 * branch dismisses the fragment's options dialog afterwards.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final LibraryFragment fragment;
    public final FoodItem3 item;
    public final int mode;

    public ItemClickListener2(LibraryFragment fragment, FoodItem3 item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
        case 0:
            LibraryFragment editFragment = fragment;
            editFragment.isEditing = true;
            // The form is cleared before it is filled, so no values from an earlier item remain.
            LibraryFragment.clearCustomForm(editFragment);
            editFragment.nameEditText.setText(item.name);
            editFragment.id = item.foodKey;
            editFragment.carbEditText.setText(editFragment.decimalFormat.format(item.carbs));
            editFragment.proteinEditText.setText(editFragment.decimalFormat.format(item.protein));
            editFragment.fatEditText.setText(editFragment.decimalFormat.format(item.fat));
            // Calories are shown as a whole number: intValue truncates, so 249.9 shows 249.
            editFragment.caloriesEditText.setText(String.valueOf(item.calories.intValue()));
            editFragment.imageLayout.setVisibility(View.GONE);
            editFragment.popUpLayout.setVisibility(View.VISIBLE);
            editFragment.optionsDialog.dismiss();
            return;
        case 1:
            LibraryFragment foodAssistant = fragment;
            foodAssistant.isEditing = true;
            foodAssistant.id = item.foodKey;
            // The item's brand field is kept as previousImageName before the photo is taken.
            foodAssistant.previousImageName = item.brand;
            foodAssistant.takePhoto();
            fragment.optionsDialog.dismiss();
            return;
        case 2:
            LibraryFragment foodJournalFragment = fragment;
            foodJournalFragment.confirmDeleteMeal(item);
            foodJournalFragment.optionsDialog.dismiss();
            return;
        default:
            int src = item.origin;
            int servings = item.servings;
            LibraryFragment sourceFragment = fragment;

            // Origins 1, 2 and 3 fetch an ingredient, recipe or product with the item's servings;
            // any other origin fetches nothing but still closes the dialog.
            switch (src) {
                case 1:
                    sourceFragment.fetchIngredient(servings);
                    break;
                case 2:
                    sourceFragment.fetchRecipe(servings);
                    break;
                case 3:
                    sourceFragment.fetchProduct(servings);
                    break;
            }
            sourceFragment.optionsDialog.dismiss();
            return;
        }
    }
}
