/*
 * Shows the nutrition details of one food item passed in as JSON and lets the user save it to
 * their food list in Firestore. onCreate decodes the item and fills in the title, macro
 * percentages, gram amounts, calories and serving text. It also starts a Volley image load and
 * sizes the nutrient list to fit all its rows. Every nutrient number is read through
 * getNutrientAmount and getNutrientUnit, which fall back to 0 and an empty unit when a nutrient is
 * absent. btnAddAction builds a map of the same values and hands a duplicate-check query on the
 * user's foods to a completion listener, while showError and showSaveSuccess are static dialog
 * helpers that take the activity.
 */
package com.cytanor.exerprise.foodapi.restaurant;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.foodsearch.FoodQueryCompleteListener;
import app.foodsearch.NutrientValue;


import com.cytanor.exerprise.R;
import com.cytanor.exerprise.foodapi.APIingredientDetail;
import com.cytanor.exerprise.MultiListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import base.BaseActivity;

import app.foodsearch.BackPressDialogListener;
import listeners.ImageLoadListener;
import listeners.ViewClickListener;

import com.android.volley.RequestQueue;



import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


import util.AppUtils;

public class APIRestaurantDetailActivity extends BaseActivity {

    public final String screenTag = "ARDA";

    /**
     * Decoded from the intent's "ingredientDetail" JSON extra in onCreate; every display and save
     * step reads from it, so it must be set before any of them run.
     */
    public APIingredientDetail ingredientDetail;

    //UI
    public AppCompatTextView mealTitle, carbPercent, proteinPercent, fatPercent, carbGrams, proteinGrams, fatGrams, calories, nutritionServing;

    public AppCompatTextView amountMultiplier;

    public NumberPicker quantityPicker, fractionPicker;

    public ConstraintLayout indicatorLayout;

    public ConstraintLayout changeMultiplierLayout;

    public ConstraintLayout multiplierPickerLayout;

    public ImageView mealImage;

    public RecyclerView nutritionList;

    public double amountMult = 1;
    /**
     * Copies of the nutrient amounts taken near the end of onCreate; they stay 0.0 until then.
     */
    public double carb = 0.0, fat = 0.0, protein = 0.0, numCalories = 0.0;

    /**
     * Labels for quantityPicker, one per value 0 to 10, so a picker value equals the whole number
     * shown.
     */
    public final String[] quantityNumbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Paired index by index with fractionStrings: formatAmount finds a fraction's index here and
     * shows the label at the same index, so both arrays must keep the same order and length (10,
     * matching fractionPicker's range 0 to 9). ⅓ and ⅔ are stored as 0.330 and 0.670, so only
     * those exact values map to them.
     */
    public final Double[] fractionDoubles = {0.0, 0.125, 0.25, 0.330, 0.375, 0.5, 0.625, 0.670, 0.75, 0.875};
    public final String[] fractionStrings = {"", "⅛", "¼", "⅓", "⅜", "½", "⅝", "⅔", "¾", "⅞"};
    /**
     * Drops trailing zeros and keeps at most two decimals, so 3.0 shows as "3" and 12.5 as "12.5".
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.##");

    /**
     * Created in onCreate and stopped in onDestroy.
     */
    public RequestQueue requestQueue;

    public MultiListAdapter nutritionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);

        AppUtils.setupScreen(this, screenTag);

