/*
 * Handles the confirm button of two WorkoutBuilder dialogs that share one text input. Kind 0
 * treats the text as a share message. Without a connection it shows an alert. Otherwise it shows
 * the builder's indicator and builds a Branch link carrying the workout JSON and the message, then
 * opens a share sheet whose result goes to a TaggedDelegate with tag 16. Any other kind saves the
 * workout file under the entered text.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import sharing.ShareObject;
import util.AppUtils;
import linking.ShareSheetOptions;

import app.dispatch.TaggedDelegate;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;
import java.util.UUID;

public final class WorkoutBuilderDialogListener implements DialogInterface.OnClickListener {

    public final EditText inputText;
    public final WorkoutBuilder builder;
    public final int kind;

    public WorkoutBuilderDialogListener(WorkoutBuilder builder, EditText inputText, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The text is read when the button is pressed, so it reflects the user's final
                // edit.
                String message = inputText.getText().toString();
                WorkoutBuilder builder = this.builder;

                // Connectivity is read once, so the alert and the share branch below never both
                // run.
                boolean connected = AppUtils.isConnected(builder);

                if (!connected) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder);
                    dialogBuilder.setTitle("Oops!");
                    dialogBuilder.setMessage("Internet is required to view this page. Please check your connection and try again.");
                    dialogBuilder.setCancelable(true);
                    // The alert's OK button is handled by a DialogChoiceListener of kind 1.
                    dialogBuilder.setPositiveButton("OK", new DialogChoiceListener(builder, 1));
                    dialogBuilder.create().show();
                }

                if (connected) {
                    // The indicator layout is made visible before the link is built and the share
                    // starts.
                    builder.indicatorLayout.setVisibility(View.VISIBLE);
                    ShareObject shareObject = new ShareObject();
                    // The identifier joins the current time in milliseconds with a random UUID, so
                    // two shares in the same millisecond still get different identifiers.
                    shareObject.canonicalIdentifier = "Workout/" + System.currentTimeMillis() + "/" + UUID.randomUUID().toString();
                    shareObject.title = "Exerprise Workout";
                    shareObject.contentDescription = "Workout built using Exerprise!";
                    shareObject.localIndexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    shareObject.contentIndexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;

                    ContentMetadata metadata = new ContentMetadata();
                    // The custom metadata records the source screen and the app version pair and
                    // is attached to the share object below.
                    HashMap extras = metadata.customMetadata;
                    extras.put("screen", "WorkoutBuilder");
                    // Example: with appVersionCode 5 and appVersion 2, this gives "Android
                    // v5(2)".
                    extras.put("src", "Android v" + builder.appVersionCode + "(" + builder.appVersion + ")");
                    shareObject.metadata = metadata;
                    LinkProperties shareLinkProperties = new LinkProperties();

                    // Channel, campaign and feature label the generated link as an in-app workout
                    // share.
                    shareLinkProperties.channel = "ExerpriseInApp";
                    shareLinkProperties.campaign = "WorkoutBuilderShare";
                    shareLinkProperties.feature = "WorkoutShare";

                    // Control parameters travel with the link. deeplinked and deepto mark it and
                    // name workoutBuilder, and $uri_redirect_mode is set to 1.
                    shareLinkProperties.controlParams.put("deeplinked", "1");
                    shareLinkProperties.controlParams.put("deepto", "workoutBuilder");
                    shareLinkProperties.controlParams.put("$uri_redirect_mode", "1");

                    // The workout is turned into a string with toString and carried in jsonString,
                    // and the user's message goes in shareText.
                    shareLinkProperties.controlParams.put("jsonString", builder.workoutJson.toString());
                    shareLinkProperties.controlParams.put("shareText", message);

                    // The sheet uses the typed message as its body under the title "Check this
                    // out!".
                    ShareSheetOptions sheetOpt = new ShareSheetOptions("Check this out!", message);
                    sheetOpt.setIcon(ContextCompat.getDrawable(builder, android.R.drawable.ic_menu_send));
                    sheetOpt.moreOptionIcon = ContextCompat.getDrawable(builder, android.R.drawable.ic_menu_search);
                    sheetOpt.moreOptionText = "Show more";
                    // Ten share targets are added to the sheet, in this order.
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.FACEBOOK);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.TWITTER);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.WHATS_APP);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.PINTEREST);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.EMAIL);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.MESSAGE);
                    sheetOpt.shareWithOptions.add(SharingHelper.SHARE_WITH.HANGOUT);

                    sheetOpt.fullWidthStyle = true;
                    sheetOpt.sharingTitle = "Share With";

                    // The share result is delivered to a TaggedDelegate built with the builder and
                    // tag 16.
                    shareObject.share(builder, shareLinkProperties, sheetOpt, new TaggedDelegate(builder,
                            16));

                }
                break;
            }
            default:
                // The entered text is passed as typed, without trimming, with false as the third
                // argument; an empty entry is passed through unchanged.
                WorkoutBuilder.saveWorkoutFile(builder, inputText.getText().toString(), false);
                break;
        }
    }
}
