/*
 * Handles clicks on LibraryFragment's custom-meal controls, with action choosing the branch and
 * all state read from or written to the fragment. Action 8 builds the add-food bottom sheet and
 * wires its rows to new listeners with actions 12 to 15, which dismiss that sheet; 12 opens a
 * blank form, 13 starts the barcode scanner and 14 shows the online search. Action 6 validates the
 * form fields in order and then updates or inserts a CUSTOM_MEALS row, action 11 applies a new
 * serving amount or requests a new unit, and the rest hide views, open the premium screen or focus
 * search fields.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import util.AppUtils;

/**
 * Click listener used by the custom meal screens and dialogs of {@link LibraryFragment}.
 */
public final class MealDialogClickListener implements View.OnClickListener {

  public final LibraryFragment fragment;

  /**
   * Fixed at construction; the same fragment gets one listener per action value.
   */
  public final int action;

  public MealDialogClickListener(LibraryFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Set to 1 or 0 as each form field is checked in action 6; a 0 skips every later check and the
    // save, so only the first bad field gets a dialog.
    int valid;
    // Cleared by action 13 when there is no connection, which keeps the scanner from starting.
    int online = 1;
    final LibraryFragment owner = fragment;
    // Stays empty for a new meal unless a cropped image exists, and is stored as the IMAGE column.
    String image = "";
    final MealDialogClickListener listener = this;
    switch (listener.action) {
      case 0:
        int requestCodeOnClose = LibraryFragment.DEFAULT_VALUE;
        // Fades the premium popup to transparent over 500 ms.
        owner.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L)
                .setListener(new androidx.appcompat.widget
                        .d_2(owner, 5));
        return;
      case 1:
        owner.optionsSheet.dismiss();
        return;
      case 2:
        owner.searchView.setIconified(false);
        return;
      case 3:
        int requestCodeOnUpgrade = LibraryFragment.DEFAULT_VALUE;
        owner.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L)
                .setListener(new androidx.appcompat.widget
                        .d_2(owner, 5));
        AnalyticsHelper.trackEvent(AppConstants.MEAL_PREMIUM_EVENT);
        FragmentActivity activity = owner.getActivity();
        // A MaiA host opens the premium screen through openPremiumFragment, while a CalorieCounter
        // host swaps a PromoCodeFragment into content_frame; any other host only gets the fade and
        // the tracked event.
        if (activity instanceof MaiA) {
          ((MaiA) activity).openPremiumFragment();
        } else if (activity instanceof CalorieCounter) {

          CalorieCounter calorieCounter = (CalorieCounter) activity;
          PromoCodeFragment premiumFragment = new PromoCodeFragment();
          FragmentManager supportFragmentManager = calorieCounter.getSupportFragmentManager();
          FragmentTransaction transaction = supportFragmentManager.beginTransaction();
          transaction.replace(R.id.content_frame, premiumFragment, null);
          // Adding to the back stack lets Back return to the previous fragment.
          transaction.addToBackStack(null);
          transaction.commit();
        }
        return;
      case 4:
        owner.customSearchView.setIconified(false);
        return;
      case 5:
        // The form is hidden and photoName.jpg in IMAGE_DIRECTORY is deleted
        // if it exists. An empty photoName skips the file entirely.
        owner.popUpLayout.setVisibility(View.INVISIBLE);
        if (!owner.photoName.equals("")) {
          File file = new File(owner.getActivity().getExternalFilesDir(AppConstants.IMAGE_DIRECTORY).getAbsolutePath() + "/" + owner.photoName + ".jpg");
          if (file.exists()) {
            file.delete();
            return;
          }
          return;
        }
        return;
      case 6:
        // Empty calories become 0 and count as valid; otherwise the text must parse as an integer
        // from 0 to 100000, and the parsed value is stored even when it is out of range.
        String caloriesText = owner.caloriesEditText.getText().toString();

