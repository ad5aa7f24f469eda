/*
 * Robolectric tests for the food library fragment: built-in meals and their sections, search, the
 * premium popup, custom foods in the local CUSTOM_MEALS table, cloud foods under the signed-in
 * user's Firestore foods, database search, barcode scans, photos and meal building. Each test
 * resets the stores, seeds local rows with storeCustom or a cloud food with storeCloudApple, and
 * then opens the fragment so it reads that data while building its lists. Interaction goes through
 * the fragment's fields and the FragmentHost helpers. The camera, cropper and scanner are answered
 * through the host's shadow with receiveResult.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.click;
import static com.cytanor.exerprise.FragmentHost.signIn;
import static com.cytanor.exerprise.FragmentHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openfoodfacts.ProductServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The food library, added to a plain host the way MaiA's menu adds it (no arguments). */
@RunWith(RobolectricTestRunner.class)
public class FoodLibraryTest {
    /**
     * Application context used to reach the default local database that the fragment also reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open, or by a test that configures the fragment before opening it; every helper reads
     * through it.
     */
    private LibraryFragment library;

    @Before
    public void freshStores() {
        // Resets the stores before each test so seeded foods and sign-ins do not carry over
        // between tests.
        FragmentHost.freshStores();
    }

    private LibraryFragment open() {
        library = FragmentHost.open(new LibraryFragment());
        return library;
    }

    private String name(int position) {
        // Use only for meal rows; header positions would fail the FoodItem2 cast.
        return ((FoodItem2) library.categoryAdapter.getItem(position)).name;
    }

    private View customRow(int position) {
        // Binds a row of the custom foods recycler; rows are rebuilt after each change, so tests
        // fetch a row again instead of keeping the view.
        return FragmentHost.row(library.customRecyclerView, position);
    }

    /** One of the "+" sheet's options: add manually, scan, search the database, cancel. */
    private void addOption(int id) {
        // Opens the sheet from the + button each time; optionsSheet then holds the sheet in which
        // the option is clicked.
        click(library.rootView.findViewById(R.id.btnCustomAdd));
        click(library.optionsSheet.findViewById(id));
    }

    private String saveCustom(String name, String calories, String carbs, String protein, String fat) {
        library.nameEditText.setText(name);
        library.caloriesEditText.setText(calories);
        library.carbEditText.setText(carbs);
        library.proteinEditText.setText(protein);
        library.fatEditText.setText(fat);
        // Done checks the form and shows a dialog whether it saves or not; its message is returned
        // so tests can check success or the failing field.
        click(library.rootView.findViewById(R.id.btnAddCustomMealDone));
        return FragmentHost.message(ShadowDialog.getLatestDialog());
    }

    private void storeCustom(String name, String image) {
        WorkoutDatabase db = WorkoutDatabase.getDefaultInstance(context);
        db.openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("IMAGE", image);
        // Carb, protein and fat are stored in thousandths of a gram, so 12500 shows as 12.5g and
        // 1000 as 1g, while calories show as stored.
        values.put("CARB", 12500);
        values.put("PROTEIN", 3000);
        values.put("FAT", 1000);
        values.put("CALORIES", 250);
        // Inserts the row directly, without the form, so it is already present when the fragment
        // opens.
        db.db.insert("CUSTOM_MEALS", null, values);
        db.releaseDatabase();
    }

