/*
 * Handles the two dialog buttons of the calorie screen, chosen by mode. Mode 0 reads a daily
 * calorie goal from the text field, checks its range, saves it to the default preferences and
 * refreshes the screen. Any other mode takes the field's text as a share message and, when sharing
 * is allowed, builds a share request from the screen's current goals and meals. All state it reads
 * or writes lives on the CalorieCounter passed in.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import app.dispatch.TaggedDelegate;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import util.AppUtils;

public final class CalorieDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects goal entry; every other value selects sharing.
     */
    public final int mode;
    public final CalorieCounter calorieCounter;
    public final EditText input;

    public CalorieDialogClickListener(CalorieCounter calorieCounter, EditText input, int mode) {
        this.mode = mode;
        this.calorieCounter = calorieCounter;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Text that does not parse, such as an empty field or "12a", leaves value at 0,
                // which the range check below rejects.
                int value = 0;
                try {
                    value = Integer.parseInt(input.getText().toString());
                } catch (NumberFormatException e) {
                }
                // Accepted goals run from 1 to 5000 inclusive: 5000 is stored, while 5001 or 0
                // opens the error dialog and leaves the old goal in place.
                if (value > 5000 || value < 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(calorieCounter);
                    builder.setTitle("Oops!");
                    builder.setMessage("Enter a valid calorie value less than 5000.");
                    builder.setPositiveButton("OK", new CalorieDialogClickListener2(calorieCounter, 1));
                    builder.show();
                } else {
                    calorieCounter.goalCalories = value;
                    // The flag and the value go through two separate edits, each applied in the
                    // background; the field above is set first so the saved value matches it.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(calorieCounter);
                    prefs.edit().putBoolean(AppConstants.GOAL_CALORIES_SET, true).apply();
                    prefs.edit().putInt(AppConstants.GOAL_CALORIES, calorieCounter.goalCalories).apply();
                    calorieCounter.updateGoalTexts();
                    // The macros picker is made visible only after a valid goal is saved.
                    calorieCounter.macrosPickerPopUpsLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                String inputText = input.getText().toString();
                // When canShare returns false nothing happens, not even the progress indicator.
                if (AppUtils.canShare(calorieCounter)) {
                    calorieCounter.indicatorLayout.setVisibility(View.VISIBLE);
                    g9.a_2 shareBranchUniversalObject = new g9.a_2();
                    // The identifier joins the current time in milliseconds and a random UUID, so
                    // two shares made in the same millisecond still differ.
                    shareBranchUniversalObject.a = "FoodLog/" + System.currentTimeMillis() + "/" + UUID.randomUUID().toString();
                    shareBranchUniversalObject.c = "Exerprise Food Log";
                    shareBranchUniversalObject.d = "Food log created using Exerprise!";
                    shareBranchUniversalObject.t = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    shareBranchUniversalObject.w = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    j9.b_2 shareMetadata = new j9.b_2();
                    HashMap customMetadata = shareMetadata.J;
                    customMetadata.put("screen", "CalorieCounter");
                    // Records the screen and the app version, built from the activity's
                    // requestCode and versionName fields.
                    customMetadata.put("src", "Android v" + calorieCounter.requestCode + "(" + calorieCounter.versionName + ")");
                    shareBranchUniversalObject.s = shareMetadata;
                    Gson gson = new Gson();
                    j9.c_2 linkProperties = new j9.c_2();
                    linkProperties.t = "ExerpriseInApp";
                    linkProperties.b = "FoodLogShare";
                    linkProperties.u = "CalorieCounterShare";
                    // These parameters carry the whole food log: the date, the four goal texts,
                    // the meal groups and section names serialized to JSON by Gson, and the share
                    // text.
                    HashMap controlParameters = linkProperties.s;
                    controlParameters.put("deeplinked", "1");
                    controlParameters.put("deepto", "calorieCounter");
                    controlParameters.put("$uri_redirect_mode", "1");
                    controlParameters.put("calorieDate", calorieCounter.currentDate);
                    controlParameters.put("goalCalories", (String) calorieCounter.tvGoalCaloriesGrams.getText());
                    controlParameters.put("carbGrams", (String) calorieCounter.tvGoalCarbGrams.getText());
                    controlParameters.put("proteinGrams", (String) calorieCounter.tvGoalProteinGrams.getText());
                    controlParameters.put("fatGrams", (String) calorieCounter.tvGoalFatGrams.getText());
                    controlParameters.put("calorieMeals", gson.toJson(calorieCounter.mealAdapter.groups));
                    controlParameters.put("sectionNames", gson.toJson(calorieCounter.mealAdapter.groupNames));
                    controlParameters.put("shareText", inputText);
                    j9.d_2 shareSheetStyle = new j9.d_2("Check this out!", inputText);
                    shareSheetStyle.a(ContextCompat.getDrawable(calorieCounter, android.R.drawable.ic_menu_send));
                    shareSheetStyle.a = ContextCompat.getDrawable(calorieCounter, android.R.drawable.ic_menu_search);
                    shareSheetStyle.b = "Show more";
                    // Ten share targets are added to the options list.
                    ArrayList shareWithOptions = shareSheetStyle.h;
                    shareWithOptions.add(SharingHelper.SHARE_WITH.FACEBOOK);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.TWITTER);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.WHATS_APP);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.PINTEREST);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.EMAIL);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.MESSAGE);
                    shareWithOptions.add(SharingHelper.SHARE_WITH.HANGOUT);
                    shareSheetStyle.i = true;
                    shareSheetStyle.j = "Share With";
                    // All three objects are passed together with a TaggedDelegate tagged 12 on the
                    // activity.
                    shareBranchUniversalObject.b(calorieCounter, linkProperties, shareSheetStyle, new TaggedDelegate(calorieCounter, 12));
                }
        }
    }
}