        // Extend the header by the status bar height
        View header = findViewById(R.id.mainScreenHeader);
        // The height is changed on the existing params object in place; for example, a 56px header
        // with a 24px status bar becomes 80px.
        ViewGroup.LayoutParams headerParams = header.getLayoutParams();
        int headerHeight = header.getLayoutParams().height;
        headerParams.height = AppUtils.getStatusBarHeight(this) + headerHeight;

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());

        mealImage = findViewById(R.id.mealImageView);
        AppCompatTextView prepTime = findViewById(R.id.tvPrepTime);

        nutritionList = findViewById(R.id.nutritionRecyclerView);

        ConstraintLayout userHeader = findViewById(R.id.prepTimeLayout);

        mealTitle = findViewById(R.id.tvMealTitle);
        carbPercent = findViewById(R.id.tvCarbPercent);
        proteinPercent = findViewById(R.id.tvProteinPercent);
        fatPercent = findViewById(R.id.tvFatPercent);

        carbGrams = findViewById(R.id.tvCarbGrams);
        proteinGrams = findViewById(R.id.tvProteinGrams);
        fatGrams = findViewById(R.id.tvFatGrams);

        calories = findViewById(R.id.tvCalories);

        // nutritionServing is the text under the Nutrition heading, example "for 100grams"
        nutritionServing = findViewById(R.id.tvNutritionServing);

        amountMultiplier = findViewById(R.id.tvAmountMultiplier);
        amountMultiplier.setOnClickListener(new ViewClickListener(this, 0));

        changeMultiplierLayout = findViewById(R.id.changeMultiplierLayout);

        ConstraintLayout quantityDarkBackgroundButton = findViewById(R.id.quantityDarkBackgroundLayout);
        quantityDarkBackgroundButton.setOnClickListener(new ViewClickListener(this, 1));

        multiplierPickerLayout = findViewById(R.id.multiplierPickerLayout);

        quantityPicker = findViewById(R.id.quantityPicker);
        fractionPicker = findViewById(R.id.fractionPicker);

        // Sets 11 values, 0 to 10, one for each entry of quantityNumbers; setDisplayedValues needs
        // at least max - min + 1 labels.
        quantityPicker.setMinValue(0);
        quantityPicker.setMaxValue(10);
        quantityPicker.setDisplayedValues(quantityNumbers);

        fractionPicker.setMinValue(0);
        fractionPicker.setMaxValue(9);
        fractionPicker.setDisplayedValues(fractionStrings);

        indicatorLayout = findViewById(R.id.indicatorLayout);

        // Both fonts are loaded from asset paths stored as string resources and are applied to the
        // labels below.
        Typeface esFont = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface cabinFont = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));

        AppCompatTextView changeQuantityCaption = findViewById(R.id.tvChangeQuantityCaption);
        changeQuantityCaption.setTypeface(cabinFont);

        AppCompatTextView tapHere = findViewById(R.id.tvChangeQuantityTapHere);
        tapHere.setTypeface(esFont);

        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(esFont);

        AppCompatTextView mealTitle = findViewById(R.id.tvMealTitle);
        mealTitle.setTypeface(esFont);

        AppCompatTextView tvNutrition = findViewById(R.id.tvNutrition);
        tvNutrition.setTypeface(esFont);

        AppCompatTextView tvCarbPercent = findViewById(R.id.tvCarbPercent);
        tvCarbPercent.setTypeface(esFont);

        AppCompatTextView tvCarbGrams = findViewById(R.id.tvCarbGrams);
        tvCarbGrams.setTypeface(esFont);

        AppCompatTextView tvCarbTitle = findViewById(R.id.tvCarbTitle);
        tvCarbTitle.setTypeface(esFont);

        AppCompatTextView tvProteinPercent = findViewById(R.id.tvProteinPercent);
        tvProteinPercent.setTypeface(esFont);

        AppCompatTextView tvProteinGrams = findViewById(R.id.tvProteinGrams);
        tvProteinGrams.setTypeface(esFont);

        AppCompatTextView tvProteinTitle = findViewById(R.id.tvProteinTitle);
        tvProteinTitle.setTypeface(esFont);

        AppCompatTextView tvFatPercent = findViewById(R.id.tvFatPercent);
        tvFatPercent.setTypeface(esFont);

        AppCompatTextView tvFatGrams = findViewById(R.id.tvFatGrams);
        tvFatGrams.setTypeface(esFont);

        AppCompatTextView tvFatTitle = findViewById(R.id.tvFatTitle);
        tvFatTitle.setTypeface(esFont);

        AppCompatTextView tvCalories = findViewById(R.id.tvCalories);
        tvCalories.setTypeface(esFont);

        AppCompatTextView tvCaloriesTitle = findViewById(R.id.tvCaloriesTitle);
        tvCaloriesTitle.setTypeface(esFont);

        AppCompatTextView tvNutritionServing = findViewById(R.id.tvNutritionServing);
        tvNutritionServing.setTypeface(esFont);

        // The intent is expected to carry the item as JSON under "ingredientDetail"; if that extra
        // is absent or empty, ingredientDetail stays null and the first call on it below throws.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String json = bundle.getString("ingredientDetail", "");
            if (!json.isEmpty()) {
                Gson gson = new Gson();
                ingredientDetail = (APIingredientDetail) gson.fromJson(json, APIingredientDetail.class);
            }
        }

        String imgUrl = ingredientDetail.getImgUrl();
        // An empty URL skips the download; otherwise Volley fetches the image with max width and
        // height 0, meaning no downscaling, and ImageLoadListener serves as both the success and
        // the error listener.
        if (!imgUrl.equals("")) {
            final ImageRequest imgRequest = new ImageRequest(imgUrl, new ImageLoadListener(this, imgUrl), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new ImageLoadListener(this, imgUrl));
            requestQueue.add(imgRequest);
        }

        mealTitle.setText(AppUtils.cleanText(ingredientDetail.getName()));

        // A multiplier of 1.5 is shown as "x1½"; see formatAmount.
        String multiplier = "x" + formatAmount(ingredientDetail.getAmountMultiplier());
        amountMultiplier.setText(multiplier);

        proteinPercent.setText(twoDecimalFormat.format(ingredientDetail.getPercentProtein()) + "%");
        fatPercent.setText(twoDecimalFormat.format(ingredientDetail.getPercentFat()) + "%");
        carbPercent.setText(twoDecimalFormat.format(ingredientDetail.getPercentCarbs()) + "%");

        // Amount and unit are joined without a space, so 100 and "g" give "for 100g".
        String serving = "for " + twoDecimalFormat.format(ingredientDetail.getAmount()) + ingredientDetail.getUnit();
        nutritionServing.setText(serving);

        // A missing nutrient shows as "0" because getNutrientAmount returns 0.0 for it.
        calories.setText(twoDecimalFormat.format(getNutrientAmount("Calories")));

        String unitAndAmount = twoDecimalFormat.format(getNutrientAmount("Protein")) + getNutrientUnit("Protein");
        proteinGrams.setText(unitAndAmount);

        unitAndAmount = twoDecimalFormat.format(getNutrientAmount("Fat")) + getNutrientUnit("Fat");
        fatGrams.setText(unitAndAmount);

        unitAndAmount = twoDecimalFormat.format(getNutrientAmount("Carbohydrates")) + getNutrientUnit("Carbohydrates");
        carbGrams.setText(unitAndAmount);

        numCalories = getNutrientAmount("Calories");
        protein = getNutrientAmount("Protein");
        fat = getNutrientAmount("Fat");
        carb = getNutrientAmount("Carbohydrates");

        // With nested scrolling off, the list gets a fixed height of one 43.5dp row per nutrient,
        // converted to pixels, so every row is laid out at once inside the page instead of
        // scrolling on its own; 10 nutrients at density 2 give 870px, truncated to int.
        nutritionList.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams params = nutritionList.getLayoutParams();
        final float scale = getResources().getDisplayMetrics().density;
        int height = (int) (ingredientDetail.getNutrientsDic().size() * 43.5 * scale);
        params.height = height;
        nutritionList.setLayoutParams(params);

        nutritionAdapter = new MultiListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        nutritionList.setLayoutManager(layoutManager);

        nutritionList.setAdapter(nutritionAdapter);
    }

    public void backPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so the image request stops being processed
        // once the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, then the exit transition is replaced with the
        // app's back animations; overridePendingTransition has to come after the finish for it to
        // take effect.
        super.onBackPressed();

        // Animation for Back pressed
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Does nothing when offline. Otherwise it shows the progress indicator and builds the food map
     * from the same nutrient lookups used for display. It then queries the signed-in user's foods
     * for a document with sourceType 4 and this item's id, and FoodQueryCompleteListener receives
     * the result together with the collection and the map. A signed-in user is required, because
     * getCurrentUser() is dereferenced directly.
     */
    public void btnAddAction(View v) {
        if (AppUtils.isOnline(APIRestaurantDetailActivity.this)) {
            indicatorLayout.setVisibility(View.VISIBLE);
            // Add ingredient to user's Food Collection
            String imgUrl = ingredientDetail.getImgUrl();
            // Use the smaller image size
            if (!imgUrl.equals(""))
                imgUrl = imgUrl.replace("-636x393", "-312x231");

            HashMap<String, Object> foodData = new HashMap<>();
            foodData.put("name", AppUtils.cleanText(ingredientDetail.getName()));
            foodData.put("img", imgUrl);
            foodData.put("carb", getNutrientAmount("Carbohydrates"));
            foodData.put("protein", getNutrientAmount("Protein"));
            foodData.put("fat", getNutrientAmount("Fat"));
            foodData.put("calories", getNutrientAmount("Calories"));
            // The same literal 4 is used in the duplicate query below, so both must change
            // together.
            foodData.put("sourceType", 4);
            foodData.put("sourceDBid", ingredientDetail.getId());
            foodData.put("amountMultiplier", ingredientDetail.getAmountMultiplier());
            foodData.put("unit", ingredientDetail.getUnit());
            foodData.put("possibleUnits", ingredientDetail.getPossibleUnits());
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseAuth auth = FirebaseAuth.getInstance();

            String userId = auth.getCurrentUser().getUid();

            com.google.firebase.firestore.CollectionReference collection =
                    db.collection("users").document(userId).collection("foods");
            // Look for an already saved food from the same source before adding it
            collection
                    .whereEqualTo("sourceType", 4)
                    .whereEqualTo("sourceDBid", ingredientDetail.getId())
                    .get().addOnCompleteListener(new FoodQueryCompleteListener(this, collection, foodData, 3));
        }
    }

    /**
     * Takes the activity explicitly because the method is static; the OK button gets a
     * BackPressDialogListener with code 1, versus 0 in showSaveSuccess.
     */
    public static void showError(APIRestaurantDetailActivity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new BackPressDialogListener(activity, 1));
        builder.show();
    }

    public static void showSaveSuccess(APIRestaurantDetailActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Food Saved");
        builder.setMessage("Food saved successfully.");
        builder.setPositiveButton("OK", new BackPressDialogListener(activity, 0));
        builder.show();
    }


    /**
     * Splits the value into whole and fractional parts using a BigDecimal built from its decimal
     * string, so 1.5 becomes 1 and exactly 0.5 rather than a binary approximation. The whole part
     * is written only when above zero, then the fraction label is appended: 1.5 gives "1½", 0.25
     * gives "¼", 2.0 gives "2" and 0 gives "". The fraction is found in fractionDoubles by exact
     * Double equality, so the fractional part must equal one of its entries.
     */
    public final String formatAmount(double amountMultiplier) {
        BigDecimal fractionNumber = new BigDecimal(String.valueOf(amountMultiplier));
        int numberPart = fractionNumber.intValue();
        BigDecimal decimalPart = fractionNumber.subtract(new BigDecimal(numberPart));

        StringBuilder formattedAmount = new StringBuilder();
        if (numberPart > 0) {
            formattedAmount.append(Integer.toString(numberPart));
        }

        double decimal = decimalPart.doubleValue();

        int index = Arrays.asList(fractionDoubles).indexOf(decimal);
        String fractionString = fractionStrings[index];

        formattedAmount.append(fractionString);

        return formattedAmount.toString();
    }

    /**
     * Looks the name up in the item's nutrient map. A missing map, a missing key or a value of
     * another type ends in an exception that is swallowed, so the result is 0.0.
     */
    public final double getNutrientAmount(String nutrient) {
        double amount = 0.0;
        try {
            NutrientValue nutrientValue = (NutrientValue) ingredientDetail.getNutrientsDic().get(nutrient);
            amount = nutrientValue.amount;
        } catch (Exception e) {
        }
        return amount;
    }

    /**
     * Uses the same lookup as getNutrientAmount. The literal text "null" is treated as no unit,
     * and any failure, including a null unit, gives "".
     */
    public final String getNutrientUnit(String nutrient) {
        String unit = "";
        try {
            NutrientValue nutrientValue = (NutrientValue) ingredientDetail.getNutrientsDic().get(nutrient);
            unit = !nutrientValue.unit.equals("null") ? nutrientValue.unit : "";
        } catch (Exception e) {
        }
        return unit;
    }

}
