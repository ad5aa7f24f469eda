/*
 * Shows one food product passed in as JSON, lets the user scale its nutrients by a
 * whole-plus-fraction multiplier, and saves it to the signed-in user's Firestore foods. onCreate
 * parses the product, binds views, loads the image through a Volley request queue and records the
 * parsed calorie and macro amounts as a per-serving baseline. updateNutritionDisplay multiplies
 * that baseline by amountMultiplier, writes the results back into the product's nutrient map and
 * refreshes the labels, so a later btnAddAction saves the scaled amounts. btnAddAction builds a
 * field map, queries for a food with the same source pair and hands both to a completion listener.
 * onCreate must run first, because the other instance methods read productDetail or the views it
 * binds.
 */
package com.cytanor.exerprise.foodapi.products;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.a2_2;
import androidx.appcompat.widget.c2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.foodsearch.FoodQueryCompleteListener;
import app.foodsearch.NutrientValue;
import app.tracking.AnalyticsHelper;


import com.cytanor.exerprise.CalorieCounterValueListener;
import com.cytanor.exerprise.MultiListAdapter;
import com.cytanor.exerprise.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;


import listeners.ActivityClickListener;
import app.foodsearch.BackPressDialogListener;
import listeners.ImageLoadListener;

import com.android.volley.RequestQueue;


import base.BaseActivity;

