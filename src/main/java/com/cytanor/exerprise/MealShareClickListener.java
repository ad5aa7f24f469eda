/*
 * Handles the positive button of a text-entry dialog on the meal summary screen, and the mode
 * fixed at construction picks the behaviour. In mode 0 the typed text becomes a share tag line:
 * offline, an alert is shown and nothing else happens. Online, the loading indicator appears,
 * macro totals are summed over the whole meal plan, and a public share object with link properties
 * describing the plan and diet is passed to the share sheet. Any other mode shows the indicator
 * and hands the typed text and the summary to a background thread.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import sharing.ShareObject;
import util.AppUtils;
import sharelinks.ShareSheetOptions;

import app.dispatch.TaggedDelegate;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class MealShareClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MealSummary summary;
    public final EditText input;

    public MealShareClickListener(MealSummary summary, EditText input, int mode) {
        this.mode = mode;
        this.summary = summary;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 is the share path and every other mode is the background-thread path, so a new
        // mode value silently falls into default.
        switch (mode) {
            case 0:
                String tagLine = input.getText().toString();

                MealSummary finalThis = summary;
                int SET_GOAL_CALORIES = MealSummary.ZERO;
                boolean socialShow;
                finalThis.getClass();
                // The offline branch leaves socialShow false, so no totals are computed, the
                // indicator is not shown and no share starts; only the alert with its OK button
                // appears.
                if (AppUtils.isOnline(finalThis)) socialShow = true;
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(finalThis);
                    builder.setTitle("Oops!");
                    builder.setMessage("Internet is required to view this page. Please check your connection and try again.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener(finalThis, 5));
                    builder.create().show();
                    socialShow = false;
                }

                if (socialShow) {
                    summary.indicatorLayout.setVisibility(View.VISIBLE);
                    // The totals start at zero, so an empty meal plan, or empty groups, still
                    // produces a description with zero amounts instead of failing.
                    double totalCarbs = 0;
                    double totalProtein = 0;
                    double totalFat = 0;
                    // mealGroups is a list of lists, and each food in each group adds its per-unit
                    // macros scaled by its amount.
                    for (int i = 0; i < summary.mealPlan.mealGroups.size(); i++) {
                        for (int j = 0; j < summary.mealPlan.mealGroups.get(i).size(); j++) {
                            FoodItem meal = summary.mealPlan.mealGroups.get(i).get(j);
                            // For example, carbs 20 with amount 1.5 adds 30 to totalCarbs;
                            // proteins and fats are scaled the same way.
                            double mealCarbAmount = meal.carbs * meal.amount;
                            totalCarbs += mealCarbAmount;
                            double mealProteinAmount = meal.proteins * meal.amount;
                            totalProtein += mealProteinAmount;
                            double mealFatAmount = meal.fats * meal.amount;
                            totalFat += mealFatAmount;
                        }
                    }

                    // Goal calories are formatted without a unit, while each macro below is first
                    // rounded by AppUtils.roundValue and then gets a g suffix.
                    String stringGoalCalories = summary.gramFormat.format(summary.goalCalories);
                    String stringCarbAmount = summary.gramFormat.format(AppUtils.roundValue(totalCarbs)) + "g";
                    String stringProteinAmount = summary.gramFormat.format(AppUtils.roundValue(totalProtein)) + "g";
                    String stringFatAmount = summary.gramFormat.format(AppUtils.roundValue(totalFat)) + "g";


                    // Each field goes on its own line, joined with the platform line separator.
                    String description = "Meal plan generated using Exerprise!" + System.getProperty("line.separator") + "Calories: " + stringGoalCalories + System.getProperty("line.separator") + "Carbs: " + stringCarbAmount + System.getProperty("line.separator") + "Protein: " + stringProteinAmount + System.getProperty("line.separator") + "Fat: " + stringFatAmount;
                    ShareObject shareObject = new ShareObject();
                    // The current time in milliseconds plus a random UUID gives each share its own
                    // identifier, even when two shares happen in the same millisecond.
                    shareObject.canonicalIdentifier = "MealPlan/" + System.currentTimeMillis() + "/" + UUID.randomUUID().toString();
                    shareObject.title = "Exerprise Meal Plan";
                    shareObject.contentDescription = description;
                    shareObject.localIndexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    shareObject.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;

                    ContentMetadata socialContent = new ContentMetadata();
                    socialContent.customMetadata.put("screen", "MealSummary");
                    // The src entry concatenates activityRequestCode and versionName as Android
                    // v<code>(<name>).
                    socialContent.customMetadata.put("src", "Android v" + summary.activityRequestCode + "(" + summary.versionName + ")");
                    shareObject.metadata = socialContent;

                    LinkProperties properties = new LinkProperties();
                    properties.channel = "ExerpriseInApp";
                    properties.feature = "MealPlanShare";
                    properties.campaign = "MealSummaryShare";
                    // Deeplink
                    properties.controlParams.put("deeplinked", "1");
                    // Control parameters are string key/value pairs attached to the generated
                    // link, which is why the numeric diet values below go through String.valueOf.
                    properties.controlParams.put("deepto", "meal");
                    properties.controlParams.put("$uri_redirect_mode", "1");
                    // Meal params
                    properties.controlParams.put("NAME", summary.storedMealName);
                    // The meal ids and multipliers are already JSON strings on the summary and are
                    // put into the link unchanged.
                    properties.controlParams.put("MEAL_ID", summary.mealIdsJson);
                    properties.controlParams.put("MULTIPLIER", summary.mealAmountsJson);
                    // Diet params
                    properties.controlParams.put("CALORIES", String.valueOf(summary.savedGoalCalories));
                    properties.controlParams.put("CARB", String.valueOf(summary.savedCarbs));
                    properties.controlParams.put("PROTEIN", String.valueOf(summary.savedProtein));
                    properties.controlParams.put("FAT", String.valueOf(summary.savedFat));
                    properties.controlParams.put("NUMBER_OF_MEALS", String.valueOf(summary.mealCount));
                    // Allergens
                    properties.controlParams.put("ALLERGENS", summary.defaultText);
                    // Message Body
                    properties.controlParams.put("shareText", tagLine);

                    // The tag line appears both as the share sheet message and as the shareText
                    // link parameter.
                    ShareSheetOptions shareOptions = new ShareSheetOptions("Check this out!", tagLine);
                    shareOptions.setIcon(ContextCompat.getDrawable(summary, android.R.drawable.ic_menu_send));
                    shareOptions.moreOptionIcon = ContextCompat.getDrawable(summary, android.R.drawable.ic_menu_search);
                    shareOptions.moreOptionText = "Show more";


                    // Listed channels are offered first.
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.FACEBOOK);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.TWITTER);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.WHATS_APP);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.PINTEREST);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.EMAIL);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.MESSAGE);
                    shareOptions.channels.add(SharingHelper.SHARE_WITH.HANGOUT);



                    // Full-width style and the sharing title only change how the share sheet
                    // looks, not which link is built.
                    shareOptions.fullWidthStyle = true;

                    shareOptions.sharingTitle = "Share With";


                    TaggedDelegate delegate = new TaggedDelegate(summary, 13);
                    // The summary serves as the context; completion or failure of the share is
                    // reported through the delegate, not returned here.
                    shareObject.share(summary, properties, shareOptions, delegate);

                }
                break;

            default:
                String programName = input.getText().toString();

                // The indicator is shown before the thread starts, so it is visible while the
                // background work runs.
                summary.indicatorLayout.setVisibility(View.VISIBLE);
                // The thread gets the code 11, the summary and the typed text.
                new Thread(new androidx.appcompat.widget.j_2(11, summary, programName)).start();
                break;
        }
    }
}