        if (caloriesText.equals("")) {
          owner.caloriesValue = 0;
          valid = 1;
        } else {
          int caloriesInput = Integer.parseInt(owner.caloriesEditText.getText().toString());
          owner.caloriesValue = caloriesInput;
          if (caloriesInput < 0 || caloriesInput > 100000) {
            owner.showInvalidValueDialog("Calories");
            valid = 0;
          } else {
            valid = 1;
          }
        }
        if (valid == 1) {

          // Carbohydrate is stored as thousandths in an int, truncated, so 12.5 gives 12500 and
          // 0.0015 gives 1; an out-of-range value leaves carbValue unchanged, and protein and fat
          // below follow the same rule.
          if (owner.carbEditText.getText().toString().equals("")) {
            owner.carbValue = 0;
          } else {
            double carbInput = Double.parseDouble(owner.carbEditText.getText().toString());
            if (carbInput < 0.0d || carbInput > 100000.0d) {
              owner.showInvalidValueDialog("Carbohydrate");
              valid = 0;
            } else {
              owner.carbValue = (int) (carbInput * 1000.0d);
              valid = 1;
            }
          }
        }
        if (valid == 1) {

          if (owner.proteinEditText.getText().toString().equals("")) {
            owner.proteinValue = 0;
          } else {
            double proteinInput = Double.parseDouble(owner.proteinEditText.getText().toString());
            if (proteinInput < 0.0d || proteinInput > 100000.0d) {
              owner.showInvalidValueDialog("Protein");
              valid = 0;
            } else {
              owner.proteinValue = (int) (proteinInput * 1000.0d);
              valid = 1;
            }
          }
        }
        if (valid == 1) {
          String fatText = owner.fatEditText.getText().toString();

          if (fatText.equals("")) {
            owner.fatValue = 0;
          } else {
            double fatInput = Double.parseDouble(owner.fatEditText.getText().toString());
            if (fatInput < 0.0d || fatInput > 100000.0d) {
              owner.showInvalidValueDialog("Fat");
              valid = 0;
            } else {
              owner.fatValue = (int) (fatInput * 1000.0d);
              valid = 1;
            }
          }
        }
        if (valid == 1) {
          // A null or empty name fails and clears nameValue, so this branch never saves a meal
          // without a name.
          if (owner.nameEditText.getText() != null) {
            String nameText = owner.nameEditText.getText().toString();
            if (nameText.equals("")) {
              owner.nameValue = "";
              owner.showInvalidValueDialog("Name");
              valid = 0;
            } else {
              owner.nameValue = nameText;
              valid = 1;
            }
          } else {
            owner.nameValue = "";
            owner.showInvalidValueDialog("Name");
            valid = 0;
          }
        }
        if (valid != 0) {
          // In edit mode the row whose ID equals the fragment's id is overwritten with the name
          // and all four nutrient values; id must be integer text, since it goes through
          // Integer.parseInt before becoming the selection argument.
          if (owner.isEditing) {
            String[] whereArgs = new String[1];
            whereArgs[0] = owner.id;
            WorkoutDatabase updateHelper = WorkoutDatabase.getDefaultInstance(owner.getContext());
            int editIdNumber = Integer.parseInt(whereArgs[0]);
            String name = owner.nameValue;
            int carb = owner.carbValue;
            int protein = owner.proteinValue;
            int fat = owner.fatValue;
            int calories = owner.caloriesValue;
            // The database is opened before db is used and released right after the update.
            updateHelper.openWritableDatabase();
            ContentValues values2 = new ContentValues();
            values2.put("NAME", name);
            values2.put("CARB", Integer.valueOf(carb));
            values2.put("PROTEIN", Integer.valueOf(protein));
            values2.put("FAT", Integer.valueOf(fat));
            values2.put("CALORIES", Integer.valueOf(calories));
            updateHelper.db.update("CUSTOM_MEALS", values2, "ID=?", new String[]{Integer.toString(editIdNumber)});
            updateHelper.releaseDatabase();
            owner.showFoodSavedDialog("Food saved successfully.");
            owner.popUpLayout.setVisibility(View.INVISIBLE);
            // Reloading makes the list show the edited values.
            owner.loadCustomMeals();
            return;
          }
          String name2 = owner.nameValue;
          if (owner.isEditing) {
            WorkoutDatabase renameHelper = WorkoutDatabase.getDefaultInstance(owner.getContext());

            int renameIdNumber = Integer.parseInt(owner.id);
            renameHelper.openWritableDatabase();
            ContentValues values3 = new ContentValues();
            values3.put("NAME", name2);
            renameHelper.db.update("CUSTOM_MEALS", values3, "ID=?", new String[]{Integer.toString(renameIdNumber)});
            renameHelper.releaseDatabase();
            owner.showFoodSavedDialog("Food renamed successfully.");
            owner.loadCustomMeals();
            return;
          }
          String name3 = owner.nameValue;
          // The image name is photoName plus .jpg, so photoName meal1 gives meal1.jpg, and only
          // when a cropped image exists.
          if (owner.croppedImage) {
            image = owner.photoName + ".jpg";
          }
          String imageName = image;
          WorkoutDatabase insertHelper = WorkoutDatabase.getDefaultInstance(owner.getActivity());

          Integer carbInteger = Integer.valueOf(owner.carbValue);
          Integer proteinInteger = Integer.valueOf(owner.proteinValue);
          Integer fatInteger = Integer.valueOf(owner.fatValue);
          Integer caloriesInteger = Integer.valueOf(owner.caloriesValue);
          insertHelper.openWritableDatabase();
          ContentValues values4 = new ContentValues();
          values4.putNull("ID");
          values4.put("NAME", name3);
          values4.put("IMAGE", imageName);
          values4.put("CARB", carbInteger);
          values4.put("PROTEIN", proteinInteger);
          values4.put("FAT", fatInteger);
          values4.put("CALORIES", caloriesInteger);
          insertHelper.db.insert("CUSTOM_MEALS", null, values4);
          insertHelper.releaseDatabase();
          owner.showFoodSavedDialog("Food saved successfully.");
          owner.popUpLayout.setVisibility(View.INVISIBLE);
          // After an insert both the meal list and the category list are reloaded, while the
          // update path reloads only the meal list.
          owner.loadCustomMeals();
          owner.setupCategoryList();
          return;
        }
        return;
      case 7:
        owner.takePhoto();
        return;
      case 8:
        int requestCodeOnAdd = LibraryFragment.DEFAULT_VALUE;