import util.AppUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public class ProductsDetailActivity extends BaseActivity {
    public final String logTag = "PDA";
    public RecyclerView nutritionRecycler;
    public MultiListAdapter nutritionAdapter;
    public ImageView mealImage;
    public AppCompatTextView mealTitle;
    public ConstraintLayout changeMultiplierLayout;
    public AppCompatTextView servingSizeText;
    public AppCompatEditText amountEdit;
    public AppCompatTextView unitText;
    public ConstraintLayout unitPickerLayout;
    public NumberPicker unitPicker;
    public AppCompatTextView carbPercent;
    public AppCompatTextView proteinPercent;
    public AppCompatTextView fatPercent;
    public AppCompatTextView carbGrams;
    public AppCompatTextView proteinGrams;
    public AppCompatTextView fatGrams;
    public AppCompatTextView caloriesText;
    public AppCompatTextView nutritionServingText;
    public APIProductDetail productDetail;
    public RequestQueue requestQueue;
    public String weightUnit = "g";
    public String defaultAmount = "1";
    public ConstraintLayout indicatorLayout;
    public AppCompatTextView amountMultiplierText;
    public NumberPicker quantityPicker;
    public NumberPicker fractionPicker;
    public ConstraintLayout multiplierPickerLayout;
    /**
     * Labels for quantityPicker, whose range 0–10 is set in onCreate, so picker value n shows
     * label n.
     */
    public final String[] quantityLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Parallel to fractionSymbols: fractionPicker value i (0–9) stands for fractionValues[i] and
     * is shown as fractionSymbols[i]; formatMultiplier depends on this alignment to turn a stored
     * fraction back into a symbol.
     */
    public final Double[] fractionValues = {0.00, 0.125, 0.25, 0.33, 0.375, 0.5, 0.625, 0.67, 0.75, 0.875};
    public final String[] fractionSymbols = {"", "⅛", "¼", "⅓", "⅜", "½", "⅝", "⅔", "¾", "⅞"};
    /**
     * Current multiplier; updateNutritionDisplay copies it into productDetail before scaling.
     */
    public double amountMultiplier = 1;
    /**
     * Per-serving baseline filled once in onCreate; updateNutritionDisplay scales from these and
     * not from the map, so repeated updates don't compound (200 calories at 1.5 gives 300 on every
     * call).
     */
    public double carbsPerServing = 0;
    public double proteinPerServing = 0;
    public double fatPerServing = 0;
    public double caloriesPerServing = 0;
    /**
     * At most two decimal places, with trailing zeros dropped: 3.0 shows "3", 12.5 shows "12.5",
     * 1.236 shows "1.24".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public void backPressed(View view) {
        onBackPressed();
    }

    public void btnAddAction(View view) {
        boolean isConnected = AppUtils.isOnline(this);

        // When offline nothing happens: no indicator, no query and no message.
        if (isConnected) {
            indicatorLayout.setVisibility(View.VISIBLE);

            String imgUrl = productDetail.getImgUrl();

            // get the smaller image (thumbnail)
            if (!imgUrl.equals("")) {
                // Only the size suffix changes; a URL without "-636x393" is kept as is.
                imgUrl = imgUrl.replace("-636x393", "-312x231");
            }

            HashMap<String, Object> meal = new HashMap<>();

            meal.put("name", AppUtils.formatName(productDetail.getName()));
            meal.put("img", imgUrl);
            // Read from the nutrient map as last written by updateNutritionDisplay, or as parsed
            // if it has not run; a missing nutrient is stored as 0.
            meal.put("carb", getNutrientAmount("Carbohydrates"));
            meal.put("protein", getNutrientAmount("Protein"));
            meal.put("fat", getNutrientAmount("Fat"));
            meal.put("calories", getNutrientAmount("Calories"));
            meal.put("sourceType", 3);
            meal.put("sourceDBid", productDetail.getId());
            meal.put("amount", productDetail.getAmount());
            meal.put("amountMultiplier", productDetail.getAmountMultiplier());
            meal.put("unit", productDetail.getUnit());
            meal.put("possibleUnits", productDetail.getPossibleUnits());

            //check if food already exists
            FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Foods live under users/{uid}/foods of the signed-in user, so a current user must
            // exist here.
            final CollectionReference foodRef = firestoreDB.collection("users").document(userId).collection("foods");

            // Matches the same sourceType and sourceDBid values written into meal, so the pair
            // identifies this product among saved foods; the query result, foodRef and meal go to
            // FoodQueryCompleteListener, which handles the outcome asynchronously.
            foodRef.whereEqualTo("sourceType", 3)
                    .whereEqualTo("sourceDBid", productDetail.getId())
                    .get().addOnCompleteListener(new FoodQueryCompleteListener(this, foodRef, meal, 1));
        }
    }

    public final void updateNutritionDisplay() {
        // Stored first so the label below and any later save read the same multiplier.
        productDetail.setAmountMultiplier(amountMultiplier);

        // Scaled values go into the shared nutrient map before the labels read them back, so the
        // labels and btnAddAction see identical numbers; a nutrient absent from the map is skipped
        // and its label shows 0.
        setNutrientAmount("Calories", caloriesPerServing * amountMultiplier);
        setNutrientAmount("Protein", proteinPerServing * amountMultiplier);
        setNutrientAmount("Fat", fatPerServing * amountMultiplier);
        setNutrientAmount("Carbohydrates", carbsPerServing * amountMultiplier);

        caloriesText.setText(decimalFormat.format(getNutrientAmount("Calories")));
        proteinGrams.setText(decimalFormat.format(getNutrientAmount("Protein")) + getNutrientUnit("Protein"));
        fatGrams.setText(decimalFormat.format(getNutrientAmount("Fat")) + getNutrientUnit("Fat"));
        carbGrams.setText(decimalFormat.format(getNutrientAmount("Carbohydrates")) + getNutrientUnit("Carbohydrates"));

        amountMultiplierText.setText("x" + formatMultiplier(productDetail.getAmountMultiplier()));
    }

    public final String formatMultiplier(double multiplier) {
        // Built from the decimal string rather than the binary double, so 2.25 splits exactly into
        // 2 and 0.25 with no rounding residue.
        BigDecimal x = new BigDecimal(String.valueOf(multiplier));
        int wholePart = x.intValue();
        BigDecimal fractionPart = x.subtract(new BigDecimal(wholePart));

        String retStr = "";
        if (wholePart > 0) {
            retStr += Integer.toString(wholePart);
        }

        // Example: 2.25 gives whole part 2 and fraction 0.25, found at index 2, so the result is
        // "2¼"; 0.5 gives "½" because a zero whole part is left out, and 3.0 gives "3" through
        // index 0's empty symbol. The fraction must equal an entry of fractionValues exactly
        // (0.33, not 0.333), because indexOf uses Double equality.
        int fractionIndex = Arrays.asList(fractionValues).indexOf(fractionPart.doubleValue());
        retStr += fractionSymbols[fractionIndex];

        return retStr;
    }

    private void setNutrientAmount(String nutrient, double amount) {
        // Updates the NutrientValue in place inside productDetail's map; an absent key is ignored,
        // so no entry is added.
        Object value = productDetail.getNutrientsDic().get(nutrient);
        if (value != null) {
            ((NutrientValue) value).amount = amount;
        }
    }

    public final double getNutrientAmount(String nutrient) {
        double amount = 0.00;

        // Any failure, such as a missing nutrient (null cast then field access) or a missing map,
        // is caught, and the 0.00 default is returned.
        try {
            amount = ((NutrientValue)productDetail.getNutrientsDic().get(nutrient)).amount;
        } catch(Exception e) {
            String error = e.toString();
        }

        return amount;
    }

    public final String getNutrientUnit(String nutrient) {
        String unit = "";

        try {
            unit = ((NutrientValue)productDetail.getNutrientsDic().get(nutrient)).unit;

            // The literal text "null" and a missing nutrient both yield "", so the label shows
            // only the number.
            if (unit.equals("null")) {
                unit = "";
            }
        } catch(Exception e) {
            String error = e.toString();
            unit = "";
        }

        return unit;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued image requests stop being processed
        // once the activity is gone; the check covers an onCreate that never assigned the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Called after super, which finishes the activity, so the custom back animation replaces
        // the default exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);

        AppUtils.initActivity(this, logTag);

        View statusBarLayout = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams layoutParams = statusBarLayout.getLayoutParams();
        int originalHeight = statusBarLayout.getLayoutParams().height;
        // Grows the header by the status bar height by changing its existing params object in
        // place, for example 150 px plus a 72 px status bar gives 222 px.
        layoutParams.height = originalHeight + AppUtils.getStatusBarHeight(this);

        //request queue for image loading
        requestQueue = AnalyticsHelper.startDispatcher(getApplicationContext());

        nutritionRecycler = findViewById(R.id.nutritionRecyclerView);
        mealImage = findViewById(R.id.mealImageView);

        ConstraintLayout prepTimeLayout = findViewById(R.id.prepTimeLayout);
        mealTitle = findViewById(R.id.tvMealTitle);
        AppCompatTextView prepTimeText = findViewById(R.id.tvPrepTime);
        carbPercent = findViewById(R.id.tvCarbPercent);
        proteinPercent = findViewById(R.id.tvProteinPercent);
        fatPercent = findViewById(R.id.tvFatPercent);
        carbGrams = findViewById(R.id.tvCarbGrams);
        proteinGrams = findViewById(R.id.tvProteinGrams);
        fatGrams = findViewById(R.id.tvFatGrams);
        caloriesText = findViewById(R.id.tvCalories);
        nutritionServingText = findViewById(R.id.tvNutritionServing);
        amountMultiplierText = findViewById(R.id.tvAmountMultiplier);
        amountMultiplierText.setOnClickListener(new ActivityClickListener(this, 1));
        amountEdit = findViewById(R.id.etAmount);
        amountEdit.setOnFocusChangeListener(new c2_2(this, 2));
        amountEdit.addTextChangedListener(new a2_2(this, 2));
        unitText = findViewById(R.id.tvUnit);
        unitText.setOnClickListener(new ActivityClickListener(this, 2));
        changeMultiplierLayout = findViewById(R.id.changeMultiplierLayout);
        ConstraintLayout quantityDarkBackgroundLayout = findViewById(R.id.quantityDarkBackgroundLayout);
        quantityDarkBackgroundLayout.setOnClickListener(new ActivityClickListener(this, 0));
        servingSizeText = findViewById(R.id.tvServingSize);
        multiplierPickerLayout = findViewById(R.id.multiplierPickerLayout);
        quantityPicker = findViewById(R.id.quantityPicker);
        fractionPicker = findViewById(R.id.fractionPicker);
        // Ranges match quantityLabels (11 entries) and fractionSymbols (10 entries);
        // setDisplayedValues needs at least maxValue − minValue + 1 labels.
        quantityPicker.setMinValue(0);
        quantityPicker.setMaxValue(10);
        quantityPicker.setDisplayedValues(quantityLabels);
        fractionPicker.setMinValue(0);
        fractionPicker.setMaxValue(9);
        fractionPicker.setDisplayedValues(fractionSymbols);

        unitPickerLayout = findViewById(R.id.unitPickerLayout);
        unitPicker = findViewById(R.id.unitPicker);
        unitPicker.setOnValueChangedListener(new CalorieCounterValueListener(this, 2));

        indicatorLayout = findViewById(R.id.indicatorLayout);

        //set fonts
        Typeface headerFont = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface mainFont = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));

        AppCompatTextView tvChangeQuantityCaption = (AppCompatTextView) findViewById(R.id.tvChangeQuantityCaption);
        tvChangeQuantityCaption.setTypeface(mainFont);

        AppCompatTextView tvChangeQuantityTapHere = (AppCompatTextView) findViewById(R.id.tvChangeQuantityTapHere);
        tvChangeQuantityTapHere.setTypeface(headerFont);

        AppCompatTextView tvTitle = (AppCompatTextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(headerFont);

        AppCompatTextView tvMealTitle = (AppCompatTextView) findViewById(R.id.tvMealTitle);
        tvMealTitle.setTypeface(headerFont);

        AppCompatTextView tvNutrition = (AppCompatTextView) findViewById(R.id.tvNutrition);
        tvNutrition.setTypeface(headerFont);

        AppCompatTextView tvCarbPercent = (AppCompatTextView) findViewById(R.id.tvCarbPercent);
        tvCarbPercent.setTypeface(headerFont);

        AppCompatTextView tvCarbGrams = (AppCompatTextView) findViewById(R.id.tvCarbGrams);
        tvCarbGrams.setTypeface(headerFont);

        AppCompatTextView tvCarbTitle = (AppCompatTextView) findViewById(R.id.tvCarbTitle);
        tvCarbTitle.setTypeface(headerFont);

        AppCompatTextView tvProteinPercent = (AppCompatTextView) findViewById(R.id.tvProteinPercent);
        tvProteinPercent.setTypeface(headerFont);

        AppCompatTextView tvProteinGrams = (AppCompatTextView) findViewById(R.id.tvProteinGrams);
        tvProteinGrams.setTypeface(headerFont);

        AppCompatTextView tvProteinTitle = (AppCompatTextView) findViewById(R.id.tvProteinTitle);
        tvProteinTitle.setTypeface(headerFont);

        AppCompatTextView tvFatPercent = (AppCompatTextView) findViewById(R.id.tvFatPercent);
        tvFatPercent.setTypeface(headerFont);

        AppCompatTextView tvFatGrams = (AppCompatTextView) findViewById(R.id.tvFatGrams);
        tvFatGrams.setTypeface(headerFont);

        AppCompatTextView tvFatTitle = (AppCompatTextView) findViewById(R.id.tvFatTitle);
        tvFatTitle.setTypeface(headerFont);

        AppCompatTextView tvCalories = (AppCompatTextView) findViewById(R.id.tvCalories);
        tvCalories.setTypeface(headerFont);

        AppCompatTextView tvCaloriesTitle = (AppCompatTextView) findViewById(R.id.tvCaloriesTitle);
        tvCaloriesTitle.setTypeface(headerFont);

        AppCompatTextView tvNutritionServing = (AppCompatTextView) findViewById(R.id.tvNutritionServing);
        tvNutritionServing.setTypeface(headerFont);

        //get extras
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Gson fills fields by matching JSON keys to APIProductDetail field names; the
            // launching intent must carry a non-empty productDetail string, because the code below
            // reads productDetail directly.
            String productDetailStr = extras.getString("productDetail", "");

            if (!productDetailStr.isEmpty()) {
                //parse product detail
                productDetail = (APIProductDetail) new Gson().fromJson(productDetailStr, APIProductDetail.class);

            }
        }

        //get image
        String imgUrl = productDetail.getImgUrl();

        if (!imgUrl.equals("")) {
            // The same listener type serves as success and error listener; a maximum width and
            // height of 0 ask Volley for the image at full decoded size, with no downscaling.
            ImageRequest request = new ImageRequest(imgUrl,
                    new ImageLoadListener(this, imgUrl), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                    new ImageLoadListener(this, imgUrl));

            requestQueue.add(request);
        }

        // set controls
        mealTitle.setText(AppUtils.formatName(productDetail.getName()));
        amountMultiplierText.setText("x" + formatMultiplier(productDetail.getAmountMultiplier()));
        amountEdit.setText(decimalFormat.format(productDetail.getAmount()));
        servingSizeText.setText(decimalFormat.format(productDetail.getSize()));
        unitText.setText(productDetail.getUnit());
        proteinPercent.setText(decimalFormat.format(productDetail.getPercentProtein()) + "%");
        fatPercent.setText(decimalFormat.format(productDetail.getPercentFat()) + "%");
        carbPercent.setText(decimalFormat.format(productDetail.getPercentCarbs()) + "%");
        // Joins amount and unit without a space, for example "for 100g".
        nutritionServingText.setText("for " + decimalFormat.format(productDetail.getAmount()) + productDetail.getUnit());
        caloriesText.setText(decimalFormat.format(getNutrientAmount("Calories")));
        proteinGrams.setText(decimalFormat.format(getNutrientAmount("Protein")) + getNutrientUnit("Protein"));
        fatGrams.setText(decimalFormat.format(getNutrientAmount("Fat")) + getNutrientUnit("Fat"));
        carbGrams.setText(decimalFormat.format(getNutrientAmount("Carbohydrates")) + getNutrientUnit("Carbohydrates"));

        // Captured from the parsed map before any rescaling; this is the baseline that
        // updateNutritionDisplay multiplies, so it must be read before that method first runs.
        caloriesPerServing = getNutrientAmount("Calories");
        proteinPerServing = getNutrientAmount("Protein");
        fatPerServing = getNutrientAmount("Fat");
        carbsPerServing = getNutrientAmount("Carbohydrates");

        // With nested scrolling off, the list moves with the surrounding scroll container, which
        // fits the fixed height set below.
        nutritionRecycler.setNestedScrollingEnabled(false);

        //set the height of the recyclerview based on the number of rows = HashMap size, 43.5dp per row
        float scale = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams  layoutParams0 = nutritionRecycler.getLayoutParams();
        // For example, 8 nutrients at density 2.0 give 8 × 43.5 × 2.0 = 696 px; the int cast drops
        // fractional pixels.
        layoutParams0.height = (int)(productDetail.getNutrientsDic().size() * 43.5 * scale);
        nutritionRecycler.setLayoutParams(layoutParams0);

        //set nutritionRecycler adapter
        nutritionAdapter = new MultiListAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        nutritionRecycler.setLayoutManager(layoutManager);
        nutritionRecycler.setAdapter(nutritionAdapter);

    }

    /**
     * Static helper that takes the activity explicitly; OK is handled by BackPressDialogListener
     * with code 0.
     */
    public static void showFoodSavedDialog(ProductsDetailActivity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Food Saved");
        alert.setMessage("Food saved successfully.");
        alert.setPositiveButton("OK", new BackPressDialogListener(activity, 0));
        alert.show();
    }

    /**
     * Shows errorMsg as given; OK uses BackPressDialogListener with code 1, unlike the success
     * dialog's 0.
     */
    public static void showErrorDialog(ProductsDetailActivity activity, String errorMsg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Error");
        alert.setMessage(errorMsg);
        alert.setPositiveButton("OK", new BackPressDialogListener(activity, 1));
        alert.show();
    }
}
