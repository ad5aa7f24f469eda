/*
 * Handles the positive button of a text-entry dialog on WorkoutSummary. Mode 0 uses the entered
 * text as a save tag and starts a SummarySaveThread with the indicator shown. Every other mode
 * uses the text as share text. When the device is online, it builds a share link carrying the
 * whole workout setup as link parameters and opens a share sheet; when offline, it shows a dialog
 * instead. The text is read from input at click time, so input must be the field of the dialog
 * being clicked.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.dispatch.TaggedDelegate;
import util.AppUtils;

import com.google.gson.Gson;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.UUID;

public final class WorkoutShareListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Activity that supplies the workout data, the indicator, and the context for dialogs and
     * drawables.
     */
    public final WorkoutSummary summary;
    public final EditText input;

    public WorkoutShareListener(final WorkoutSummary summary, final EditText input, final int mode) {
        this.mode = mode;
        this.summary = summary;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        switch (mode) {
            case 0:
                String saveTag = input.getText().toString();
                summary.indicatorLayout.setVisibility(View.VISIBLE);
                // Saving runs on its own thread, and the indicator is still visible when this
                // returns.
                new SummarySaveThread(summary, saveTag).start();
                break;
            default:
                String sharedTag = input.getText().toString();
                final Gson gson = new Gson();
                // Set to 0 when offline and 1 when online. Only 1 goes on to build the share link.
                final int connectedNetwork;
                if (!AppUtils.isConnected(summary)) {
                    connectedNetwork = 0;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(summary);
                    dialogBuilder.setTitle("Oops!");
                    dialogBuilder.setMessage("Internet is required to view this page. Please check your connection and try again.");
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setPositiveButton("OK", new SummaryDialogClickListener(summary, 13));
                    dialogBuilder.create().show();
                } else {
                    connectedNetwork = 1;
                }
                if (connectedNetwork != 0) {
                    summary.indicatorLayout.setVisibility(View.VISIBLE);
                    // Turns Gson's JSON array text into a readable list by stripping brackets and
                    // quotes. For example, ["chest","back"] becomes "CHEST, BACK", while an empty
                    // list stays "[]".
                    String refinedMuscles = gson.toJson(summary.muscleGroups).replace("[\"","").replace("\",\"",", ").replace("\"]","").toUpperCase();
                    String refinedEquipments = gson.toJson(summary.equipments).replace("[\"","").replace("\",\"",", ").replace("\"]","").toUpperCase();
                    String modeName = "Time based";
                    if (summary.setsAndRepsMode) {
                        modeName = "Sets and reps";
                    }
                    String workoutDescription = "Workout generated using Exerprise!" + System.getProperty ("line.separator") + "Muscle Groups: " + refinedMuscles + System.getProperty ("line.separator") + "Equipments: " + refinedEquipments + System.getProperty ("line.separator") + "Style: " + modeName;
                    // Only time based workouts get a length line. For example, 30 minutes ends the
                    // description with "Length: 30 minutes".
                    if (!summary.setsAndRepsMode) {
                        workoutDescription = workoutDescription + System.getProperty("line.separator") + "Length: " + summary.workoutLength + " minutes";
                    }
                    // Becomes the TYPE link parameter: 1 for sets and reps, 0 for time based.
                    final int setsAndRepsPosFlag;
                    if (summary.setsAndRepsMode) {
                        setsAndRepsPosFlag = 1;
                    } else {
                        setsAndRepsPosFlag = 0;
                    }
                    // branch.io
                    share.ShareObject buo = new share.ShareObject();
                    // Joins a fixed prefix, the current time in milliseconds and a random UUID, so
                    // each share gets its own id.
                    buo.canonicalId = "Workout" + "/" + System.currentTimeMillis() + "/" + UUID.randomUUID().toString();
                    buo.title = "Exerprise Workout";
                    buo.description = workoutDescription;
                    buo.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    buo.localIndexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;

                    final ContentMetadata contentMetadata = new ContentMetadata();
                    contentMetadata.customMetadata.put("screen", "WorkoutSummary");
                    contentMetadata.customMetadata.put("src", "Android v" + summary.maxLengthLimit + "(" + summary.appVersionName + ")");

                    buo.metadata = contentMetadata;

                    LinkProperties linkProperties = new LinkProperties();
                    linkProperties.channel = "ExerpriseInApp";
                    linkProperties.feature = "WorkoutShare";
                    linkProperties.campaign = "WorkoutSummaryShare";
                    // The control parameters carry the full workout setup. Lists go in as Gson
                    // JSON strings, and numbers and flags go in as String.valueOf text, so
                    // whatever reads the link must decode them the same way.
                    linkProperties.controlParams.put("deeplinked", "1");
                    linkProperties.controlParams.put("deepto", "workout");
                    linkProperties.controlParams.put("$uri_redirect_mode", "1");
                    linkProperties.controlParams.put("NAME", summary.storedWorkoutName);
                    linkProperties.controlParams.put("MUSCLE_GROUPS", gson.toJson(summary.muscleGroups));
                    linkProperties.controlParams.put("EQUIPMENTS", gson.toJson(summary.equipments));
                    linkProperties.controlParams.put("EXTRA_EQUIPMENTS", gson.toJson(summary.extraEquipments));
                    linkProperties.controlParams.put("WORKOUT_LENGTH", String.valueOf(summary.workoutLength));
                    linkProperties.controlParams.put("DISPLAY_ARRAY", gson.toJson(summary.summaryImagesPerSet));
                    linkProperties.controlParams.put("TYPE", String.valueOf(setsAndRepsPosFlag));
                    linkProperties.controlParams.put("ACTIVE_TIME", String.valueOf(summary.activeTime));
                    linkProperties.controlParams.put("REST_TIME", String.valueOf(summary.restTime));
                    linkProperties.controlParams.put("WORKOUT_TYPES_ARRAY", gson.toJson(summary.workoutTypes));
                    linkProperties.controlParams.put("EXERCISES_PER_MUSCLE_GROUP", String.valueOf(summary.exercisesPerGroupForSetsReps));
                    linkProperties.controlParams.put("SETS_REPS_ARRAY", gson.toJson(summary.setsRepsListsForSaving));
                    linkProperties.controlParams.put("COMPOUND_FLAG_ARRAY", gson.toJson(summary.compoundFlagLists));
                    linkProperties.controlParams.put("SHOW_HEADERS", String.valueOf(summary.showMuscleHeaders));
                    linkProperties.controlParams.put("STRETCHING_SELECTION_TYPE", String.valueOf(summary.stretchingType));
                    linkProperties.controlParams.put("STRETCHING_VALS_ARRAY", gson.toJson(summary.stretchingValueLists));
                    linkProperties.controlParams.put("DYNAMIC_MUSCLE_GROUPS", gson.toJson(summary.dynamicWarmUpMuscleGroups));
                    linkProperties.controlParams.put("STATIC_MUSCLE_GROUPS", gson.toJson(summary.staticCoolDownMuscleGroups));
                    // The user's text travels in the link and is also the share sheet's message.
                    linkProperties.controlParams.put("shareText", sharedTag);

                    ShareSheetStyle shareSheetStyle = new ShareSheetStyle("Check this out!", sharedTag);
                    shareSheetStyle.setIcon(ContextCompat.getDrawable(summary, android.R.drawable.ic_menu_send));
                    shareSheetStyle.moreOptionIcon = ContextCompat.getDrawable(summary, android.R.drawable.ic_menu_search);
                    shareSheetStyle.moreOptionText = "Show more";
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.FACEBOOK);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.TWITTER);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.WHATS_APP);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.PINTEREST);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.EMAIL);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.MESSAGE);
                    shareSheetStyle.preferredOptions.add(SharingHelper.SHARE_WITH.HANGOUT);
                    shareSheetStyle.fullWidthStyle = true;
                    shareSheetStyle.sharingTitle = "Share With";

                    // The result is reported to a TaggedDelegate built with tag 14 on the same
                    // summary activity, which hides the indicator when the sheet closes.
                    buo.share(summary, linkProperties, shareSheetStyle,
                            new TaggedDelegate(summary, 14));
                }
                break;
        }
    }
}