    private int customCount() {
        WorkoutDatabase db = WorkoutDatabase.getDefaultInstance(context);
        db.openWritableDatabase();
        // Counts stored custom foods straight from the table, whatever the list shows.
        Cursor cursor = db.db.rawQuery("SELECT COUNT(*) FROM 'CUSTOM_MEALS'", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.releaseDatabase();
        return count;
    }

    private void showCustom() {
        // Switches from the built-in meals to the custom foods view.
        click(library.rootView.findViewById(R.id.btnCustom));
    }

    /** An apple from the food database, saved to the signed-in user's foods: 100 g, 52 kcal. */
    private void storeCloudApple() {
        Map<String, Object> food = new HashMap<>();
        food.put("name", "apple");
        food.put("img", "");
        food.put("carb", 13.8);
        food.put("protein", 0.3);
        food.put("fat", 0.2);
        food.put("calories", 52.0);
        // sourceType 1 marks a database ingredient, so this food's options open the ingredient
        // screen; sourceDBid is its id there.
        food.put("sourceType", 1);
        food.put("sourceDBid", 101);
        // The row's pickers and amount field change the amount, multiplier and unit; possibleUnits
        // sets the order of the unit picker, with oz at index 1.
        food.put("amount", 100.0);
        food.put("amountMultiplier", 1.0);
        food.put("unit", "g");
        food.put("possibleUnits", List.of("g", "oz", "piece", "cup"));
        // Signs in, writes under that user's foods, then drains the looper so the write lands
        // before open.
        FirebaseFirestore.getInstance().collection("users").document(signIn()).collection("foods").document("f1").set(food);
        ShadowLooper.idleMainLooper();
    }

    private ShadowActivity host() {
        // The host activity's shadow records the intents it starts and delivers results back to
        // it.
        return shadowOf(library.getActivity());
    }

    /**
     * A scan as the scanner hands it back, then the product server's answer: the dialog that the
     * lookup shows.
     */
    private android.app.Dialog scan(String code) throws Exception {
        addOption(R.id.scanBarcodeLayout);
        // The scan option starts the scanner for a result; the intent must resolve to
        // CaptureActivity with the zxing SCAN action.
        Intent scan = host().getNextStartedActivityForResult().intent;
        assertNotNull(context.getPackageManager().resolveActivity(scan, 0));
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // Remembers the latest dialog so the wait below can tell when the lookup has shown a new
        // one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // Delivers the code under SCAN_RESULT, as the scanner hands it back.
        host().receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // The lookup answers off the main thread, so the loop polls up to 1500 times, about 15
        // seconds, until a new dialog is showing.
        for (int wait = 0; wait < 1500 && (ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing()); wait++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsBuiltInMealsBySection() {
        open();
        // Three meal-type headers and 19 meals are listed, and the spinner offers one entry per
        // type.
        assertEquals(3 + 19, library.categoryAdapter.getCount());
        // Position 7 is the second header, so the first section holds rows 1 to 6.
        View header = library.categoryAdapter.getView(7, null, library.libraryListView);
        assertEquals("LUNCH/DINNER", text(header, R.id.textView));
        View row = library.categoryAdapter.getView(1, null, library.libraryListView);
        assertEquals("Greek Yogurt Parfait", text(row, R.id.tvMealName));
        // Row 1 is the first meal under the opening header, with carbs in grams and calories as a
        // plain number.
        assertEquals("40g", text(row, R.id.tvCarbs));
        assertEquals("302", text(row, R.id.tvCalories));
        assertEquals(3, library.mealTypeSpinner.getAdapter().getCount());
    }

    @Test
    public void spinnerJumpsToItsSection() {
        open();
        // Type 2 scrolls to its header at 16 and updates the floating header text.
        library.mealTypeSpinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(16, library.libraryListView.getFirstVisiblePosition());
        assertEquals("SNACKS", ((TextView) library.rootView.findViewById(R.id.headerTextView)).getText().toString());
    }

    @Test
    public void searchFiltersBuiltInMeals() {
        open();
        library.searchView.setQuery("protein", false);
        // Four rows remain, with matches at 1 and 3, and the spinner hides while a query is set.
        assertEquals(4, library.categoryAdapter.getCount());
        assertEquals("Protein Pancakes", name(1));
        assertEquals("Protein Shake", name(3));
        assertEquals(View.INVISIBLE, library.mealTypeSpinner.getVisibility());
        library.searchView.setQuery("", false);
        // Clearing the query restores all 22 rows.
        assertEquals(22, library.categoryAdapter.getCount());
    }

    @Test
    public void builtInMealOpensItsRecipeForSubscribers() {
        open();
        // Without a subscription, tapping a meal shows the premium popup and starts no activity.
        library.libraryListView.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, library.premiumPopupLayout.getVisibility());
        assertEquals(null, host().getNextStartedActivity());
        click(library.rootView.findViewById(R.id.premiumPopupDarkLayout));
        // The popup hides only once the looper advances 600 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, library.premiumPopupLayout.getVisibility());

        // After subscribing, a newly opened fragment starts RecipeDetails for the same row and
        // passes that meal's id, 3.
        TimersTest.subscribe();
        open();
        library.libraryListView.performItemClick(null, 1, 1);
        Intent recipe = host().getNextStartedActivity();
        assertEquals(RecipeDetails.class.getName(), recipe.getComponent().getClassName());
        assertEquals(3, recipe.getIntExtra("mealID", 0));
    }

    @Test
    public void customToggleShowsSavedFoods() {
        storeCustom("Banana Bread", "");
        open();
        // Custom foods stay hidden until the toggle is pressed, which also shows the add button.
        assertEquals(View.INVISIBLE, library.customLayout.getVisibility());
        showCustom();
        assertEquals(View.VISIBLE, library.customLayout.getVisibility());
        assertEquals(View.VISIBLE, library.addButtonLayout.getVisibility());
        View row = customRow(0);
        assertEquals("Banana Bread", text(row, R.id.tvMealName));
        assertEquals("12.5g", text(row, R.id.tvCarbs));
        assertEquals("1g", text(row, R.id.tvFats));
        assertEquals("250", text(row, R.id.tvCalories));
        // A food with no image shows the first letter of its name instead.
        assertEquals("B", text(row, R.id.tvCustomMealLetter));
    }

    @Test
    public void customFoodIsSavedAndListed() {
        open();
        showCustom();
        // The manual option opens the form popup.
        addOption(R.id.addManuallyLayout);
        assertEquals(View.VISIBLE, library.popUpLayout.getVisibility());
        // A valid form saves, closes the popup and lists the food, with the 7.5 g of fat kept as
        // entered.
        assertEquals("Food saved successfully.", saveCustom("Protein Bar", "210", "22", "20", "7.5"));
        assertEquals(View.INVISIBLE, library.popUpLayout.getVisibility());
        View row = customRow(0);
        assertEquals("Protein Bar", text(row, R.id.tvMealName));
        assertEquals("7.5g", text(row, R.id.tvFats));
        assertEquals("210", text(row, R.id.tvCalories));
    }

    @Test
    public void formChecksEachValue() {
        open();
        showCustom();
        addOption(R.id.addManuallyLayout);
        // Each call corrects the previous bad field and breaks another, so each message names one
        // failed field: 200000 calories, then 100001 fat, then an empty name.
        assertEquals("Please enter a valid value for Calories", saveCustom("Bar", "200000", "1", "1", "1"));
        assertEquals("Please enter a valid value for Fat", saveCustom("Bar", "100", "1", "1", "100001"));
        assertEquals("Please enter a valid value for Name", saveCustom("", "100", "1", "1", "1"));
        assertEquals("Oops!", TimersTest.title(ShadowDialog.getLatestDialog()));
        // None of the rejected forms reached the table.
        assertEquals(0, customCount());
    }

    @Test
    public void photoIsCroppedAndShownOnTheForm() throws Exception {
        open();
        showCustom();
        addOption(R.id.addManuallyLayout);
        click(library.rootView.findViewById(R.id.btnTakePic));
        // The camera is started for a result; the test writes a 400 by 300 JPEG to photoPath
        // itself, then returns RESULT_OK with no data.
        Intent camera = host().getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(library.photoPath)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host().receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // The captured photo is passed to UCropActivity; running that activity on the intent gives
        // the result code and data to hand back.
        Intent crop = host().getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        host().receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.foodImageView.getVisibility());
        // The cropped image is stored in the images folder under photoName, and the uncropped file
        // at photoPath is removed.
        File saved = new File(context.getExternalFilesDir(Constants.IMAGES_DIR), library.photoName + ".jpg");
        assertTrue(saved.exists());
        assertFalse(new File(library.photoPath).exists());
        saveCustom("Toast", "120", "20", "4", "2");
        // A food saved with a photo shows the image, so the letter is hidden.
        assertEquals(View.INVISIBLE, customRow(0).findViewById(R.id.tvCustomMealLetter).getVisibility());
    }

    @Test
    public void savedFoodIsEditedFromItsOptions() {
        storeCustom("Banana Bread", "");
        open();
        showCustom();
        click(customRow(0));
        BottomSheetDialog options = library.optionsDialog;
        // For a local food, the details option is gone and edit is offered.
        assertEquals(View.GONE, options.findViewById(R.id.foodDetailsLayout).getVisibility());
        click(options.findViewById(R.id.editFoodLayout));
        // Editing fills the form with grams converted back from thousandths.
        assertEquals("12.5", library.carbEditText.getText().toString());
        assertEquals("1", library.fatEditText.getText().toString());
        assertEquals("250", library.caloriesEditText.getText().toString());
        assertEquals("Food saved successfully.", saveCustom("Banana Loaf", "260", "12.5", "3", "1"));
        assertEquals("Banana Loaf", text(customRow(0), R.id.tvMealName));
        assertEquals("260", text(customRow(0), R.id.tvCalories));
        // Saving from an edit updates the same row rather than adding a second one.
        assertEquals(1, customCount());
    }

    @Test
    public void savedFoodIsDeletedWithItsPhoto() throws Exception {
        // Creates the photo file that the first food names, so the test can see that deleting the
        // food removes it.
        File photo = new File(context.getExternalFilesDir(Constants.IMAGES_DIR), "bread.jpg");
        assertTrue(photo.createNewFile());
        storeCustom("Banana Bread", "bread.jpg");
        storeCustom("Rice Cake", "");
        open();
        showCustom();
        click(customRow(0));
        click(library.optionsDialog.findViewById(R.id.deleteFoodLayout));
        assertEquals("Are you sure you want to delete this food?", FragmentHost.message(ShadowDialog.getLatestDialog()));
        // Confirming deletes the first food, Banana Bread, together with its photo, and leaves
        // Rice Cake.
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, customCount());
        assertFalse(photo.exists());
        assertEquals("Rice Cake", text(customRow(0), R.id.tvMealName));

        // Swiping a row asks the same question, and the food is deleted on confirm.
        FragmentHost.swipe(library.customRecyclerView, 0);
        assertEquals("Are you sure you want to delete this food?", FragmentHost.message(ShadowDialog.getLatestDialog()));
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, customCount());
    }

    @Test
    public void cloudFoodChangesItsMultiplierAmountAndUnit() {
        storeCloudApple();
        open();
        showCustom();
        View row = customRow(0);
        assertEquals("apple", text(row, R.id.tvMealName));
        assertEquals("52", text(row, R.id.tvCalories));
        // Tapping the multiplier opens its picker; quantity 2 with fraction 5 gives 2½.
        click(row.findViewById(R.id.tvAmountMultiplier));
        assertEquals(View.VISIBLE, library.multiplierPickerLayout.getVisibility());
        library.quantityPicker.setValue(2);
        library.fractionPicker.setValue(5);
        click(library.rootView.findViewById(R.id.quantityDarkBackgroundLayout));
        row = customRow(0);
        // 52 kcal and 13.8 g of carbs times 2½ give 130 and 34.5g.
        assertEquals("130", text(row, R.id.tvCalories));
        assertEquals("34.5g", text(row, R.id.tvCarbs));
        assertEquals("x2\u00BD", text(row, R.id.tvAmountMultiplier));

        android.widget.EditText amount = row.findViewById(R.id.etAmount);
        // The amount applies when the field loses focus: 50 g is half of 100 g, so 130 halves to
        // 65.
        amount.requestFocus();
        amount.setText("50");
        amount.clearFocus();
        ShadowLooper.idleMainLooper();
        assertEquals("65", text(customRow(0), R.id.tvCalories));

        click(customRow(0).findViewById(R.id.tvUnit));
        assertEquals(View.VISIBLE, library.unitPickerLayout.getVisibility());
        // Index 1 of possibleUnits is oz.
        library.unitPicker.setValue(1);
        click(library.rootView.findViewById(R.id.quantityDarkBackgroundLayout));
        row = customRow(0);
        assertEquals("oz", text(row, R.id.tvUnit));
        // The expected 1842 matches 50 oz, about 1417.5 g, at 52 kcal per 100 g times 2½, which is
        // about 1842.7 with the fraction dropped; the progress indicator is hidden afterwards.
        assertEquals("1842", text(row, R.id.tvCalories));
        assertEquals(View.INVISIBLE, library.indicatorLayout.getVisibility());
    }

    @Test
    public void cloudFoodOpensItsSourceAndIsDeletedFromTheCloud() {
        storeCloudApple();
        open();
        showCustom();
        click(customRow(0));
        // A cloud food offers details but not edit.
        assertEquals(View.GONE, library.optionsDialog.findViewById(R.id.editFoodLayout).getVisibility());
        click(library.optionsDialog.findViewById(R.id.foodDetailsLayout));
        // Its sourceType 1 opens the ingredient screen.
        assertEquals(IngredientDetailActivity.class.getName(), host().getNextStartedActivity().getComponent().getClassName());

        click(customRow(0));
        click(library.optionsDialog.findViewById(R.id.deleteFoodLayout));
        // Confirming removes the food from the list and from the user's Firestore foods, which is
        // checked by reading the collection afterwards.
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, library.customMealAdapter.getItemCount());
        assertEquals(View.INVISIBLE, library.indicatorLayout.getVisibility());
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> foods = FirebaseFirestore.getInstance()
                .collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("foods").get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, foods.getResult().size());
    }

    @Test
    public void databaseSearchNeedsSignInAndSearchesEachTab() {
        open();
        showCustom();
        // Searching the database while signed out shows a sign-in message and keeps the search
        // view hidden.
        addOption(R.id.searchDatabaseLayout);
        assertEquals("Please sign in to use this feature.", FragmentHost.message(ShadowDialog.getLatestDialog()));
        assertEquals(View.INVISIBLE, library.apiDatabaseView.getVisibility());

        signIn();
        // After signing in, the same sheet's option opens the search view.
        click(library.optionsSheet.findViewById(R.id.searchDatabaseLayout));
        assertEquals(View.VISIBLE, library.apiDatabaseView.getVisibility());
        // Submitting fills the ingredients list, whose first result is Chicken Breast.
        library.apiSearchBar.setQuery("chicken", true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.apiRecyclerView.getVisibility());
        assertEquals("Chicken Breast", text(FragmentHost.row(library.apiRecyclerView, 0), R.id.tvMealName));

        // Switching to menu items hides the ingredient list and runs the current query on that
        // tab, which records it in lastMenuQuery; the product tab was never shown, so its last
        // query stays empty.
        library.apiSegmentGroup.check(R.id.btnMenuItems);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, library.apiRecyclerView.getVisibility());
        assertEquals(2, library.restaurantRecyclerView.getAdapter().getItemCount());
        assertEquals("chicken", library.lastMenuQuery);
        assertEquals("", library.lastProductQuery);
        library.apiSegmentGroup.check(R.id.btnRecipes);
        ShadowLooper.idleMainLooper();
        // The recipes tab also searches on switching, and the indicator is hidden once its results
        // are in.
        assertEquals(1, library.recipeRecyclerView.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, library.indicatorLayout.getVisibility());

        // The menu button closes the search view.
        click(library.rootView.findViewById(R.id.btnMenu));
        assertEquals(View.INVISIBLE, library.apiDatabaseView.getVisibility());
    }

    @Test
    public void resultRowsOpenTheirDetailScreens() {
        signIn();
        open();
        // Shows the search view directly rather than through the add sheet.
        library.apiDatabaseView.setVisibility(View.VISIBLE);
        // Each row holds a tab id, a query, that tab's recycler, the detail activity its first
        // result starts, and an extra that intent must carry.
        Object[][] tabs = {
                {R.id.btnIngredients, "apple", library.apiRecyclerView, IngredientDetailActivity.class, "ingredientDetail"},
                {R.id.btnProducts, "bar", library.productsRecyclerView, ProductsDetailActivity.class, "productDetail"},
                {R.id.btnRecipes, "oats", library.recipeRecyclerView, APIRecipeDetailActivity.class, "recipeDetailJSON"},
                {R.id.btnMenuItems, "sandwich", library.restaurantRecyclerView, APIRestaurantDetailActivity.class, "ingredientDetail"}};
        // Each pass selects a tab, submits its query, clicks the first result and reads the next
        // started intent.
        for (Object[] tab : tabs) {
            library.apiSegmentGroup.check((Integer) tab[0]);
            library.apiSearchBar.setQuery((String) tab[1], true);
            ShadowLooper.idleMainLooper();
            click(FragmentHost.row((androidx.recyclerview.widget.RecyclerView) tab[2], 0));
            Intent detail = host().getNextStartedActivity();
            assertEquals(((Class) tab[3]).getName(), detail.getComponent().getClassName());
            assertTrue(detail.hasExtra((String) tab[4]));
        }
    }

    /** A scanned product fills the form and is saved as a new food, even after an edit was left; an unknown code is not found. */
    @Test
    public void barcodeScanLooksTheProductUp() throws Exception {
        // Starts the product server before any scan so the lookups get an answer.
        ProductServer.start();
        storeCustom("Banana Bread", "");
        open();
        showCustom();
        // Opens an edit of the stored food and closes the form with its backdrop, so the scan
        // below must not overwrite that food.
        click(customRow(0));
        click(library.optionsDialog.findViewById(R.id.editFoodLayout));
        click(library.rootView.findViewById(R.id.mealDarkBackgroundLayout));
        android.app.Dialog found = scan("5012345678900");
        // A known code shows Product Found!, and confirming fills the form from the product.
        assertEquals("Product Found!", TimersTest.title(found));
        FragmentHost.press(found, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, library.popUpLayout.getVisibility());
        assertEquals("Oat Bar", library.nameEditText.getText().toString());
        assertEquals("30", library.carbEditText.getText().toString());
        assertEquals("180", library.caloriesEditText.getText().toString());
        click(library.rootView.findViewById(R.id.btnAddCustomMealDone));
        // Saving adds a second food and leaves Banana Bread unchanged.
        assertEquals(2, customCount());
        assertEquals("Oat Bar", text(customRow(1), R.id.tvMealName));
        assertEquals("4g", text(customRow(1), R.id.tvFats));

        // An unknown code shows the not-found message.
        assertEquals("Product not found in our database.", FragmentHost.message(scan("0000000000000")));
    }

    @Test
    public void foodsAreAddedToTheMealBeingBuilt() {
        storeCustom("Banana Bread", "");
        storeCloudApple();
        library = new LibraryFragment();
        // With these fields set before open, the calorie counter bar is shown and rows offer add
        // buttons.
        library.isPhotoTaken = true;
        library.currentDate = "2024-01-05";
        library.sectionName = "Breakfast";
        FragmentHost.open(library);
        assertEquals(View.VISIBLE, library.calorieCounterBottomView.getVisibility());
        View oats = library.categoryAdapter.getView(2, null, library.libraryListView);
        assertEquals(View.VISIBLE, oats.findViewById(R.id.addButtonLayout).getVisibility());
        // Adding a built-in meal shows an overlay on its row.
        click(oats.findViewById(R.id.addButton));
        assertEquals(View.VISIBLE, library.categoryAdapter.getView(2, null, library.libraryListView).findViewById(R.id.whiteOverlayLayout).getVisibility());
        showCustom();
        // With both stores seeded, the cloud apple is listed first and Banana Bread second; adding
        // both gives three foods in currentMeal.
        click(customRow(0).findViewById(R.id.addButton));
        click(customRow(1).findViewById(R.id.addButton));
        assertEquals(3, library.currentMeal.size());
        // The first entry, from the built-in meal added first, is labelled 1.
        assertEquals("1", ((KeyedValue) library.currentMeal.get(0)).label);
        assertEquals(View.VISIBLE, customRow(0).findViewById(R.id.whiteOverlayLayout).getVisibility());
        assertEquals("Banana Bread", text(customRow(1), R.id.tvMealName));
        assertEquals(View.VISIBLE, customRow(1).findViewById(R.id.whiteOverlayLayout).getVisibility());
    }
}
