/*
 * Shows the nutrition details of one ingredient passed in as JSON, holds the pickers and fields
 * for changing its amount and unit, and builds a record for saving it under the signed-in user's
 * foods. onCreate binds views and listeners, decodes the "ingredientDetail" extra into ingredient,
 * calls updateViews to fill the text, then loads the image with Volley and sizes the nutrient
 * list. The ingredient field is the shared state nearly every method reads, so onCreate has to set
 * it before updateViews, getNutrientAmount or btnAddAction use it. fetchIngredientDetail asks the
 * "getIngredient" Firebase function for new values from the activity's unit, multiplier and
 * baseAmountValue. btnAddAction queries Firestore for an existing copy of this food and hands the
 * result, with the prepared record, to FoodQueryCompleteListener.
 */
package com.cytanor.exerprise.foodapi;

import com.google.firebase.functions.FirebaseFunctions;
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


import com.cytanor.exerprise.CalorieCounterValueListener;
import com.cytanor.exerprise.MultiListAdapter;
import com.cytanor.exerprise.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;

import base.BaseActivity;

import app.foodsearch.BackPressDialogListener;
import app.foodsearch.FoodQueryCompleteListener;
import app.foodsearch.ImageLoadListener;
import app.foodsearch.IngredientDetailClickListener;
import app.foodsearch.ServerCallCompleteListener;

import com.android.volley.RequestQueue;


import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;


import util.AppUtils;


public class IngredientDetailActivity extends BaseActivity {

    public RequestQueue queue;

    /**
     * Decoded from the intent in onCreate; every later read assumes it was set there.
     */
    public APIingredientDetail ingredient;

    public ConstraintLayout indicatorLayout;

    public RecyclerView nutritionRecycler;
    public MultiListAdapter nutritionAdapter;

    //mealViews
    public ImageView mealImage;
    public AppCompatTextView mealTitle;
    public AppCompatTextView carbPercent, proteinPercent, fatPercent;
    public AppCompatTextView carbGrams, proteinGrams, fatGrams;
    public AppCompatTextView calories;
    public AppCompatTextView nutritionServing;

    //change multiplier stuff
    public AppCompatEditText amountEdit;
    public AppCompatTextView unitText;
    public ConstraintLayout changeMultiplierLayout;
    public ConstraintLayout multiplierPickerLayout, unitPickerLayout;
    public NumberPicker quantityPicker, fractionPicker, unitPicker;
    public AppCompatTextView amountMultiplierText;

    /**
     * Index i of the quantity picker shows quantityValues[i], so the picker's range 0 to 10
     * matches this array's 11 entries.
     */
    public final String[] quantityValues = new String[]{"0","1","2","3","4","5","6","7","8","9","10"};
    /**
     * Matches fractionSymbols index by index, with 0.33 and 0.67 standing for thirds; updateViews
     * finds a symbol only when the multiplier's fractional part equals one of these values
     * exactly.
     */
    public final Double[] fractionValues = new Double[]{0.000,0.125,0.250,0.33,0.375,0.500,0.625,0.67,0.750,0.875};
    public final String[] fractionSymbols = new String[]{"","⅛","¼","⅓","⅜","½","⅝","⅔","¾","⅞"};
    /**
     * Keeps at most two decimals and drops trailing zeros: 150.0 shows as "150", 0.5 as "0.5",
     * 0.333 as "0.33".
     */
    public final DecimalFormat numberFormat = new DecimalFormat("0.##");

    /**
     * Defaults that fetchIngredientDetail sends; the amount it sends is multiplier ×
     * baseAmountValue, so 1 × 100 asks for 100 of "g" until these change.
     */
    public String unit = "g";
    public String baseAmount = "100";
    public double baseAmountValue = 100;
    public double multiplier = 1;

    //-----server stuff
    public FirebaseFunctions functions;

    public final String logTag = "IDA";

    /**
     * The OK button goes to a BackPressDialogListener with code 1, where showFoodSavedDialog
     * passes code 0.
     */
    public static void showError(IngredientDetailActivity context, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Error");
        builder.setMessage(errorMessage);
        builder.setPositiveButton("OK", new BackPressDialogListener(context, 1));
        builder.show();
    }

