/*
 * Dialog button listener for TimerScreen. Mode 0 saves the current workout under the typed name.
 * Every other mode builds a shareable link from the screen's workout state and opens a share
 * sheet. The share path builds, in order, a readable description, a ShareObject with a unique
 * identifier and metadata, link properties whose control parameters encode the full workout
 * configuration, and the share sheet layout. The result goes to TimerScreenListener with mode 2.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import androidx.core.content.ContextCompat;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import shareconfig.ShareLinkProperties;
import shareconfig.ShareMetadata;
import shareconfig.ShareSheetOptions;
import sharing.ShareObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class WorkoutShareClickListener
        implements DialogInterface.OnClickListener {
    public final int mode;
    public final TimerScreen screen;
    public final EditText text;

    public WorkoutShareClickListener(TimerScreen screen, EditText text, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // The typed name is passed as it stands, with false as the last argument to
                // saveWorkout.
                TimerScreen.saveWorkout(screen, text.getText().toString(), false);
                break;

            default:
                String shareText = text.getText().toString();
                Gson gson = new Gson();

                // With no connection it returns before showing the indicator, so nothing is
                // shared.
                if (!screen.ensureInternet())
                    return;
                screen.indicatorLayout.setVisibility(View.VISIBLE);

                // Replacing null with an empty list means EXTRA_EQUIPMENTS serializes as "[]"
                // rather than Gson's "null". This change stays on the screen after the share.
                if (screen.extraEquipments == null)
                    screen.extraEquipments = new ArrayList<>();

                // Turns the JSON array into a readable uppercase list: ["chest","back"] becomes
                // CHEST, BACK. An empty list stays "[]" because the replace patterns need quotes.
                String muscleGroups = gson.toJson(screen.muscleGroups).replace("[\"", "").replace("\",\"", ", ").replace("\"]", "").toUpperCase();
                String equipments = gson.toJson(screen.equipments).replace("[\"", "").replace("\",\"", ", ").replace("\"]", "").toUpperCase();
                String style = screen.useSetsAndReps ? "Sets and reps" : "Time based";

                // The description lines are joined with the platform line separator.
                String messageText = ("Workout generated using Exerprise!"
                        + System.getProperty("line.separator") + "Muscle Groups: " + muscleGroups
                        + System.getProperty("line.separator") + "Equipments: " + equipments
                        + System.getProperty("line.separator") + "Style: " + style);

                // Only time-based workouts get a length line. For example, a workoutLength of 30
                // adds "Length: 30 minutes".
                if (!screen.useSetsAndReps)
                    messageText = messageText + System.getProperty("line.separator") + "Length: " + screen.workoutLength + " minutes";

                ShareObject branchUniversalObject = new ShareObject();
                // Combining the current milliseconds with a random UUID keeps identifiers distinct
                // even for two shares made in the same millisecond.
                branchUniversalObject.canonicalIdentifier = "Workout/" + System.currentTimeMillis() + "/" + UUID.randomUUID().toString();
                branchUniversalObject.title = "Exerprise Workout";
                branchUniversalObject.contentDescription = messageText;
                // The chained assignment sets both the local and the content index mode to PUBLIC.
                branchUniversalObject.localIndexMode = branchUniversalObject.contentIndexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;

                ShareMetadata metadata = new ShareMetadata();
                HashMap customMetadata = metadata.customMetadata;
                customMetadata.put("screen", "TimerVC");
                // Records the source as "Android v", then the version code, then the version name
                // in parentheses.
                customMetadata.put("src", "Android v" + screen.appVersionCode + "(" + screen.appVersion + ")");

                branchUniversalObject.metadata = metadata;

                // TYPE is 1 for sets-and-reps workouts and 0 for time-based ones.
                int type = screen.useSetsAndReps ? 1 : 0;

                ShareLinkProperties linkProperties = new ShareLinkProperties();
                linkProperties.channel = "ExerpriseInApp";
                linkProperties.feature = "WorkoutShare";
                linkProperties.campaign = "TimerVCShare";
                // Every value is a string. Lists go in as Gson JSON and scalars through
                // String.valueOf, so whatever reads the link must parse each key the same way to
                // rebuild the workout.
                HashMap controlParams = linkProperties.controlParams;
                controlParams.put("deeplinked", "1");
                controlParams.put("deepto", "workout");
                controlParams.put("$uri_redirect_mode", "1");
                controlParams.put("NAME", screen.storedWorkoutName);
                controlParams.put("MUSCLE_GROUPS", gson.toJson(screen.muscleGroups));
                controlParams.put("EQUIPMENTS", gson.toJson(screen.equipments));
                controlParams.put("EXTRA_EQUIPMENTS", gson.toJson(screen.extraEquipments));
                controlParams.put("WORKOUT_LENGTH", String.valueOf(screen.workoutLength));
                controlParams.put("DISPLAY_ARRAY", gson.toJson(screen.summaryExerciseImages));
                controlParams.put("TYPE", String.valueOf(type));
                controlParams.put("ACTIVE_TIME", String.valueOf(screen.activeTime));
                controlParams.put("REST_TIME", String.valueOf(screen.restTime));
                controlParams.put("WORKOUT_TYPES_ARRAY", gson.toJson(screen.workoutTypes));
                controlParams.put("EXERCISES_PER_MUSCLE_GROUP", String.valueOf(screen.exercisesPerGroup));
                controlParams.put("SETS_REPS_ARRAY", gson.toJson(screen.setsRepsForSaving));
                controlParams.put("COMPOUND_FLAG_ARRAY", gson.toJson(screen.compoundFlagsForSaving));
                controlParams.put("SHOW_HEADERS", String.valueOf(screen.showMuscleHeaders));
                controlParams.put("STRETCHING_SELECTION_TYPE", String.valueOf(screen.stretchingSelectionType));
                controlParams.put("STRETCHING_VALS_ARRAY", gson.toJson(screen.stretchingValues));
                controlParams.put("DYNAMIC_MUSCLE_GROUPS", gson.toJson(screen.dynamicWarmUpGroups));
                controlParams.put("STATIC_MUSCLE_GROUPS", gson.toJson(screen.coolDownGroups));
                // The text the user typed also travels in the link, apart from the share sheet.
                controlParams.put("shareText", shareText);


                // The share sheet is built from a fixed heading and the typed text.
                ShareSheetOptions shareSheetStyle = new ShareSheetOptions(
                        "Check this out!",
                        shareText);
                shareSheetStyle.setSendIcon(ContextCompat.getDrawable(screen, android.R.drawable.ic_menu_send));
                shareSheetStyle.moreOptionIcon = ContextCompat.getDrawable(screen, android.R.drawable.ic_menu_search);
                shareSheetStyle.moreOptionText = "Show more";
                // Ten share targets are added to the sheet's preferred options, in this order.
                ArrayList preferredOptions = shareSheetStyle.preferredOptions;
                preferredOptions.add(SharingHelper.SHARE_WITH.FACEBOOK);
                preferredOptions.add(SharingHelper.SHARE_WITH.TWITTER);
                preferredOptions.add(SharingHelper.SHARE_WITH.WHATS_APP);
                preferredOptions.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                preferredOptions.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                preferredOptions.add(SharingHelper.SHARE_WITH.PINTEREST);
                preferredOptions.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                preferredOptions.add(SharingHelper.SHARE_WITH.EMAIL);
                preferredOptions.add(SharingHelper.SHARE_WITH.MESSAGE);
                preferredOptions.add(SharingHelper.SHARE_WITH.HANGOUT);
                shareSheetStyle.fullWidthStyle = true;
                shareSheetStyle.title = "Share With";

                // Opens the share sheet from the screen. TimerScreenListener with mode 2 receives
                // the share callbacks.
                branchUniversalObject.share(screen, linkProperties, shareSheetStyle, new TimerScreenListener(screen, 2));


        }
    }
}
