package com.cytanor.exerprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A plain host for the drawer's and tabs' fragments, added as MaiA adds them: no arguments; and the
 * steps that the tests share.
 */
final class FragmentHost {
    /** Each test's app has its own files: the stores' singletons open them again. */
    static void freshStores() {
        CalorieDatabase.instance = null;
        MealDatabase.instance = null;
        ExerciseDatabase.instance = null;
        DatabaseHelper.instance = null;
        WorkoutDatabase.instance = WorkoutDatabase.instance1 = WorkoutDatabase.instance2 = WorkoutDatabase.instance3 = null;
        WorkoutDatabase.instance4 = WorkoutDatabase.instance5 = WorkoutDatabase.instance6 = WorkoutDatabase.instance7 = null;
        WorkoutDatabase.instance8 = null;
    }

    /** Signs a new account up (and so in); its uid. */
    static String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("eater@example.com", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The main screen with the meal tab's wizard filled in: 2000 kcal at 40/30/30. */
    static MaiA mealWizardFilled() {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        main.goalCalories = 2000;
        main.carbPicker.setValue(40);
        main.proteinPicker.setValue(30);
        main.fatPicker.setValue(30);
        main.updateMacros();
        return main;
    }

    static <F extends Fragment> F open(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The row at position, after laying the list out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Swipes the row at position to the left, as a finger does, on a list given a phone's room. */
    static void swipe(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1500);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 310, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, android.view.MotionEvent.ACTION_MOVE, 310 - i * 15, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 210, android.view.MotionEvent.ACTION_UP, 5, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }
}