    public static void showFoodSavedDialog(IngredientDetailActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Food Saved");
        builder.setMessage("Food saved successfully.");
        builder.setPositiveButton("OK", new BackPressDialogListener(context, 0));
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredient_detail);
        //--
        AppUtils.setupActivity(this, logTag);

        //scooch down the header view to be below the status bar
        View headerView = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Grows the header by the status bar height; the existing params object is edited in place
        // rather than passed back through setLayoutParams.
        params.height = headerView.getLayoutParams().height + AppUtils.getStatusBarHeight(this);

        //--setup the request queue
        queue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        //--setup the views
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
        calories = findViewById(R.id.tvCalories);
        nutritionServing = findViewById(R.id.tvNutritionServing);
        //--just for changing the clickable multiplier amount
        amountMultiplierText = findViewById(R.id.tvAmountMultiplier);
        // Each IngredientDetailClickListener gets this activity plus a different integer: 2 here,
        // 0 for the unit text and 1 for the dark background.
        amountMultiplierText.setOnClickListener(new IngredientDetailClickListener(this,2));
        //--amount edit
        amountEdit = findViewById(R.id.etAmount);
        amountEdit.setOnFocusChangeListener(new c2_2(this,1));
        amountEdit.addTextChangedListener(new a2_2(this,1));
        unitText = findViewById(R.id.tvUnit);
        unitText.setOnClickListener(new IngredientDetailClickListener(this,0));
        changeMultiplierLayout = findViewById(R.id.changeMultiplierLayout);
        ConstraintLayout quantityDarkBackgroundLayout = findViewById(R.id.quantityDarkBackgroundLayout);
        quantityDarkBackgroundLayout.setOnClickListener(new IngredientDetailClickListener(this,1));
        multiplierPickerLayout = findViewById(R.id.multiplierPickerLayout);
        //--setup pickers
        quantityPicker = findViewById(R.id.quantityPicker);
        fractionPicker = findViewById(R.id.fractionPicker);
        // Picker values are array indexes: quantity 0 to 10 into quantityValues and fraction 0 to
        // 9 into fractionSymbols, so these ranges must match those arrays' lengths (11 and 10).
        quantityPicker.setMinValue(0);
        quantityPicker.setMaxValue(10);
        quantityPicker.setDisplayedValues(quantityValues);
        fractionPicker.setMinValue(0);
        fractionPicker.setMaxValue(9);
        fractionPicker.setDisplayedValues(fractionSymbols);

        //--for the unit values
        unitPickerLayout = findViewById(R.id.unitPickerLayout);
        unitPicker = findViewById(R.id.unitPicker);
        unitPicker.setOnValueChangedListener(new CalorieCounterValueListener(this,1));

        //--indicator
        indicatorLayout = findViewById(R.id.indicatorLayout);

