/*
 * Shows the details of one recipe. onCreate reads the meal id from the intent, loads its record
 * from MealDatabase and fills the image, title, ready time, macro percentages and grams, calories,
 * ingredients, servings, direction steps, serving size and source. Fonts loaded from assets are
 * applied to the text views before any text is set.
 */
package com.cytanor.exerprise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.foodsearch.SearchResultsAdapter;
import base.BaseActivity;
import util.AppUtils;

import java.text.DecimalFormat;

public class RecipeDetails extends BaseActivity {

    public RecyclerView directionsList;
    public SearchResultsAdapter directionsAdapter;
    public final String tag = "RDS";
    public ImageView mealImage;
    public int mealId = 0;
    public AppCompatTextView mealTitle, prepTime, carbPercent, proteinPercent, fatPercent, servings, ingredients, carbGrams,
            proteinGrams, fatGrams, calories, nutritionServing, source;
    /**
     * Shows at most one decimal digit and drops a trailing zero, so 12.34 becomes "12.3" and 40.0
     * becomes "40".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public void backPressed(View view) {
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);

        // Logs the screen view under the "RDS" tag.
        AppUtils.logScreen(this, tag);

        View statusBarView = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams statusParams = statusBarView.getLayoutParams();

        // The header grows by the status bar height so it reaches under the status bar.
        statusParams.height += AppUtils.getStatusBarHeight(this);

        directionsList = findViewById(R.id.directionsList);
        mealImage = findViewById(R.id.mealImageView);

        ConstraintLayout prepTimeLayout = findViewById(R.id.prepTimeLayout);

        mealTitle = findViewById(R.id.tvMealTitle);

        prepTime = findViewById(R.id.tvPrepTime);
        carbPercent = findViewById(R.id.tvCarbPercent);

        proteinPercent = findViewById(R.id.tvProteinPercent);
        fatPercent = findViewById(R.id.tvFatPercent);

        servings = findViewById(R.id.tvServings);
        ingredients = findViewById(R.id.tvIngredients);

        carbGrams = findViewById(R.id.tvCarbGrams);
        proteinGrams = findViewById(R.id.tvProteinGrams);
        fatGrams = findViewById(R.id.tvFatGrams);
        calories = findViewById(R.id.tvCalories);

        nutritionServing = findViewById(R.id.tvNutritionServing);
        source = findViewById(R.id.tvSource);

        // The font paths come from string resources; only esFont is applied to the labels.
        Typeface esFont = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface cabinFont = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));

        AppCompatTextView titleText = findViewById(R.id.tvTitle);
        titleText.setTypeface(esFont);

        mealTitle.setTypeface(esFont);
        // Several of these ids are the same views already held in fields, and looking them up
        // again returns the same view objects.
        AppCompatTextView nutritionText = findViewById(R.id.tvNutrition);

        nutritionText.setTypeface(esFont);
        AppCompatTextView carbPercentText = findViewById(R.id.tvCarbPercent);

        carbPercentText.setTypeface(esFont);
        AppCompatTextView carbGramsText = findViewById(R.id.tvCarbGrams);

        carbGramsText.setTypeface(esFont);
        AppCompatTextView carbTitleText = findViewById(R.id.tvCarbTitle);

        carbTitleText.setTypeface(esFont);
        AppCompatTextView proteinPercentText = findViewById(R.id.tvProteinPercent);

        proteinPercentText.setTypeface(esFont);
        AppCompatTextView proteinGramsText = findViewById(R.id.tvProteinGrams);

        proteinGramsText.setTypeface(esFont);
        AppCompatTextView proteinTitleText = findViewById(R.id.tvProteinTitle);

        proteinTitleText.setTypeface(esFont);
        AppCompatTextView fatPercentText = findViewById(R.id.tvFatPercent);

        fatPercentText.setTypeface(esFont);
        AppCompatTextView fatGramsText = findViewById(R.id.tvFatGrams);

        fatGramsText.setTypeface(esFont);
        AppCompatTextView fatTitleText = findViewById(R.id.tvFatTitle);

        fatTitleText.setTypeface(esFont);
        AppCompatTextView caloriesText = findViewById(R.id.tvCalories);

        caloriesText.setTypeface(esFont);
        AppCompatTextView caloriesTitleText = findViewById(R.id.tvCaloriesTitle);

        caloriesTitleText.setTypeface(esFont);
        AppCompatTextView ingredientsTitleText = findViewById(R.id.tvIngredientsTitle);

        ingredientsTitleText.setTypeface(esFont);
        AppCompatTextView servingsText = findViewById(R.id.tvServings);

        servingsText.setTypeface(esFont);
        AppCompatTextView directionsTitleText = findViewById(R.id.tvDirectionsTitle);

        directionsTitleText.setTypeface(esFont);
        AppCompatTextView nutritionServingText = findViewById(R.id.tvNutritionServing);

        nutritionServingText.setTypeface(esFont);
        AppCompatTextView sourceText = findViewById(R.id.tvSource);

        sourceText.setTypeface(esFont);

        // The intent must carry a "mealID" extra; the database is then queried with its string
        // form.
        mealId = getIntent().getExtras().getInt("mealID");
        MealDetail meal = MealDatabase.getInstance(this).getMealById(String.valueOf(mealId));

        mealImage.setImageBitmap(AppUtils.loadAssetBitmap(this, "MealThumbs/" + meal.imageName + ".jpg"));
        mealTitle.setText(meal.name);

        // Ready time is prep plus cook minutes; a total of 0 or less hides the line.
        int readyInMinutes = meal.prepMinutes + meal.cookMinutes;

        if (readyInMinutes > 0) {

            // For example, 135 minutes gives 2 hours and 15 minutes, shown as "2 hours 15
            // minutes", and 61 gives "1 hour 1 minute".
            int hours = readyInMinutes / 60;
            int minutes = readyInMinutes % 60;

            String timeText;

            if (hours > 0) {

                // The minute part is left out when it is 0, and it only takes a plural "s" above
                // one minute.
                String readyMinutes = minutes > 0 ? " " + minutes + " minute" : "";
                if (minutes > 1) readyMinutes += "s";

                if (hours > 1)
                    timeText = hours + " hours" + readyMinutes;
                else
                    timeText = hours + " hour" + readyMinutes;
            } else
                timeText = readyInMinutes + " minutes";

            String readyInMinutesString = "Ready in under <b>" + timeText + " </b>";
            // Html.fromHtml renders the <b> tag so the time appears in bold.
            prepTime.setText(Html.fromHtml(readyInMinutesString));
            prepTime.setVisibility(View.VISIBLE);
        } else
            prepTime.setVisibility(View.INVISIBLE);

        // Carbs and protein count 4 calories per gram as a share of total calories, rounded to
        // whole percents. For example, 30 g carbs and 20 g protein in 400 calories give 30% and
        // 20%.
        double carbPercentValue = Math.round(meal.carbs * 4 / meal.getCalories() * 100);
        double proteinPercentValue = Math.round(meal.protein * 4 / meal.getCalories() * 100);

        carbPercent.setText(decimalFormat.format(carbPercentValue) + "%");

        proteinPercent.setText(decimalFormat.format(proteinPercentValue) + "%");
        // Fat is the remainder, so the three percentages always add up to 100; in the example
        // above it shows 50%.
        fatPercent.setText(decimalFormat.format(100 - (carbPercentValue + proteinPercentValue)) + "%");

        carbGrams.setText(decimalFormat.format(meal.carbs) + "g");
        proteinGrams.setText(decimalFormat.format(meal.protein) + "g");
        fatGrams.setText(decimalFormat.format(meal.fat) + "g");

        calories.setText(String.valueOf(meal.getCalories()));
        // Each line break is doubled so that ingredients appear with a blank line between them.
        ingredients.setText(meal.ingredients.replace("\n", "\n\n"));

        // A count above 1 is shown in plural, exactly 1 as "for 1 serving", and 0 or less as empty
        // text.
        if (meal.servingCount > 0)
            if (meal.servingCount > 1)
                servings.setText("for " + meal.servingCount + " servings");
            else
                servings.setText("for 1 serving");
        else
            servings.setText("");

        // Each line of the directions becomes one row in the list.
        String[] directionItems = meal.directions.split("\n");

        directionsAdapter = new SearchResultsAdapter(RecipeDetails.this, directionItems);
        // With nested scrolling off, the list moves with the page instead of scrolling on its own.
        directionsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecipeDetails.this);

        directionsList.setLayoutManager(layoutManager);
        directionsList.setAdapter(directionsAdapter);

        String serving = meal.servingSize;
        // A serving size longer than one character is appended to the label; an empty or
        // one-character value leaves just "for 1 serving".
        serving = serving.toCharArray().length > 1 ? "for 1 serving: " + serving : "for 1 serving";

        nutritionServing.setText(serving);

        String sourceName = meal.source;
        // As with the serving size, a source of one character or less gives empty text.
        sourceName = sourceName.toCharArray().length > 1 ? "Source: " + sourceName : "";

        source.setText(sourceName);
    }
}
