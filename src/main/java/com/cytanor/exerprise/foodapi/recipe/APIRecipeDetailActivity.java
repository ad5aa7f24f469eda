/*
 * Shows one recipe's details from JSON passed in the launching intent, and lets the user save the
 * recipe as a food entry in Firestore. onCreate parses the "recipeDetailJSON" extra into
 * recipeJson and reads a serializable instruction list. It then fills each section in turn: an
 * image fetched through a Volley queue, the title and ready time, macro percentages and amounts,
 * ingredients, servings, weight per serving and a directions list. Nutrient amounts are kept in
 * nutrientMap, keyed by nutrient name, and btnAddAction later reads them through getAmount, so a
 * save relies on onCreate having filled that map. The queue is stopped in onDestroy.
 */
package com.cytanor.exerprise.foodapi.recipe;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import base.BaseActivity;

import app.foodsearch.FoodQueryCompleteListener;
import app.foodsearch.NutrientValue;
import app.foodsearch.SearchResultsAdapter;

import app.tracking.AnalyticsHelper;

import util.AppUtils;

import com.cytanor.exerprise.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;

import com.android.volley.RequestQueue;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recipe.ui.RecipeBackClickListener;
import recipe.ui.RecipeImageCallback;

public class APIRecipeDetailActivity extends BaseActivity {

    /**
     * Passed to AppUtils.registerScreen in onCreate as this screen's label.
     */
    public final String logTag = "ARDA";
    public ConstraintLayout indicatorLayout;
    public RecyclerView directionsList;
    public RequestQueue requestQueue;
    public SearchResultsAdapter directionsAdapter;
    /**
     * Raw list from the intent extras; the directions section reads only its first element, as a
     * Map holding a "steps" array.
     */
    public ArrayList instructions;
    /**
     * Set in onCreate from the "recipeDetailJSON" extra; every section and btnAddAction read their
     * values from it.
     */
    public JSONObject recipeJson;
    public ImageView mealImageView;
    public ConstraintLayout prepTimeLayout;
    public AppCompatTextView mealTitleView;
    public AppCompatTextView prepTimeView, carbPercentView, proteinPercentView, fatPercentView, servingsView, ingredientsView;
    public AppCompatTextView carbGramsView, proteinGramsView, fatGramsView, caloriesView, servingView, sourceView;
    /**
     * At most two decimals and no trailing zeros: 33.333 shows as "33.33" and 25.0 shows as "25".
     */
    public final DecimalFormat percentFormat = new DecimalFormat("0.##");
    /**
     * Maps a nutrient name to its NutrientValue. It stays empty when the recipe has no nutrition
     * data, and getAmount then yields 0 for every macro.
     */
    public HashMap nutrientMap = new HashMap<>();

    /**
     * Takes a View so it can serve as a click handler, and routes through onBackPressed so the
     * custom back animation also plays here.
     */
    public void backPressed(View view){
        onBackPressed();
    }

    /**
     * Runs only when AppUtils.canProceed allows it, and shows indicatorLayout before the
     * asynchronous Firestore query starts.
     */
    public void btnAddAction(View view) {
        if (AppUtils.canProceed(APIRecipeDetailActivity.this)) {
            indicatorLayout.setVisibility(View.VISIBLE);

            HashMap<String, Object> food = new HashMap<>();
            food.put("name", mealTitleView.getText());
            food.put("img", AppUtils.jsonString("image", recipeJson));
            // Macro values come from nutrientMap, so a nutrient the recipe lacks is saved as 0.
            food.put("carb", getAmount("Carbohydrates"));
            food.put("protein", getAmount("Protein"));
            food.put("fat", getAmount("Fat"));
            food.put("calories", getAmount("Calories"));
            // Source type 2 together with the recipe id in sourceDBid forms the key used below to
            // look for an entry already saved.
            food.put("sourceType", 2);
            food.put("sourceDBid", AppUtils.jsonInt("id", recipeJson));
            // The recipe is always saved as exactly one serving, and "serving" is the only unit
            // offered.
            food.put("amount", 1);
            food.put("amountMultiplier", 1);
            food.put("unit", "serving");
            ArrayList<String> units = new ArrayList<>(Arrays.asList("serving"));
            food.put("possibleUnits", units);

            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Requires a signed-in user; the uid scopes the collection path to users/{uid}/foods.
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            CollectionReference foodsReference = db.collection("users").document(uid).collection("foods");
            // Looks up foods with the same source type and recipe id, then hands the collection,
            // the built map and the type 2 to FoodQueryCompleteListener as the next step.
            foodsReference.whereEqualTo("sourceType", 2).whereEqualTo("sourceDBid", AppUtils.jsonInt("id", recipeJson)).get().addOnCompleteListener(new FoodQueryCompleteListener(this, foodsReference, food, 2));
        }
    }

