package androidx.appcompat.widget;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cytanor.exerprise.CalorieCounter;
import com.cytanor.exerprise.CalorieMealAdapter;
import com.cytanor.exerprise.DialogChoiceListener;
import com.cytanor.exerprise.FailureHandler;
import com.cytanor.exerprise.ImageResponseListener;
import com.cytanor.exerprise.SetsRepsEditor;
import com.cytanor.exerprise.StorageUploadSuccessListener;
import com.cytanor.exerprise.SweatySelfieArchive;
import com.cytanor.exerprise.TextLabel;
import com.cytanor.exerprise.WorkoutBuilder;


import java.util.Date;

/**
 * A click listener for one of several rows, chosen by kind; a is the object that owns the row.
 * Kind 3: the builder's add row (a a SetsRepsEditor) offers the kinds of group to add, handled by
 * DialogChoiceListener mode 4. Kind 4: the calorie counter's add-meal row (a a CalorieMealAdapter)
 * adds a new meal, asking for its section first.
 * Kind 1: a selfie row's delete button (a its ImageResponseListener) asks first; the answer comes
 * to onClick(DialogInterface, int). Kind 2: a tap on the selfie list's backdrop (a the
 * SweatySelfieArchive) closes the list.
 */
public final class w2_2 implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object a;
    public final int b;

    public w2_2(Object a, int kind) {
        this.a = a;
        this.b = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 1: {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(((ImageResponseListener) a).parent.adapter.archive);
                dialogBuilder.setTitle("Delete Selfie?");
                dialogBuilder.setMessage("This selfie will be deleted from your archive.");
                dialogBuilder.setPositiveButton("Delete", this);
                dialogBuilder.setNegativeButton("Cancel", null);
                dialogBuilder.create().show();
                return;
            }
            case 2:
                ((SweatySelfieArchive) a).selfieLayout.setVisibility(View.INVISIBLE);
                return;
            case 3: {
                WorkoutBuilder builder = ((SetsRepsEditor) a).builder;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder);
                dialogBuilder.setTitle("Add Exercises");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setItems(new String[]{"Single Exercises", "Superset / Compound Set", "Circuit", "Stretching"},
                        new DialogChoiceListener(builder, 4));
                dialogBuilder.create().show();
                return;
            }
            case 4: {
                CalorieCounter counter = ((CalorieMealAdapter) a).calorieCounter;
                counter.useMealPicker = true;
                counter.startAddFood();
                return;
            }
        }
    }

    /**
     * Kind 1 confirmed: the full selfie (yyyy/MM/label.jpg) is deleted first, then
     * StorageUploadSuccessListener deletes its thumbnail and the row goes.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageResponseListener row = (ImageResponseListener) a;
        SweatySelfieArchive archive = row.parent.adapter.archive;
        String label = ((TextLabel) row.parent.adapter.entries.get(row.parent.index)).label;
        Date date = new Date(Long.parseLong(label) * 1000L);
        String year = archive.yearFormat.format(date), month = archive.monthFormat.format(date);
        com.google.firebase.storage.StorageReference folder = archive.storageRef.child(year + "/" + month);
        archive.indicatorLayout.setVisibility(View.VISIBLE);
        StorageUploadSuccessListener thumbDelete = new StorageUploadSuccessListener(archive, label, year, month,
                folder.child("Thumb").child(label + ".jpg"), row.parent.index, date);
        folder.child(label + ".jpg").delete().addOnSuccessListener(thumbDelete).addOnFailureListener(new FailureHandler(thumbDelete, 4));
    }
}
