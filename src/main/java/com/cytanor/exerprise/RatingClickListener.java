/*
 * Handles every button of a rate-or-feedback prompt, with kind selecting the step and prompt
 * supplying the screen, preferences and event handler. Kinds 0 and 1 open follow-up dialogs whose
 * buttons are new instances with kinds 2 to 5. Kinds 2 and 4 check connectivity before leaving the
 * app, and their error dialogs use kinds 6, 7 and 8, which only dismiss. Steps 0 to 5 log an event
 * through prompt.handler when they complete, except offline ones, and the declining steps also
 * call prompt.recordDismiss.
 */
package com.cytanor.exerprise;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import util.AppUtils;

public final class RatingClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DismissTracker prompt;

    public RatingClickListener(DismissTracker prompt, int kind) {
        this.kind = kind;
        this.prompt = prompt;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which ) {
        switch (kind) {
            case 0:
                    // Follow-up after a positive answer: "Oh Yes!" leads to kind 2 (open the
                    // store) and "No" to kind 3 (decline).
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(prompt.screen);
            alertDialogBuilder.setTitle("Awesome!");
                    alertDialogBuilder.setMessage("Want to motivate us by rating it?");
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton(
                            "Oh Yes!",
                            new RatingClickListener(prompt, 2));

                    alertDialogBuilder.setNegativeButton(
                            "No",
                            new RatingClickListener(prompt, 3));

                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();

                    prompt.handler.recordEvent("YesEnjoying");
                    break;
            case 1:
                    // Follow-up after a negative answer: "Yes!" leads to kind 4 (email feedback)
                    // and "No" to kind 5 (decline).
                    alertDialogBuilder = new AlertDialog.Builder(prompt.screen);
                    alertDialogBuilder.setTitle("Oops!");
                    alertDialogBuilder.setMessage("Can you tell us what to improve?");
                alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton(
                            "Yes!",
                            new RatingClickListener(prompt, 4));

                    alertDialogBuilder.setNegativeButton(
                            "No",
                            new RatingClickListener(prompt, 5));

                    alert = alertDialogBuilder.create();
                    alert.show();

                    prompt.handler.recordEvent("NotEnjoying");
                    break;
            case 2:
                    final Context context = prompt.screen;
                    boolean isConnected = AppUtils.isConnected(context);
                    // When offline, neither didRate nor an event is written; only the error dialog
                    // appears.
                    if (isConnected) {
                        // The flag is written before the store activity is started, so it is set
                        // even if that start does not complete.
                        prompt.prefs.edit().putBoolean("didRate", true).apply();
                        // The package name is appended to the store URL so the link opens this
                        // app's own listing.
                        final String appName = context.getPackageName();
                        context.startActivity(
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse(
                                                "https://play.google.com/store/apps/details?id=" + appName)));
                        prompt.handler.recordEvent("WillRate");
                    } else {
                        alertDialogBuilder = new AlertDialog.Builder(context);
                        // The dialog is created first and its title, message and button are set on
                        // the AlertDialog itself rather than on the builder.
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setTitle("Oops!");
                        String errorMsg =
                                context.getString(R.string.errorInternet);
                        alertDialog.setMessage(errorMsg);

                        alertDialog.setButton(
                                DialogInterface.BUTTON_NEUTRAL,
                                context.getString(R.string.ok), (DialogInterface.OnClickListener) new RatingClickListener(prompt, 6));


                        alertDialog.show();
                    }
                    break;
            case 3:
                prompt.recordDismiss();
                prompt.handler.recordEvent("NotRating");
                break;
            case 4:
                final Context context2 = prompt.screen;
                isConnected = AppUtils.isConnected(context2);
                if (isConnected) {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    String email = context2.getString(R.string.supportMail);

                    // The supportMail string resource is parsed as the SENDTO data URI.
                    intent.setData(Uri.parse(email));
                    try {
                        context2.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        alertDialogBuilder = new AlertDialog.Builder(context2);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setTitle("Oops!");
                        String errorMsg = context2.getString(R.string.emailAppError);
                        alertDialog.setMessage(errorMsg);

                        alertDialog.setButton(
                                DialogInterface.BUTTON_NEUTRAL,
                                context2.getString(R.string.ok), (DialogInterface.OnClickListener) new RatingClickListener(prompt, 7));


                        alertDialog.show();
                    }
                    // These three steps follow the try, so didFeedback, the dismiss record and the
                    // event happen even when no email app was found.
                    prompt.prefs.edit().putBoolean("didFeedback", true).apply();
                    prompt.recordDismiss();
                    prompt.handler.recordEvent("YesFeedback");

                } else {
                    // When offline, nothing is recorded and the prompt's state is left as it was.
                    alertDialogBuilder = new AlertDialog.Builder(context2);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setTitle("Oops!");
                    String errorMsg =
                            context2.getString(R.string.errorInternet);
                    alertDialog.setMessage(errorMsg);

                    alertDialog.setButton(
                            DialogInterface.BUTTON_NEUTRAL,
                            context2.getString(R.string.ok), (DialogInterface.OnClickListener) new RatingClickListener(prompt, 8));


                    alertDialog.show();
                }
                break;
            case 5:
                prompt.recordDismiss();
                prompt.handler.recordEvent("NoFeedback");
                break;
            case 6:
                // Kinds 6, 7 and the default, which covers 8, only close the error dialog they
                // belong to.
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
            }
        }
    }