        try {
          // Any exception while inflating or finding the sheet's views is printed and the click
          // ends, possibly after the sheet is already shown.
          LayoutInflater inflater = owner.getLayoutInflater();
          int layoutId = R.layout.add_custom_meal_dialog;

          View dialogView = inflater.inflate(layoutId, null);// inflate the view
          // The new sheet replaces optionsSheet, which actions 1, 12 to 15 and the default later
          // dismiss.
          owner.optionsSheet = new BottomSheetDialog(owner.getActivity());
          owner.optionsSheet.setContentView(dialogView);
          owner.optionsSheet.show();
          FrameLayout frameLayout = owner.optionsSheet.findViewById(R.id.design_bottom_sheet);
          // Removes the container's default background.
          frameLayout.setBackground(null);
          LinearLayout addManuallyLayout = frameLayout.findViewById(R.id.addManuallyLayout);
          LinearLayout scanBarcodeLayout = frameLayout.findViewById(R.id.scanBarcodeLayout);
          LinearLayout searchDatabaseLayout = frameLayout.findViewById(R.id.searchDatabaseLayout);
          LinearLayout cancelLayout = frameLayout.findViewById(R.id.cancelLayout);
          // Each row gets its own listener on the same fragment: 12 for manual entry, 13 for
          // barcode scan, 14 for database search and 15 for cancel.
          addManuallyLayout.setOnClickListener(new MealDialogClickListener(owner, 12));
          scanBarcodeLayout.setOnClickListener(new MealDialogClickListener(owner, 13));
          searchDatabaseLayout.setOnClickListener(new MealDialogClickListener(owner, 14));
          cancelLayout.setOnClickListener(new MealDialogClickListener(owner, 15));
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 9:
        owner.apiSearchBar.setIconified(false);
        return;
      case 10:
        owner.handleBackPressed();
        return;
      case 11:
        LibraryFragment libraryFragment = owner;
        // A hidden unit picker means the quantity pickers are confirmed;
        // otherwise the chosen unit is.
        if (libraryFragment.unitPickerLayout.getVisibility() == View.INVISIBLE) {
          int quantityIndex = owner.quantityPicker.getValue();
          int fractionIndex = owner.fractionPicker.getValue();
          // The whole part comes from the text label at the picker index and the fraction from
          // fractionValues, so label 2 with fraction 0.5 gives a new amount of 2.5.
          Double quantityValue = Double.parseDouble(owner.quantityLabels[owner.quantityPicker.getValue()]);
          Double fraction = owner.fractionValues[owner.fractionPicker.getValue()];
          double wholeAmount = Double.parseDouble(owner.quantityLabels[owner.quantityPicker.getValue()]);
          Double fractionAmount = owner.fractionValues[owner.fractionPicker.getValue()];
          double newAmount = wholeAmount + fractionAmount.doubleValue();
          double previousAmount = owner.selectedMultiplier;

          // Scale the nutrients by the ratio of the new amount to the base amount
          if (previousAmount != newAmount) {
            // The base nutrients are multiplied by newAmount over previousAmount, so previous 2
            // and new 3 turn selectedCalories 100 into 150, and the item's multiplier becomes the
            // new amount.
            double ratio = newAmount / previousAmount;
            FoodItem3 selectedItem = (FoodItem3) listener.fragment.customMealAdapter.items.get(listener.fragment.selectedIndex);
            selectedItem.multiplier = newAmount;
            selectedItem.calories = LibraryFragment.roundToTwoDecimals(listener.fragment.selectedCalories * ratio);
            selectedItem.protein = LibraryFragment.roundToTwoDecimals(listener.fragment.selectedProtein * ratio);
            selectedItem.carbs = LibraryFragment.roundToTwoDecimals(listener.fragment.selectedCarbs * ratio);
            selectedItem.fat = LibraryFragment.roundToTwoDecimals(listener.fragment.selectedFat * ratio);
          }

          // The row is redrawn even when the amount did not change.
          listener.fragment.customMealAdapter.notifyItemChanged(listener.fragment.selectedIndex);
        } else {
          // The unit picker index selects from the item's items list; choosing the unit already in
          // use sends no request.
          String selectedUnit = (String) ((FoodItem3) listener.fragment.customMealAdapter.items.get(listener.fragment.selectedIndex)).items.get(listener.fragment.unitPicker.getValue());

          if (!selectedUnit.equals(listener.fragment.selectedUnit)) {
            listener.fragment.indicatorLayout.setVisibility(View.VISIBLE);

            FoodItem3 item = (FoodItem3) listener.fragment.customMealAdapter.items.get(listener.fragment.selectedIndex);
            // The request amount is the base amount times the multiplier, so 100 and 1.5 give 150,
            // sent with the item's servings value as id to the getIngredient callable function.
            double requestAmount = item.amount * item.multiplier;

            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("id", item.servings);
            hashMap.put("amount", requestAmount);
            hashMap.put("unit", selectedUnit);
            // indicatorLayout is shown before the call, and the result passes to
            // FoodLookupCallback with code 3 and then to FunctionCallCompleteListener.
            listener.fragment.functionsClient.getHttpsCallable("getIngredient").call(hashMap)
                    .continueWith(new FoodLookupCallback(listener.fragment, 3))
                    .addOnCompleteListener(new FunctionCallCompleteListener(listener.fragment));
          }
        }
        // Hidden in both branches right away, without waiting for the lookup to finish.
        listener.fragment.changeMultiplierLayout.setVisibility(View.INVISIBLE);
        return;
      case 12:
        LibraryFragment.clearCustomForm(owner);
        // Clearing isEditing makes the next save in action 6 insert a new row instead of updating
        // one.
        owner.isEditing = false;
        owner.popUpLayout.setVisibility(View.VISIBLE);
        owner.optionsSheet.dismiss();
        return;
      case 13:
        // Scanning a product's barcode needs a connection
        int requestCodeOnScan = LibraryFragment.DEFAULT_VALUE;
        // Offline, an alert with an OK button is shown and online drops to 0 so the scanner is
        // skipped; the sheet is dismissed either way.
        if (!AppUtils.isConnected(owner.getActivity())) {
          AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
          builder.setTitle("Oops!");
          builder.setMessage("Internet is required to view this page. Please check your connection and try again.");
          builder.setCancelable(true);

          builder.setPositiveButton("OK", new DialogButtonListener(owner, 3));
          builder.create().show();
          online = 0;
        }
        if (online != 0) {
          // A found product fills the form as a new food, so saving it inserts a row (as action 12).
          owner.isEditing = false;
          LibraryFragment.startBarcodeScanner(owner);
        }
        owner.optionsSheet.dismiss();
        return;
      case 14:
        // Without a signed-in Firebase user a message dialog is shown and the options sheet stays
        // open.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {

          // Show the food database search
          owner.apiDatabaseView.setVisibility(View.VISIBLE);
          owner.addButtonLayout.setVisibility(View.INVISIBLE);
          owner.optionsSheet.dismiss();
          return;
        } else {
          String meal_premium_title = "Sign In";
          String meal_premium_body = "Please sign in to use this feature.";
          AppUtils.showMessageDialog(owner.getContext(), meal_premium_title, meal_premium_body, true);
          return;
        }
      case 15:
        owner.optionsSheet.dismiss();
        return;
      default:
        owner.optionsSheet.dismiss();
        return;
    }
  }
}
