/*
 * Reports a failed food deletion: when the task fails, onFailure shows an error dialog that joins
 * a fixed message with the exception's localized text. Its OK and Cancel buttons are each handed
 * to a DialogButtonListener on the fragment, with modes 7 and 8.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.tasks.OnFailureListener;


public final class DeleteFoodFailureListener implements OnFailureListener {
    public final LibraryFragment fragment;
    public final FoodItem3 food;

    public DeleteFoodFailureListener(LibraryFragment libraryFragment, FoodItem3 foodItem3) {
        this.fragment = libraryFragment;
        this.food = foodItem3;
    }

    @Override
    public final void onFailure(Exception exc) {
        int i = LibraryFragment.DEFAULT_VALUE;
        String foodId = this.food.foodKey;
        exc.toString();
        String localizedMessage = exc.getLocalizedMessage();
        LibraryFragment libraryFragment = this.fragment;
        libraryFragment.getClass();
        StringBuilder message = new StringBuilder("Failed to delete food. Please try again later.\n");
        // If getLocalizedMessage returns null, StringBuilder.append adds the text "null" after the
        // newline.
        message.append(localizedMessage);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(libraryFragment.getContext());
        dialogBuilder.setTitle("Error");
        dialogBuilder.setMessage(message.toString());
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only OK or Cancel does.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogButtonListener(libraryFragment, 7));
        dialogBuilder.setNegativeButton("Cancel", new DialogButtonListener(libraryFragment, 8));
        dialogBuilder.create().show();
    }
}