        //-----set up fonts
        Typeface espresso_std = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface cabin = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));

        AppCompatTextView multiplyCaption = findViewById(R.id.tvChangeQuantityCaption);
        multiplyCaption.setTypeface( cabin );
        multiplyCaption = findViewById(R.id.tvChangeQuantityTapHere);
        multiplyCaption.setTypeface( espresso_std );

        AppCompatTextView title = findViewById(R.id.tvTitle);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvMealTitle);
        title.setTypeface (espresso_std);

        title = findViewById(R.id.tvNutrition);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvCarbPercent);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvCarbGrams);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvCarbTitle);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvProteinPercent);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvProteinGrams);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvProteinTitle);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvFatPercent);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvFatGrams);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvFatTitle);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvCalories);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvCaloriesTitle);
        title.setTypeface(espresso_std);

        title = findViewById(R.id.tvNutritionServing);
        title.setTypeface(espresso_std);

        //--check for incoming intent--
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String incomingIngredientDetailJSON = extras.getString("ingredientDetail", "");
            if (!incomingIngredientDetailJSON.isEmpty()) {
                Gson gson = new Gson();
                // Gson fills fields by name, so the JSON keys have to match APIingredientDetail's
                // field names.
                ingredient = (APIingredientDetail) gson.fromJson(incomingIngredientDetailJSON, APIingredientDetail.class); //convert back to object.
            }
        }

        // Relies on ingredient having been decoded just above.
        updateViews();//will use the ingredient object

        String imgUrl = ingredient.getImgUrl();
        // An empty address skips the download. The same ImageLoadListener class serves as both the
        // success and the error callback, and maxWidth and maxHeight of 0 ask Volley for no
        // downscaling.
        if (!imgUrl.equals("")) {
            ImageRequest imgRequest = new ImageRequest(imgUrl,
                    new ImageLoadListener(this,imgUrl), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                    new ImageLoadListener(this,imgUrl));
            queue.add(imgRequest);
        }
        //recycler view stuff
        nutritionRecycler.setNestedScrollingEnabled(false);
        final float scale = getResources().getDisplayMetrics().density;
        
        ViewGroup.LayoutParams recyclerParams = nutritionRecycler.getLayoutParams();
        // Each nutrient row gets 43.5 dp, turned into pixels by density: 10 nutrients at density
        // 2.0 give 435 dp, or 870 px. With nested scrolling off, the list is sized to show every
        // row instead of scrolling by itself.
        double height = ingredient.getNutrientsDic().size()*43.5;
        recyclerParams.height = (int)(height*scale);
        nutritionRecycler.setLayoutParams(recyclerParams);
        
        nutritionAdapter = new MultiListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        nutritionRecycler.setLayoutManager(linearLayoutManager);
        nutritionRecycler.setAdapter(nutritionAdapter);
        //----server stuff----
        functions = FirebaseFunctions.getInstance();
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    public void btnAddAction(View view) {
        // When offline nothing happens, and the indicator is not shown.
        if (AppUtils.isOnline(this)) {
            //-----start progress bar screen
            indicatorLayout.setVisibility(View.VISIBLE);

            String imgUrl = ingredient.getImgUrl();
            String tmpImgUrl = "";
            if (!imgUrl.equals("")) {
                // In a non-empty address "_500x500" is swapped for "_250x250"; an empty address
                // stays "".
                tmpImgUrl = imgUrl.replace("_500x500","_250x250");
            }
            HashMap<String, Object> foodData = new HashMap<>();
            foodData.put("name", AppUtils.formatName(ingredient.getName()));
            foodData.put("img", tmpImgUrl);
            // Nutrients missing from the map are stored as 0 through getNutrientAmount.
            foodData.put("carb", getNutrientAmount("Carbohydrates"));
            foodData.put("protein", getNutrientAmount("Protein"));
            foodData.put("fat", getNutrientAmount("Fat"));
            foodData.put("calories", getNutrientAmount("Calories"));
            // sourceType 1 together with sourceDBid is the pair the query below matches on.
            foodData.put("sourceType",1);
            foodData.put("sourceDBid",ingredient.getId()); //the id of this in it's db
            foodData.put("amount",ingredient.getAmount());
            foodData.put("amountMultiplier",ingredient.getAmountMultiplier());
            foodData.put("unit",ingredient.getUnit());
            foodData.put("possibleUnits",ingredient.getPossibleUnits());

            //---setup the query
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Requires a signed-in user; the record belongs under users/{uid}/foods.
            String userID = auth.getCurrentUser().getUid();
            CollectionReference userRef = db.collection("users").document(userID).collection("foods");
            // Looks for this user's foods with the same sourceType and sourceDBid.
            // FoodQueryCompleteListener gets the query result along with the collection and the
            // prepared foodData.
            userRef.whereEqualTo("sourceType", 1).whereEqualTo("sourceDBid", ingredient.getId()).get()
                    .addOnCompleteListener(new FoodQueryCompleteListener(this,userRef,foodData,0));
        }
    }

    /**
     * Shows the indicator, then sends the id, the scaled amount and the unit to "getIngredient".
     * The result passes through TaggedDelegate and then ServerCallCompleteListener.
     */
    public final void fetchIngredientDetail() {
        //Starting everything
        indicatorLayout.setVisibility(View.VISIBLE);

        // For example, multiplier 1.5 × baseAmountValue 100 sends amount 150 with unit "g". These
        // are the activity's fields, not the ingredient's own amount and unit.
        double amount = multiplier*baseAmountValue;
        //==========call server================================
        HashMap<String, Object> data2 = new HashMap<>();
        data2.put("id",ingredient.getId());
        data2.put("amount",amount);
        data2.put("unit",unit);

        functions
                .getHttpsCallable("getIngredient")
                .call(data2)
                .continueWith(new app.dispatch.TaggedDelegate(this,18))
                .addOnCompleteListener(new ServerCallCompleteListener(this));
        //==================================
    }

    /**
     * Reads one named amount from the ingredient's map. A missing name, which gives a null entry,
     * a null map, or any other exception all leave the result at 0.
     */
    public final double getNutrientAmount(String nutrientName) {
        double nutrientAmount = 0;
        try {
            nutrientAmount = ingredient.getNutrientsDic().get(nutrientName).amount;
        } catch (Exception e) {
        }
        return nutrientAmount;
    }

    public final String getNutrientUnit(String nutrientName) {
        String nutrientUnit = "";
        try {
            String temp = ingredient.getNutrientsDic().get(nutrientName).unit;
            // A unit stored as the literal text "null" counts as no unit, as does any exception,
            // so both cases return "".
            if (!temp.equals("null")) {
                nutrientUnit = temp;
            }
        } catch (Exception e) {
        }
        return nutrientUnit;
    }

    public final void updateViews() {
        mealTitle.setText(  AppUtils.formatName(ingredient.getName())  );

        //---get the fraction and whole from the amount multiplier
        String amtMultiplierQuantity = "x";
        double amtMultiplier = ingredient.getAmountMultiplier();
        // Going through the decimal string avoids binary error: 2.33 gives quantity 2 and a
        // fraction of exactly 0.33, which matches fractionValues, whereas 2.33 - 2 in double
        // arithmetic gives 0.33000000000000007.
        BigDecimal decimal = new BigDecimal(String.valueOf(amtMultiplier));
        int quantity = decimal.intValue();
        double fraction = decimal.subtract(new BigDecimal(quantity)).doubleValue();
        // A quantity of 0 is left out: 0.5 shows "x½", 2.0 shows "x2" (index 0 is the empty
        // symbol) and 1.75 shows "x1¾". The fraction must appear in fractionValues for the lookup
        // to find a symbol.
        amtMultiplierQuantity += new StringBuilder(quantity > 0 ? Integer.toString(quantity) : "").append(fractionSymbols[Arrays.asList(fractionValues).indexOf(fraction)]).toString();
        //---

        amountMultiplierText.setText(amtMultiplierQuantity);
        amountEdit.setText(numberFormat.format(ingredient.getAmount()));
        unitText.setText(ingredient.getUnit());
        //--
        proteinPercent.setText(numberFormat.format(ingredient.getPercentProtein())+"%");
        fatPercent.setText(numberFormat.format(ingredient.getPercentFat())+"%");
        carbPercent.setText(numberFormat.format(ingredient.getPercentCarbs())+"%");

        // Amount 150 with unit "g" gives "for 150g", with no space before the unit.
        String servingText = "for "+numberFormat.format(ingredient.getAmount())+ingredient.getUnit();

        nutritionServing.setText(servingText);

        double nutrientValue;
        nutrientValue = getNutrientAmount("Calories");
        // Calories are shown without a unit, while the three macros get their unit appended, e.g.
        // "12.5g".
        calories.setText(numberFormat.format(nutrientValue));

        nutrientValue = getNutrientAmount("Protein");
        String nuValue = numberFormat.format(nutrientValue)+getNutrientUnit("Protein");
        proteinGrams.setText(nuValue);

        nutrientValue = getNutrientAmount("Fat");
        nuValue = numberFormat.format(nutrientValue)+getNutrientUnit("Fat");
        fatGrams.setText(nuValue);

        nutrientValue = getNutrientAmount("Carbohydrates");
        nuValue = numberFormat.format(nutrientValue)+getNutrientUnit("Carbohydrates");
        carbGrams.setText(nuValue);
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatcher threads, ending further processing of queued image
        // requests, before the activity is torn down.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the custom back animations replace the default transition for this
        // exit.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