    /**
     * The OK button gets a RecipeBackClickListener with 1, while the success dialog passes 0, so
     * that int tells the listener which dialog closed.
     */
    public static void showErrorDialog(final APIRecipeDetailActivity context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new RecipeBackClickListener(context, 1));
        alertDialogBuilder.show();
    }

    public static void showSuccessDialog(final APIRecipeDetailActivity context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Food Saved");
        alertDialogBuilder.setMessage("Food saved successfully.");
        alertDialogBuilder.setPositiveButton("OK", new RecipeBackClickListener(context, 0));
        alertDialogBuilder.show();
    }

    /**
     * Returns 0 when the key is absent, or when its value is null or not a NutrientValue, because
     * the cast failure is caught. For example, with no "Fat" entry the fat text shows "0".
     */
    public final double lookupAmount(HashMap n, String key){
        if (n.containsKey(key)) {
            try {
                return ((NutrientValue) n.get(key)).amount;
            }catch (Exception e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * Reads the nutrientMap field directly, with no containsKey check. A missing key gives null,
     * and the exception from dereferencing it is caught, so the method returns 0.
     */
    public final double getAmount(String key){
        try {
            return ((NutrientValue) nutrientMap.get(key)).amount;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Returns "" for a missing or unusable entry, so the caller's text then shows only the number.
     */
    public static String getNutrientUnit(HashMap n, String key){
        if (n.containsKey(key)) {
            try {
                return ((NutrientValue) n.get(key)).unit;
            }catch (Exception e){
                return "";
            }
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Stops the Volley queue's dispatchers, so queued requests such as the image load are not
        // processed after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();

        // Called after super so this back animation replaces the default transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public final void onCreate(Bundle icicle){
        super.onCreate(icicle);
        setContentView(R.layout.activity_api_recipe_detail);
        AppUtils.registerScreen(this, logTag);

        CardView cvHeader = (CardView) findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams cvHeaderParams = cvHeader.getLayoutParams();
        // Extends the header by the status bar height, for example a height of 150 plus a status
        // bar of 63 gives 213.
        cvHeaderParams.height = cvHeaderParams.height + AppUtils.statusBarHeight(this);
        // This queue carries the image request below and is stopped in onDestroy.
        requestQueue = AnalyticsHelper.startDispatcher(getApplicationContext());
        directionsList = (RecyclerView) findViewById(R.id.directionsList);
        mealImageView = (ImageView) findViewById(R.id.mealImageView);
        prepTimeLayout = (ConstraintLayout) findViewById(R.id.prepTimeLayout);
        mealTitleView = (AppCompatTextView) findViewById(R.id.tvMealTitle);
        prepTimeView = (AppCompatTextView) findViewById(R.id.tvPrepTime);
        carbPercentView = (AppCompatTextView) findViewById(R.id.tvCarbPercent);
        proteinPercentView = (AppCompatTextView) findViewById(R.id.tvProteinPercent);
        fatPercentView = (AppCompatTextView) findViewById(R.id.tvFatPercent);
        servingsView = (AppCompatTextView) findViewById(R.id.tvServings);
        ingredientsView = (AppCompatTextView) findViewById(R.id.tvIngredients);
        carbGramsView = (AppCompatTextView) findViewById(R.id.tvCarbGrams);
        proteinGramsView = (AppCompatTextView) findViewById(R.id.tvProteinGrams);
        fatGramsView = (AppCompatTextView) findViewById(R.id.tvFatGrams);
        caloriesView = (AppCompatTextView) findViewById(R.id.tvCalories);
        servingView = (AppCompatTextView) findViewById(R.id.tvNutritionServing);
        sourceView = (AppCompatTextView) findViewById(R.id.tvSource);
        indicatorLayout = (ConstraintLayout) findViewById(R.id.indicatorLayout);

        Typeface esFont = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));
        ((AppCompatTextView) findViewById(R.id.tvTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvMealTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvNutrition)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvCarbPercent)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvCarbGrams)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvCarbTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvProteinPercent)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvProteinGrams)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvProteinTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvFatPercent)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvFatGrams)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvFatTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvCalories)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvCaloriesTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvIngredientsTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvServings)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvDirectionsTitle)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvNutritionServing)).setTypeface(esFont);
        ((AppCompatTextView) findViewById(R.id.tvSource)).setTypeface(esFont);

        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            // A missing key falls back to "" and skips parsing. A malformed string is swallowed.
            // In both cases recipeJson keeps its earlier value.
            String jsonText = extras.getString("recipeDetailJSON", "");
            if(!jsonText.isEmpty()){
                try {
                    recipeJson = new JSONObject(jsonText);
                } catch (JSONException e) {
                }
            }
            if(extras.containsKey("recipeInstructionsJSON")){
                // Cast to ArrayList; the directions section later treats its elements as Maps.
                ArrayList instr = (ArrayList) extras.getSerializable("recipeInstructionsJSON");
                instructions = instr;
            }
        }

        //image section
        String imageUrl = AppUtils.jsonString("image", recipeJson);
        // An empty image string skips the network request entirely.
        if(!imageUrl.equals("")){
            // One callback class serves as both the success and the error listener. Max width and
            // height of 0 mean Volley does not downscale the bitmap.
            ImageRequest imageRequest = new ImageRequest(imageUrl, new RecipeImageCallback(APIRecipeDetailActivity.this, imageUrl), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new RecipeImageCallback(APIRecipeDetailActivity.this, imageUrl));
            requestQueue.add(imageRequest);
        }

        //prep time section
        mealTitleView.setText(AppUtils.jsonString("title", recipeJson));
        // The prep block stays hidden unless a positive ready time is found; the else branch below
        // hides only the text view.
        prepTimeLayout.setVisibility(View.INVISIBLE);
        String prepStr = "";
        // Worked cases: 135 gives 2 hours and 15 minutes, so "2 hours 15 minutes". 61 gives "1
        // hour 1 minute" in the singular. 60 drops the minute part and gives "1 hour ". 45 gives
        // "45 minutes".
        int readyMins =  AppUtils.jsonInt("readyInMinutes", recipeJson);
        if(readyMins > 0){
            int hours = readyMins / 60;
            int minutes = readyMins % 60;
            if(hours > 0) {
                prepStr = minutes + " minute";
                if(minutes > 1) prepStr += "s";
                if(minutes == 0) prepStr = "";
                if(hours > 1){
                    prepStr = hours + " hours " + prepStr;
                }else{
                    prepStr = hours + " hour " + prepStr;
                }
            }else{
                prepStr = readyMins + " minutes";
            }
            // Bold tags are rendered by Html.fromHtml, so only the duration appears bold.
            prepStr = "Ready in under <b>" + prepStr + " </b>";
            prepTimeView.setText(Html.fromHtml(prepStr));
            prepTimeView.setVisibility(View.VISIBLE);
            prepTimeLayout.setVisibility(View.VISIBLE);
        }else{
            prepTimeView.setVisibility(View.INVISIBLE);
        }

        //nutrition section
        if(recipeJson.has("nutrition")) {
            try {
                if (recipeJson.getJSONObject("nutrition").has("caloricBreakdown")) {
                    JSONObject cb = recipeJson.getJSONObject("nutrition").getJSONObject("caloricBreakdown");
                    double carbPercent = AppUtils.jsonDouble("percentCarbs", cb);
                    double proteinPercent = AppUtils.jsonDouble("percentProtein", cb);
                    double fatPercent = AppUtils.jsonDouble("percentFat", cb);
                    carbPercentView.setText(percentFormat.format(carbPercent) + "%");
                    proteinPercentView.setText(percentFormat.format(proteinPercent) + "%");
                    fatPercentView.setText(percentFormat.format(fatPercent) + "%");
                }
                // Recreated before filling. If a nutrient name appears twice, the later entry
                // replaces the earlier one.
                nutrientMap = new HashMap<>();
                if(recipeJson.getJSONObject("nutrition").has("nutrients")) {
                    JSONArray nutrients = recipeJson.getJSONObject("nutrition").getJSONArray("nutrients");
                    for (int i = 0; i < nutrients.length(); i++) {
                        JSONObject nutrient = nutrients.getJSONObject(i);
                        String unit = AppUtils.jsonString("unit", nutrient);
                        String name = AppUtils.jsonString("name", nutrient);
                        double dailyPercent = AppUtils.jsonDouble("percentOfDailyNeeds", nutrient);
                        double amount = AppUtils.jsonDouble("amount", nutrient);
                        nutrientMap.put(name, new NutrientValue(unit, name, dailyPercent, amount));
                    }
                }
                // Calories get no unit appended, while each macro is followed by its unit, so an
                // amount of 12.5 with unit "g" shows "12.5g".
                caloriesView.setText(percentFormat.format(lookupAmount(nutrientMap, "Calories")));
                String proteinStr = percentFormat.format(lookupAmount(nutrientMap, "Protein"));
                proteinStr += getNutrientUnit(nutrientMap, "Protein");
                proteinGramsView.setText(proteinStr);
                String fatStr = percentFormat.format(lookupAmount(nutrientMap, "Fat"));
                fatStr += getNutrientUnit(nutrientMap, "Fat");
                fatGramsView.setText(fatStr);
                String carbStr = percentFormat.format(lookupAmount(nutrientMap, "Carbohydrates"));
                carbStr += getNutrientUnit(nutrientMap, "Carbohydrates");
                carbGramsView.setText(carbStr);
            }catch(JSONException e){
            }
        }

        //ingredients section
        String ingrStr = "";
        // Ingredients are joined with a blank line between them, and entries without "original"
        // are skipped. A JSON error keeps the lines joined so far, because the text is set after
        // the catch.
        if(recipeJson.has("extendedIngredients")) {
            try {
                JSONArray eIngredients = recipeJson.getJSONArray("extendedIngredients");
                for(int i = 0; i < eIngredients.length(); i++) {
                    if(eIngredients.getJSONObject(i).has("original")) {
                        String ingrItem = eIngredients.getJSONObject(i).getString("original");
                        if(ingrStr.equals("")) ingrStr = ingrItem;
                        else ingrStr += "\n\n" + ingrItem;
                    }
                }
            }catch(JSONException e){
            }
        }
        ingredientsView.setText(ingrStr);

        //servings section
        servingsView.setText("");
        // A value of 0 or less leaves the text empty; 1 gives "for 1 serving" and 4 gives "for 4
        // servings".
        int servings = AppUtils.jsonInt("servings", recipeJson);
        if(servings > 0){
            if(servings > 1) servingsView.setText("for " + servings + " servings");
            else servingsView.setText("for 1 serving");
        }

        // Kept as the text when weightPerServing or its fields are missing. Otherwise an amount of
        // 250 with unit "g" yields "for 1 serving(250.0g)", because String.valueOf prints the
        // double's decimal.
        String weightStr = "for 1 serving";
        try {
            JSONObject weightPerServing = recipeJson.getJSONObject("nutrition").getJSONObject("weightPerServing");
            double weightVal = weightPerServing.getDouble("amount");
            String weightUnit = weightPerServing.getString("unit");
            weightStr = "for 1 serving(" + String.valueOf(weightVal) + weightUnit + ")";

        } catch (JSONException e) {
        }
        servingView.setText(weightStr);
        sourceView.setText("Source: S.A. Database");

        //directions section
        try {
            // Throws on purpose so a missing or empty list reuses the catch below and leaves the
            // directions list without an adapter.
            if(instructions == null || instructions.isEmpty()) throw new JSONException("instructions missing");
            // Only the first instruction group is used; its Map is wrapped in a JSONObject to read
            // the "steps" array.
            JSONObject instructionObject = new JSONObject((Map) instructions.get(0));
            JSONArray steps = instructionObject.getJSONArray("steps");
            String[] strArray = new String[steps.length()];
            // Each step's "step" text fills one slot in order. A step lacking it throws, and no
            // adapter is set.
            for(int i = 0; i < steps.length(); i++){
                strArray[i] = steps.getJSONObject(i).getString("step");
            }
            directionsAdapter = new SearchResultsAdapter(APIRecipeDetailActivity.this, strArray);
            // Nested scrolling is turned off before the layout manager and adapter are attached.
            directionsList.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            directionsList.setLayoutManager(linearLayoutManager);
            directionsList.setAdapter(directionsAdapter);
        }catch (JSONException e){
        }
    }
}
