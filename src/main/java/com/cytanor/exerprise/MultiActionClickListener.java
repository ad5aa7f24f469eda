/*
 * Performs the positive action of several dialogs. The mode, fixed at construction, decides how
 * the context and payload are cast and what runs. Mode 0 checks connectivity, then builds a
 * uniquely identified program share with metadata, link parameters and share options, and starts
 * it. Mode 2 deletes a saved food locally or remotely and refreshes the fragment. Mode 3 looks up
 * a typed promo code in Firestore. Mode 1 and the default hand a path to a page-loading method. A
 * mismatched context or payload type fails at its cast.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

/**
 * Dialog button handler dispatched on mode. Context and payload types: 0 ProgramWorkouts/EditText,
 * 1 PolicyWebActivity/String, 2 LibraryFragment/FoodItem3, 3 PromoCodeFragment/EditText, other
 * HelpFragment/String. Other types fail the cast.
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor and used to pick the branch in onClick.
     */
    public final int mode;
    /**
     * Both are held as Object and cast by each branch, so their classes must match the mode.
     */
    public final Object context;
    public final Object payload;

    public MultiActionClickListener(int mode, Object context, Object payload) {
        this.mode = mode;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                EditText input = (EditText) payload;

                // Read when the button is clicked. It is used both as a link parameter and as the
                // share message body.
                String shareText = input.getText().toString();
                ProgramWorkouts programScreen = (ProgramWorkouts) context;

                boolean isConnected;
                // With no connection, an alert with only an OK button is shown and isConnected
                // stays false. Nothing below runs, and the progress indicator is never shown.
                if (util.AppUtils.isConnected(programScreen)) {
                    isConnected = true;
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(programScreen);

                    dialog.setTitle("Oops!");
                    dialog.setMessage("Internet is required. Please check your connection and try again.");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("OK", new DialogActionListener2(programScreen, 2));
                    dialog.create().show();
                    isConnected = false;
                }

                if (!isConnected) {
                    break;
                }

                // The indicator is shown before the asynchronous share starts; this branch does
                // not hide it.
                programScreen.indicatorLayout.setVisibility(View.VISIBLE);
                g9.a_2 branchUniversalObj = new g9.a_2();
                StringBuilder idBuilder = new StringBuilder();
                idBuilder.append("Program/");
                // The id has the form Program/<current millis>/<random UUID>. The UUID keeps two
                // shares created in the same millisecond distinct.
                idBuilder.append(System.currentTimeMillis());
                idBuilder.append("/");
                UUID uuid = UUID.randomUUID();

                branchUniversalObj.a = idBuilder.append(uuid.toString()).toString();
                branchUniversalObj.c = "Exerprise Program";
                branchUniversalObj.d = "Workout Program from Exerprise!";
                branchUniversalObj.t = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                branchUniversalObj.w = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                j9.b_2 metadata = new j9.b_2();
                HashMap<String, String> metadataValues = metadata.J;
                metadataValues.put("screen", "Program");
                StringBuilder sourceBuilder = new StringBuilder();
                // The src value is "Android v", then versionCode, then versionName in parentheses.
                sourceBuilder.append("Android v");
                sourceBuilder.append(programScreen.versionCode);
                sourceBuilder.append("(");
                sourceBuilder.append(programScreen.versionName);
                sourceBuilder.append(")");
                metadataValues.put("src", sourceBuilder.toString());
                branchUniversalObj.s = metadata;
                j9.c_2 linkProperties = new j9.c_2();
                linkProperties.t = "ExerpriseInApp";
                linkProperties.b = "ProgramShare";
                linkProperties.u = "ProgramShare";
                HashMap<String, String> controlParams = linkProperties.s;
                controlParams.put("deeplinked", "1");
                controlParams.put("deepto", "programShare");
                controlParams.put("$uri_redirect_mode", "1");
                // programId.toString() is called here, so programId must be set before the dialog
                // is confirmed.
                controlParams.put("program", programScreen.programId.toString());
                controlParams.put("shareText", shareText);
                j9.d_2 shareOptions = new j9.d_2("Check this out!", shareText);
                shareOptions.a(ContextCompat.getDrawable(programScreen, android.R.drawable.ic_menu_send));
                shareOptions.a = ContextCompat.getDrawable(programScreen, android.R.drawable.ic_menu_search);
                shareOptions.b = "Show more";
                // Ten share targets are added, in this order.
                ArrayList platforms = shareOptions.h;
                platforms.add(SharingHelper.SHARE_WITH.FACEBOOK);
                platforms.add(SharingHelper.SHARE_WITH.TWITTER);
                platforms.add(SharingHelper.SHARE_WITH.WHATS_APP);
                platforms.add(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
                platforms.add(SharingHelper.SHARE_WITH.INSTAGRAM);
                platforms.add(SharingHelper.SHARE_WITH.PINTEREST);
                platforms.add(SharingHelper.SHARE_WITH.SNAPCHAT);
                platforms.add(SharingHelper.SHARE_WITH.EMAIL);
                platforms.add(SharingHelper.SHARE_WITH.MESSAGE);
                platforms.add(SharingHelper.SHARE_WITH.HANGOUT);
                shareOptions.i = true;
                shareOptions.j = "Share With";
                // Everything built above is passed in one call, together with the screen and a
                // TaggedDelegate tagged 14.
                branchUniversalObj.b(programScreen, linkProperties, shareOptions, new app.dispatch.TaggedDelegate(programScreen, 14));
                break;

            case 1:
                aTP webView = (aTP) context;
                String assetPath = (String) payload;
                webView.loadPageOrRetry(assetPath);
                break;

            case 2:
                /* delete the food: from the local database when origin is 0, otherwise from Firestore */
                FoodItem3 savedFoodItem = (FoodItem3) payload;
                if (savedFoodItem.origin == 0) {
                    LibraryFragment frag = (LibraryFragment) context;
                    WorkoutDatabase wDb = WorkoutDatabase.getDefaultInstance(frag.getContext());
                    // The key is bound to the ? placeholder of "ID=?" rather than placed in the
                    // SQL text.
                    String[] whereArgs = new String[]{String.valueOf(savedFoodItem.foodKey)};
                    // The database is opened for writing before the delete and released right
                    // after it.
                    wDb.openWritableDatabase();
                    wDb.db.delete("CUSTOM_MEALS", "ID=?", whereArgs);
                    wDb.releaseDatabase();
                    // deletePhotoFile receives the brand field. The meal list is then reloaded so
                    // the deleted meal no longer shows.
                    frag.deletePhotoFile(savedFoodItem.brand);
                    frag.loadCustomMeals();
                } else {
                    LibraryFragment frag = (LibraryFragment) context;
                    // The indicator is shown before the asynchronous Firestore delete. The success
                    // and failure listeners both receive the fragment and the deleted item.
                    frag.indicatorLayout.setVisibility(View.VISIBLE);

                    FirebaseFirestore foodsdb = FirebaseFirestore.getInstance();
                    // getCurrentUser() must return a user here. The document path is
                    // users/<uid>/foods/<foodKey>.
                    String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    com.google.firebase.firestore.DocumentReference foodRef = foodsdb.collection("users").document(userId).collection("foods").document(savedFoodItem.foodKey);

                    foodRef.delete()
                            .addOnSuccessListener(new ArchiveLoadListener(2, frag, savedFoodItem))
                            .addOnFailureListener(new DeleteFoodFailureListener(frag, savedFoodItem));
                }
                break;

            case 3:
                EditText input2 = (EditText) payload;
                String code = input2.getText().toString();
                PromoCodeFragment frag = (PromoCodeFragment) context;
                frag.indicatorLayout.setVisibility(View.VISIBLE);
                // An empty code never reaches Firestore. It gets an error dialog, and the
                // indicator is hidden again at once.
                if (!code.isEmpty()) {
                    com.google.firebase.firestore.DocumentReference codeRef = FirebaseFirestore.getInstance().collection("CustomCodes").document(code);
                    // CallbackListener with mode 3 receives the fragment and the code. This branch
                    // leaves the indicator visible.
                    codeRef.get().addOnCompleteListener(new CallbackListener(3, frag, code));
                } else {
                    frag.showErrorDialog("That's an invalid code.");
                    frag.indicatorLayout.setVisibility(View.INVISIBLE);
                }
                break;

            default:

                // Any mode other than 0 to 3 is treated as a HelpFragment with a relative path.
                HelpFragment help = (HelpFragment) context;
                String relPath = (String) payload;
                help.loadUrlOrRetry(relPath);
                break;
        }
    }

}
