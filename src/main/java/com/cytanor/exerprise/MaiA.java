/*
 * Runs the app's main screen: a workout-generator wizard, a meal-plan calorie and macro
 * calculator, sign-in, sign-up and profile popups, walk-through overlays, the drawer and
 * bottom-bar navigation, and deep-link routing. initViews binds the view fields inside onCreate,
 * before any other method touches them, and loadSavedProfile then refills the calculator from
 * SharedPreferences; onResume runs loadSavedProfile again. Wizard and calculator inputs are held
 * in fields and saved to prefs by saveProfileInputs. The generate actions pack those values into
 * Intents for the summary screens. Several fields coordinate the flows across callbacks:
 * isSigningIn decides whether hideSignInPanels may close the auth popups, helpStep and helpItems
 * drive the walk-through, and archiveScanning lets only one selfie-archive upload pass run at a
 * time.
 */
package com.cytanor.exerprise;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.SetOptions;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.yalantis.ucrop.UCrop;

import info.hoang8f.android.segmented.SegmentedGroup;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class MaiA extends base.BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public AppCompatTextView heightLabel;
    public ConstraintLayout profilePopup;
    public CardView timeCard;
    public AppCompatTextView weightLabel;
    public CardView signInPopup;
    public CardView lengthCard;
    public EditText heightCmEdit;
    public CardView signUpPopup;
    public CardView generateCard;
    public ConstraintLayout heightFeetInchLayout;
    public EditText firstNameEdit;
    public CardView goalCaloriesCard;
    public EditText heightFtEdit;
    public EditText lastNameEdit;
    public CardView macroCard;
    public EditText heightInEdit;
    public EditText signUpEmailEdit;
    public CardView mealsPerDayCard;
    public EditText weightEdit;
    public EditText signUpPasswordEdit;
    public CardView mealGenerateCard;
    public ListView muscleListView;
    public SegmentedGroup genderGroup;
    public TextView signUpErrorText;
    public ConstraintLayout walkthroughLayout;
    public ItemSelection muscleAdapter;
    public AppCompatTextView activityTitleText;
    public EditText signInEmailEdit;
    public ConstraintLayout walkthroughOverlay;
    public ItemSelection equipmentAdapter;
    public AppCompatTextView activityDescriptionText;
    public EditText signInPasswordEdit;
    public ConstraintLayout premiumPopupLayout;
    public ConstraintLayout darkBackgroundLayout;
    public AppCompatSeekBar activitySeekBar;
    public TextView signInErrorText;
    public ConstraintLayout muscleGroupLayout;
    public ConstraintLayout profileHeightFeetInchLayout;
    public ConstraintLayout largeSignupWhiteBackground;
    public ListView equipmentListView;
    public AppCompatTextView profileHeightText;
    public ConstraintLayout largeSignupTopLayout;
    public ConstraintLayout equipmentAvailabilityLayout;
    public AppCompatTextView profileWeightText;
    public ConstraintLayout profileView;
    public ConstraintLayout timeIntervalsLayout;
    public ConstraintLayout goalCaloriesLayout;
    public ImageView profileImage;
    public ConstraintLayout workoutLengthLayout;
    public AppCompatSeekBar goalCaloriesSeekBar;
    public TextView profileName;
    public NumberPicker hourPicker;
    public AppCompatTextView goalDescriptionText;
    public EditText profileAgeEdit;
    public NumberPicker minutePicker;
    public AppCompatTextView goalLeftLimitText;
    public EditText profileHeightCmEdit;
    public AppCompatSeekBar activeSeekBar;
    public AppCompatTextView goalRightLimitText;
    public EditText profileWeightEdit;
    public AppCompatSeekBar restSeekBar;
    public CheckBox customGoalCheckBox;
    public EditText profileBodyFatEdit;
    public AppCompatTextView activeTimeText;
    public AppCompatEditText customGoalEdit;
    public Button takePicButton;
    public AppCompatTextView restTimeText;
    public AppCompatTextView goalCaloriesBottomText;
    public boolean statusFlag;
    public AppCompatTextView caloriesNeededText;
    public FragmentManager fragmentManager;
    public ImageButton prevButton;
    public ConstraintLayout macrosLayout;
    /**
     * Drawer menu id that should appear checked; onResume, onBackPressed, onMenuClicked and
     * openPremiumFragment re-apply it because the menu is cleared and re-inflated when the
     * subscription state changes.
     */
    public int selectedNavItemId;
    public ImageButton nextButton;
    public AppCompatTextView proteinGramsText;
    public DrawerLayout drawerLayout;
    public AppCompatTextView carbGramsText;
    public NavigationView navigationView;
    public AppCompatTextView fatGramsText;
    public AppCompatTextView macroPercentText;
    /**
     * Default SharedPreferences, assigned in onCreate before initViews and loadSavedProfile run;
     * calculator inputs, login flags, help-seen flags and generation counters are all kept here.
     */
    public SharedPreferences prefs;
    public NumberPicker proteinPicker;
    /**
     * Subscription state last applied to the drawer menu; onResume rebuilds the menu only when
     * AppUtils.isSubscribed no longer matches it, and initViews reads it to pick the first menu,
     * so onCreate must set it before calling initViews.
     */
    public Boolean premiumCached;
    public NumberPicker carbPicker;
    public SegmentedGroup workoutModeGroup;
    public NumberPicker fatPicker;
    public ConstraintLayout intervalsLayout;
    public CheckBox randomMacrosCheckBox;
    public ConstraintLayout setsLayout;
    public ConstraintLayout mealsPerDayLayout;
    public AppCompatSeekBar exercisesSeekBar;
    public NumberPicker uniqueMealsPicker;
    public AppCompatTextView mealsPerDayDescText;
    public ConstraintLayout totalTimeLayout;
    public ConstraintLayout mealGenLockLayout;
    public ConstraintLayout estimatedTotalTimeLayout;
    public g2.e_2 billingClient;
    public AppCompatTextView expectedTimeText;
    public ConstraintLayout indicatorLayout;
    public CheckBox strengthCheckBox;
    public CheckBox hypertrophyCheckBox;
    public ConstraintLayout selfieUploadLayout;
    public CheckBox enduranceCheckBox;
    public ConstraintLayout mealPlanGeneratorLayout;
    public ConstraintLayout updateNotificationLayout;
    public ImageView bottomHomeIcon;
    public Intent workoutSummaryIntent;
    public ImageView bottomMealIcon;
    public Intent mealSummaryIntent;
    public ImageView titleImage;
    public ImageView helpIcon;
    public ConstraintLayout mealPlanPopUpsLayout;
    /**
     * Absolute path of the temporary file the camera writes into; onActivityResult rotates it,
     * crops it in place and then decodes it from this same path.
     */
    public String photoPath;
    public ConstraintLayout mealDarkBackground;
    public String photoFileName;
    public ImageButton mealPrevButton;
    public FirebaseAuth firebaseAuth;
    public ImageButton mealNextButton;
    public ConstraintLayout menuLayout;
    public ConstraintLayout caloricMaintenanceLayout;
    public ImageView menuUpArrow;
    public ConstraintLayout helpIconLayout;
    public SegmentedGroup unitGroup;
    public ImageView menuDownArrow;
    public CardView muscleCard;
    public EditText ageEdit;
    public GoogleSignInClient googleSignInClient;
    public CardView equipmentCard;
    public final String logTag;
    public final ArrayList muscleGroupItems;
    public final ArrayList muscleGroupExtras;
    public final ArrayList muscleGroupSubset;
    public final String[] stretchingTypes;
    public final ArrayList equipmentItems;
    public final ArrayList benchTypes;
    public final String[] workoutModes;
    /**
     * Each entry is "active/rest" in seconds, split on "/" by onRandomCheckboxClicked and
     * generateWorkout; "45/15" gives 45 seconds of work and 15 of rest, and "60/0" gives no rest.
     */
    public final ArrayList intervalOptions;
    /**
     * generateWorkoutTapped treats an empty list as no muscle choice; generateWorkout then picks
     * three random groups from the exercise database instead.
     */
    public final ArrayList selectedMuscleGroupStrings;
    public final ArrayList selectedEquipmentStrings;
    public final ArrayList selectedExtraEquipmentStrings;
    /**
     * Defaults to 10 seconds, which matches activeSeekBar's starting progress of 2 at the
     * five-second step that onRandomCheckboxClicked uses (progress = seconds / 5).
     */
    public int activeTimeSeconds;
    public int restTimeSeconds;
    /**
     * Starts at 4, the minute picker's minimum with the hour picker at 0, so the field and the
     * label that updateWorkoutLengthLabel sets in initViews agree from the start.
     */
    public int workoutLengthMinutes;
    public final ArrayList dynamicWarmUpStretches;
    public final ArrayList staticCoolDownStretches;
    /**
     * Set by generateWorkout: 0 means no stretching, 1 dynamic warm-up only, 2 static cool-down
     * only, 3 both; it is sent to WorkoutSummary under the same name.
     */
    public int stretchingSelectionType;
    /**
     * Set to TRUE when the time-interval panel is merely opened; while FALSE, generateWorkout
     * draws a random pair from intervalOptions instead of using the seek bars.
     */
    public Boolean timeIntervalsChosen;
    public Boolean workoutLengthChosen;
    /**
     * When true, onMenuClicked re-checks selectedNavItemId in the drawer before opening it and
     * then clears the flag; the deep-link and premium openers reset it to false.
     */
    public boolean navItemPending;
    /**
     * In sets/reps mode, the number of exercises per muscle group; workoutLengthTapped multiplies
     * the per-type set time by it, and generateWorkout sends it as
     * exercisePerMuscleGroupForSetsNreps.
     */
    public int roundCount;
    public final FirebaseCrashlytics logger;
    public final MaiDataListener billingListener;
    /**
     * Set by launchCameraCapture so that the crop result in onActivityResult reads the cropped
     * photo back from photoPath instead of from the crop output Uri.
     */
    public boolean takingSelfie;
    /**
     * Program fragment opened by a deep link; onNewIntent removes it and returns the drawer to
     * home when the incoming intent carries the showMain extra.
     */
    public Fragment pendingFragment;
    public final Handler mainHandler;
    public final NumberPickerChangeListener hourPickerListener;
    public final NumberPickerChangeListener minutePickerListener;
    public final ArrayList workoutTypes;
    /**
     * While true, hideSignInPanels leaves the auth popups untouched, so an auth request in flight
     * keeps its popup layer; handleAuthError, showSignUpError, showProfileView and the Google
     * sign-in error path set it back to false.
     */
    public boolean isSigningIn;
    /**
     * menuOpen is read before any toggle of the bottom menu, and menuAnimating blocks a second
     * fade from starting until the running one has finished.
     */
    public boolean menuOpen;
    public boolean menuAnimating;
    /**
     * Fragment that library, saves or classes actions last put into content_frame; onBackPressed
     * ignores back presses while it is a LibraryFragment, and onLibraryBackClicked removes it and
     * clears this field.
     */
    public Fragment libraryFragment;
    /**
     * Pattern "0.#" prints at most one decimal and drops a trailing zero: 165.0 shows as "165" and
     * 72.46 as "72.5"; loadSavedProfile uses it for restored weights.
     */
    public final DecimalFormat decimalFormat;
    /**
     * Zero means maintenance calories have not been computed yet; recalculateCalories resets it to
     * 0 first and leaves it there when age, height or weight is missing, and btnGoalCalories and
     * btnMacroNutrients refuse to continue while it is 0.
     */
    public int calorieMaintenance;
    /**
     * Signed weekly weight change picked on the goal slider, in kilograms when metric is selected
     * and in pounds otherwise; updateGoalCalories turns it into a daily calorie offset.
     */
    public double goalAdjustment;
    /**
     * Daily calorie target: either the custom entry or calorieMaintenance plus the goal offset;
     * generateMealsTapped requires at least 1, and updateMacros splits it into grams.
     */
    public int goalCalories;
    public double carbGrams;
    public double proteinGrams;
    public double fatGrams;
    /**
     * Each preset is "carb/protein/fat" as percentages that add up to exactly 100, so a random
     * pick always passes macrosInvalid; the parts are parsed in that order.
     */
    public final String[] macroPresets;
    public final NumberPickerChangeListener macroPickerListener;
    public final NumberPickerChangeListener uniqueMealsListener;
    /**
     * Stays 0 until updateUniqueMealsLabel reads the picker or loadSavedProfile restores a saved
     * count; generateMealsTapped needs it to be at least 1.
     */
    public int uniqueMealsCount;
    /**
     * Which bottom-bar screen is active: 0 workout, 1 meal plan, 2 programs, 3 timer, 5 saved
     * workouts, 7 saved meals; updateHelpIcon and onHelpClicked decide by it.
     */
    public int currentTab;
    /**
     * 1-based index of the current walk-through step; showHelpCard reads helpItems at helpStep -
     * 1, and showNextHelpStep shows the card for steps 2 to 5.
     */
    public int helpStep;
    public int helpStepCount;
    /**
     * 0 while the workout walk-through is built, 1 while the meal walk-through is built; both are
     * set at the start of their tours.
     */
    public int helpMode;
    public ArrayList helpItems;
    /**
     * Guards the selfie-archive upload so onResume starts at most one scan at a time;
     * scanSelfieArchive sets it and the empty-folder, error and failure paths clear it.
     */
    public boolean archiveScanning;

    /**
     * Fills the fixed option lists and the defaults that the views are later set to match; the
     * lists built here must exist before initViews and the adapters in onCreate use them.
     */
    public MaiA() {
        logTag = "Main";
        muscleGroupItems = new ArrayList<>(Arrays.asList("Chest",
                "Back",
                "Traps",
                "Shoulders",
                "Triceps",
                "Biceps",
                "Forearms",
                "Legs",
                "Calves",
                "Glutes/Hips",
                "Lower Abs",
                "Middle Abs",
                "Upper Abs",
                "Obliques",
                "Cardio"));
        muscleGroupExtras = new ArrayList<>(Arrays.asList("Upper Body",
                "Lower Body",
                "Low Impact Cardio"));
        // "Upper Body" and "Lower Body" appear both here and in muscleGroupExtras, and onCreate
        // concatenates both lists into the muscle adapter.
        muscleGroupSubset = new ArrayList<>(Arrays.asList("Upper Body",
                "Lower Body"));
        stretchingTypes =
                new String[]{"Dynamic Warm Up Stretching",
                        "Upper Body",
                        "Lower Body",
                        "Core",
                        "Cardio",
                        "Static Cool Down Stretching"};
        equipmentItems = new ArrayList<>(Arrays.asList("Bodyweight",
                "Dumbbell",
                "Barbell",
                "Resistance Band",
                "Kettlebell",
                "Cable",
                "Medicine Ball",
                "Machine"));
        benchTypes = new ArrayList<>(Arrays.asList("Flat Bench",
                "Incline Bench",
                "Decline Bench",
                "Pull Up Bar",
                "Dip Attachment"));
        workoutModes = new String[]{"Main", "Extras"};
        intervalOptions = new ArrayList<>(Arrays.asList("20/10", "45/15", "60/0", "40/20", "30/30",
                "120/60",
                "90/30",
                "30/0", "50/10", "75/15"));
        selectedMuscleGroupStrings = new ArrayList<>();
        selectedEquipmentStrings = new ArrayList<>();
        selectedExtraEquipmentStrings = new ArrayList<>();
        activeTimeSeconds = 10;
        restTimeSeconds = 0;
        workoutLengthMinutes = 4;
        dynamicWarmUpStretches = new ArrayList<>();
        staticCoolDownStretches = new ArrayList<>();
        stretchingSelectionType = 0;
        workoutLengthChosen = timeIntervalsChosen = Boolean.FALSE;
        navItemPending = false;
        roundCount = 1;
        logger = FirebaseCrashlytics.getInstance();
        billingListener = new MaiDataListener(this);
        takingSelfie = false;
        pendingFragment = null;
        // Created with the constructor's looper, which for an activity is the main thread's.
        mainHandler = new Handler();
        // One listener class serves every picker; the code passed here tells it which picker it is
        // attached to in initViews: hours, minutes, the three macro pickers and the unique-meals
        // picker.
        hourPickerListener = new NumberPickerChangeListener(this, 0);
        minutePickerListener = new NumberPickerChangeListener(this, 1);
        workoutTypes = new ArrayList<>();
        isSigningIn = false;
        menuOpen = false;
        menuAnimating = false;
        libraryFragment = null;
        decimalFormat = new DecimalFormat("0.#");
        calorieMaintenance = 0;
        goalAdjustment = 0.0;
        goalCalories = 0;
        carbGrams = 0.0;
        proteinGrams = 0.0;
        fatGrams = 0.0;
        macroPresets =
                new String[]{"30/40/30",
                        "30/45/25",
                        "35/35/30",
                        "35/40/25",
                        "40/35/25",
                        "40/40/20",
                        "40/30/30",
                        "45/35/20",
                        "45/30/25",
                        "33/34/33"};
        macroPickerListener = new NumberPickerChangeListener(this, 2);
        uniqueMealsListener = new NumberPickerChangeListener(this, 3);
        uniqueMealsCount = 0;
        currentTab = 0;
        helpStep = 1;
        helpStepCount = 5;
        helpMode = 0;
        helpItems = new ArrayList<>();
        archiveScanning = false;
    }

    /**
     * Whitespace-only text counts as empty, so "   " returns true; signInAction and signUpAction
     * use this for their required-field checks.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Returns a new bitmap turned by angle degrees about the origin; for 90 and 270 the width and
     * height swap, and the true flag filters the pixels while they are resampled.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                true);
    }

    /** Writes the photo, turned by angle, over the JPEG at path. */
    public static void saveRotatedPhoto(Bitmap source, float angle, String path) throws IOException {
        // The stream is closed in finally so the file handle is released even when compression
        // throws; the source bitmap is left as it is.
        OutputStream out = new FileOutputStream(path);
        try {
            rotateBitmap(source, angle).compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Shared failure path for the auth callbacks: sign-up errors go through showSignUpError, while
     * sign-in errors clear isSigningIn first so the sign-in popup can be shown again with the
     * message.
     */
    public static void handleAuthError(MaiA mainActivity, String errorMessage, boolean isSignUp) {
        if (isSignUp) {
            mainActivity.showSignUpError("Error creating user: " + errorMessage);
        } else {
            String errorMsg = "Error signing in: " + errorMessage;
            mainActivity.isSigningIn = false;
            mainActivity.signInErrorText.setText(errorMsg);
            mainActivity.signInErrorText.setVisibility(View.VISIBLE);
            mainActivity.signInPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two buttons are handled by one listener class told apart by the code passed, 5 for
     * Proceed and 6 for Cancel; cancel-on-outside-tap is allowed.
     */
    public static void showGoogleSignInPrompt(MaiA mainActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Sign In");
        builder.setMessage("Looks like you signed up using your Google account the past. Would you like to proceed with Google Sign-in?");
        builder.setCancelable(true);
        builder.setPositiveButton("Proceed", new DialogClickListener2(mainActivity, 5));
        builder.setNegativeButton("Cancel", new DialogClickListener2(mainActivity, 6));
        builder.create().show();
    }

    /**
     * Called after helpStep has moved on; steps 2 to 5 each cut out one workout card, add its text
     * card and put a close icon on it, and any other value, such as 6 after the last card, hands
     * over to showHelpOverlay.
     */
    public static void showNextHelpStep(MaiA mainActivity) {
        switch (mainActivity.helpStep) {
            case 2:
                // Each case keeps the same order: highlight first, then showHelpCard, which
                // replaces walkthroughOverlay, then addCloseIconToOverlay, which adds to that
                // newest overlay, so the close icon lands on top of this step's card.
                mainActivity.addHighlightOverlay(mainActivity.equipmentCard);
                mainActivity.showHelpCard(mainActivity.equipmentCard, 1);
                mainActivity.addCloseIconToOverlay();
                break;
            case 3:
                mainActivity.addHighlightOverlay(mainActivity.timeCard);
                mainActivity.showHelpCard(mainActivity.timeCard, 0);
                mainActivity.addCloseIconToOverlay();
                break;
            case 4:
                mainActivity.addHighlightOverlay(mainActivity.lengthCard);
                mainActivity.showHelpCard(mainActivity.lengthCard, 1);
                mainActivity.addCloseIconToOverlay();
                break;
            case 5:
                mainActivity.addHighlightOverlay(mainActivity.generateCard);
                mainActivity.showHelpCard(mainActivity.generateCard, 2);
                mainActivity.addCloseIconToOverlay();
                break;
            default:
                mainActivity.showHelpOverlay();
                break;
        }
    }

    /**
     * Runs after a new account is created: it stores the first and last name in Firestore, logs a
     * sign_up analytics event, records the user id, saves the login flag, email and full name to
     * prefs, and updates the profile name before deciding which screen to show.
     */
    public static void saveNewUserProfile(MaiA mainActivity, String userId, String firstName,
                                          String lastName, String email, String fullName) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        HashMap profile = new HashMap<>();
        profile.put("fName", firstName);
        profile.put("lName", lastName);

        // SetOptions.merge writes only the two name fields and keeps any other fields already in
        // the user document; the success and failure listeners run later, off this call.
        db.collection("users").document(userId).set(profile, SetOptions.merge())
                .addOnSuccessListener(new ArchiveLoadListener(0, mainActivity, userId))
                .addOnFailureListener(new DocumentFailureLogListener(mainActivity, 0));

        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(mainActivity).logEvent("sign_up", bundle);

        mainActivity.onUserLoggedIn(userId);
        // The login flag written here is what onCreate checks on the next launch before filling
        // the profile fields and photo.
        mainActivity.prefs.edit().putBoolean(mainActivity.getString(R.string.prefLoginKey), true).apply();
        mainActivity.prefs.edit().putString(mainActivity.getString(R.string.prefLoggedEmail), email).apply();
        mainActivity.prefs.edit().putString(AppConstants.KEY_FULL_NAME, fullName).apply();
        mainActivity.profileName.setText(fullName);

        // If the large sign-up screen is hidden, the sign-up came from the profile popup, so the
        // profile view is shown. Otherwise the large sign-up screen and the panels close and the
        // first-run walk-through may start.
        if (mainActivity.largeSignupWhiteBackground.getVisibility() == View.INVISIBLE) {
            mainActivity.showProfileView();
        } else {
            mainActivity.largeSignupWhiteBackground.setVisibility(View.INVISIBLE);
            mainActivity.largeSignupTopLayout.setVisibility(View.INVISIBLE);
            mainActivity.hideSignInPanels();
            mainActivity.showWorkoutHelpIfNeeded();
        }
    }

    /**
     * True when the key exists at all, whatever its value; loadSavedProfile uses it so fields
     * never saved keep their layout defaults instead of showing 0.
     */
    public final boolean hasPref(String prefKey) {
        return prefs.contains(prefKey);
    }

    /**
     * Restores the calculator inputs saved by saveProfileInputs into the views, then reruns the
     * calculations that depend on them; onCreate and onResume both call it, after initViews has
     * bound the views.
     */
    public final void loadSavedProfile() {
        // Height and weight are restored only when a unit was saved, because the keys read depend
        // on it: feet, inches and pounds for US (0), centimetres and kilograms for metric (1).
        if (hasPref(AppConstants.KEY_UNIT)) {
            int unit = prefs.getInt(AppConstants.KEY_UNIT, 0);
            if (unit == 0) {
                unitGroup.check(R.id.btnUnitUS);
            } else {
                unitGroup.check(R.id.btnIUnitMetric);
            }
            NumberFormat nf = decimalFormat;

            if (unit == 0) {
                if (hasPref(AppConstants.KEY_HEIGHT_FT)) {
                    int heightFt = prefs.getInt(AppConstants.KEY_HEIGHT_FT, 0);
                    // Height in feet and inches is stored as whole numbers, matching the
                    // Integer.parseInt used when saving.
                    heightFtEdit.setText(String.valueOf(heightFt));
                }
                if (hasPref(AppConstants.KEY_HEIGHT_IN)) {
                    int heightIn = prefs.getInt(AppConstants.KEY_HEIGHT_IN, 0);
                    heightInEdit.setText(String.valueOf(heightIn));
                }
                if (hasPref(AppConstants.KEY_WEIGHT_LBS)) {
                    double weightLbs = getPrefDouble(AppConstants.KEY_WEIGHT_LBS);
                    weightEdit.setText(nf.format(weightLbs));
                }
                heightLabel.setText("HEIGHT (FT)");
                heightFeetInchLayout.setVisibility(View.VISIBLE);
                weightLabel.setText("WEIGHT (LBS)");
            } else {
                if (hasPref(AppConstants.KEY_HEIGHT_CM)) {
                    double heightCm = getPrefDouble(AppConstants.KEY_HEIGHT_CM);
                    // Metric height is shown with String.valueOf, so a stored 180 appears as
                    // "180.0", while weight goes through decimalFormat and appears as "80".
                    heightCmEdit.setText(String.valueOf(heightCm));
                }
                if (hasPref(AppConstants.KEY_WEIGHT_KG)) {
                    double weightKg = getPrefDouble(AppConstants.KEY_WEIGHT_KG);
                    weightEdit.setText(nf.format(weightKg));
                }
                heightLabel.setText("HEIGHT (CM)");
                heightFeetInchLayout.setVisibility(View.INVISIBLE);
                weightLabel.setText("WEIGHT (KG)");
            }
        }

        if (hasPref(AppConstants.KEY_AGE)) {
            int age = prefs.getInt(AppConstants.KEY_AGE, 0);
            ageEdit.setText(String.valueOf(age));
        }

        if (hasPref(AppConstants.KEY_GENDER)) {
            int genderVal = prefs.getInt(AppConstants.KEY_GENDER, 0);
            if (genderVal == 0) {
                genderGroup.check(R.id.btnMale);
            } else {
                genderGroup.check(R.id.btnFemale);
            }
        }

        // recalculateCalories runs here, after unit, height, weight, age and gender are already in
        // the views, since it reads all of them.
        if (hasPref(AppConstants.KEY_ACTIVITY_LEVEL)) {
            int activityLevel = prefs.getInt(AppConstants.KEY_ACTIVITY_LEVEL, 0);
            activitySeekBar.setProgress(activityLevel);
            recalculateCalories();
        }

        if (hasPref(AppConstants.KEY_CUSTOM_GOAL_ENABLED)) {
            boolean isCustomGoal = prefs.getBoolean(AppConstants.KEY_CUSTOM_GOAL_ENABLED, false);
            // A custom goal pins the slider at 4, the Maintain position, and disables it, so
            // goalAdjustment is 0 and updateGoalCalories uses the typed value instead.
            if (isCustomGoal) {
                customGoalCheckBox.setChecked(true);
                goalCaloriesSeekBar.setEnabled(false);
                goalCaloriesSeekBar.setProgress(4);
                customGoalEdit.setEnabled(true);
                if (hasPref(AppConstants.KEY_CUSTOM_GOAL)) {
                    int customGoal = prefs.getInt(AppConstants.KEY_CUSTOM_GOAL, 0);
                    customGoalEdit.setText(String.valueOf(customGoal));
                }
            } else {
                if (hasPref(AppConstants.KEY_GOAL_PROGRESS)) {
                    int goalProgress = prefs.getInt(AppConstants.KEY_GOAL_PROGRESS, 0);
                    goalCaloriesSeekBar.setProgress(goalProgress);
                }
            }
            // Runs for both branches so goalAdjustment and goalCalories follow the restored slider
            // position and unit.
            applyGoalText(goalCaloriesSeekBar.getProgress());
        }

        if (hasPref(AppConstants.KEY_MACROS)) {
            String macroSaves = prefs.getString(AppConstants.KEY_MACROS, "");
            // The stored string is "carb/protein/fat" as written by saveProfileInputs, so
            // "40/30/30" sets carbs 40, protein 30 and fat 30 before updateMacros recomputes
            // grams.
            String[] values = macroSaves.split("/");
            carbPicker.setValue(Integer.parseInt(values[0]));
            proteinPicker.setValue(Integer.parseInt(values[1]));
            fatPicker.setValue(Integer.parseInt(values[2]));
            updateMacros();
        }

        if (hasPref(AppConstants.KEY_UNIQUE_MEALS)) {
            uniqueMealsCount = prefs.getInt(AppConstants.KEY_UNIQUE_MEALS, 0);
            uniqueMealsPicker.setValue(uniqueMealsCount);
        }
    }

    /**
     * Uploads the oldest-listed pending selfie from the archive folder when online; the flag set
     * first keeps onResume from starting a second scan while this one runs.
     */
    public final void scanSelfieArchive() {
        archiveScanning = true;

        try {
            // A missing external files directory or folder makes the listing fail; the catch below
            // turns that into a cleared flag and no upload.
            String filePath = getExternalFilesDir(AppConstants.SELFIE_ARCHIVE_DIR).getAbsolutePath();
            File[] files = new File(filePath).listFiles();

            // With no files the flag is cleared at once; online, only files[0] is uploaded in this
            // pass; offline, the indicator is dismissed through dismissSelfieIndicator.
            if (files.length <= 0) {
                archiveScanning = false;
            } else if (AppUtils.isConnected(this) && files.length > 0) {
                uploadSelfieArchive(files[0]);
            } else {
                dismissSelfieIndicator();
            }
        } catch (Exception e) {
            archiveScanning = false;
        }
    }

    /**
     * Signs out of Firebase and the Google client, clears the login and promo flags, and removes
     * the local profile photo; any exception along the way stops the remaining steps and is only
     * printed.
     */
    public final void signOutUser() {
        try {
            FirebaseAuth.getInstance().signOut();

            googleSignInClient.signOut().addOnCompleteListener(this, new ProfileLoadListener(this, 0));

            prefs.edit().putBoolean(getString(R.string.prefLoginKey), false).apply();
            prefs.edit().putBoolean(getString(R.string.prefPromoKey), false).apply();

            profileImage.setImageResource(android.R.color.transparent);
            deleteProfilePhoto();
            takePicButton.setText("Take Pic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless the three pickers add up to exactly 100: 40 + 35 + 30 = 105 is invalid, and 40 +
     * 35 + 25 = 100 is valid.
     */
    public final boolean macrosInvalid() {
        int carbsPercent = carbPicker.getValue();
        int proteinPercent = proteinPicker.getValue();
        int fatPercent = fatPicker.getValue();
        int totalPercent = carbsPercent + proteinPercent + fatPercent;
        return totalPercent != 100;
    }

    /**
     * The premium drawer menu has no nav_premium item, so the regular menu is inflated first when
     * the item is missing; otherwise findItem would return null on the next line.
     */
    public final void openPremiumFragment() {
        if (navigationView.getMenu().findItem(R.id.nav_premium) == null) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.drawer_view);
        }

        navItemPending = false;
        selectedNavItemId = R.id.nav_premium;
        navigationView.getMenu().findItem(selectedNavItemId).setChecked(true);

        // Replaces content_frame and adds the change to the back stack, so back returns to the
        // previous screen and onBackPressed resets the drawer to home.
        PromoCodeFragment premiumFragment = new PromoCodeFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, premiumFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Doubles are kept as the long holding their raw IEEE bits, since SharedPreferences has no
     * double type; a missing key returns 0.0.
     */
    public final double getPrefDouble(String key) {
        if (!prefs.contains(key)) {
            return 0.0;
        }
        return Double.longBitsToDouble(prefs.getLong(key, 0L));
    }

    public final void putPrefDouble(String key, double value) {
        // doubleToRawLongBits paired with longBitsToDouble in getPrefDouble gives an exact round
        // trip: 72.5 is read back as 72.5.
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void loadProfileFromFirestore() {
        // Needs a signed-in user; onCreate calls it only after checking getCurrentUser() is not
        // null. The result is handled asynchronously by ProfileLoadListener with code 1.
        String userId = firebaseAuth.getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("users").document(userId).get().addOnCompleteListener(new ProfileLoadListener(this, 1));
    }

    /**
     * Opens CalorieCounter with the current calculator values plus the raw deep-link JSON as a
     * string; the values are 0 when the calculator has never been filled.
     */
    public final void openCalorieCounterDeepLink(JSONObject payload) {
        closeAllPanels();

        Intent intent = new Intent(this, CalorieCounter.class);
        intent.putExtra("goalCalories", goalCalories);
        intent.putExtra("carbGrams", carbGrams);
        intent.putExtra("proteinGrams", proteinGrams);
        intent.putExtra("fatGrams", fatGrams);
        intent.putExtra("fromFoodLogShareDeeplink", true);
        intent.putExtra("deepLinkParams", payload.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Opens the program list with the program id from the link and the fOpenKey flag set to 1; the
     * fragment is kept in pendingFragment so onNewIntent can remove it later.
     */
    public final void openProgramDeepLink(JSONObject payload) {
        String targetValue = payload.optString("program", "");
        targetValue.equals("");

        this.navItemPending = false;
        Fragment fragment = new ProgramListFragment();
        this.pendingFragment = fragment;

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.progIDKey), targetValue);
        bundle.putInt(getString(R.string.fOpenKey), 1);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();

        payload.optString(getString(R.string.bncKeycampaign), "");
        payload.optString(getString(R.string.bncKeychannel), "");
        payload.optString(getString(R.string.bncKeyfeature), "");
        payload.optString(getString(R.string.bncKeymarketing_title), "");
        payload.optString(getString(R.string.bncKeyreferring_link), "");

        PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.prefLoggedEmail), "");
    }

    /**
     * Same routing as openProgramDeepLink, but it passes the openSharedProgramKey flag instead of
     * fOpenKey, so the program list gets a different argument.
     */
    public final void openSharedProgramDeepLink(JSONObject payload) {
        String targetValue = payload.optString("program", "");
        targetValue.equals("");

        this.navItemPending = false;
        Fragment fragment = new ProgramListFragment();
        this.pendingFragment = fragment;

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.progIDKey), targetValue);
        bundle.putBoolean(getString(R.string.openSharedProgramKey), true);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Counts generated meal plans in prefs; a missing key starts from 0, so the first call stores
     * 1.
     */
    public final void incrementMealCount() {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        String keyMealCount = AppConstants.KEY_MEAL_GEN_COUNT;
        int mealCount = prefs.getInt(keyMealCount, 0) + 1;
        prefs.edit().putInt(keyMealCount, mealCount).apply();
    }

    /**
     * Counts generated workouts the same way as incrementMealCount; generateWorkout calls it right
     * before starting WorkoutSummary.
     */
    public final void incrementWorkoutCount() {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        String keyWorkoutCount = AppConstants.KEY_WORKOUT_GEN_COUNT;
        int workoutCount = prefs.getInt(keyWorkoutCount, 0) + 1;
        prefs.edit().putInt(keyWorkoutCount, workoutCount).apply();
    }

    /**
     * Tab 0 always shows a black icon; tab 1 shows it orange until onHelpClicked has stored the
     * meal-help flag; every other tab hides the help icon.
     */
    public final void updateHelpIcon() {
        if (currentTab == 0) {
            helpIconLayout.setVisibility(View.VISIBLE);
            androidx.core.widget.ImageViewCompat.setImageTintList(helpIcon, ColorStateList.valueOf(Color.BLACK));
        } else if (currentTab == 1) {
            helpIconLayout.setVisibility(View.VISIBLE);
            String key = getString(R.string.keyHelpMealGenerator);
            if (prefs.getBoolean(key, false)) {
                androidx.core.widget.ImageViewCompat.setImageTintList(helpIcon, ColorStateList.valueOf(Color.BLACK));
            } else {
                androidx.core.widget.ImageViewCompat.setImageTintList(helpIcon,
                        ColorStateList.valueOf(
                                ContextCompat.getColor(this, R.color.exerpriseOrange)));
            }
        } else {
            helpIconLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The picker value is copied into uniqueMealsCount here, which is the field that
     * generateMealsTapped and saveProfileInputs check.
     */
    public final void updateUniqueMealsLabel() {
        uniqueMealsCount = uniqueMealsPicker.getValue();
        mealsPerDayDescText.setText("NUMBER OF UNIQUE MEALS: " + uniqueMealsCount);
    }

    /**
     * A failed selfie upload hides the indicator and clears the flag, so the next resume scans
     * again.
     */
    public final void handleDocumentFailure() {
        selfieUploadLayout.setVisibility(View.INVISIBLE);
        archiveScanning = false;
    }

    /**
     * After a sign-in from the large sign-up screen: the name stored for the account.
     */
    public final void updateSignedInViews() {
        profileName.setText(prefs.getString(AppConstants.KEY_FULL_NAME, "Name"));
    }

    /**
     * Hides the upload indicator now and posts a follow-up action to the main looper one second
     * later.
     */
    public final void dismissSelfieIndicator() {
        selfieUploadLayout.setVisibility(View.INVISIBLE);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ActionRunnable(this, 1), 1000L);
    }

    /**
     * Always writes to the same file name in the profile picture folder, overwriting the previous
     * photo; onCreate decodes this exact path on launch and deleteProfilePhoto removes it.
     */
    public final void saveProfileBitmap(Bitmap bitmap) throws IOException {
        String filePath = (new StringBuilder(getExternalFilesDir(AppConstants.PROFILE_PIC_DIR)
                .getAbsolutePath()).append("/")).append(AppConstants.PROFILE_PIC_NAME).append(".jpg").toString();
        File file = new File(filePath);
        OutputStream fos = new FileOutputStream(file);

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            fos.close();
        }
    }

    /**
     * Anything other than the US button counts as metric, including no button checked; conversions
     * in recalculateCalories, applyGoalText and updateGoalCalories all branch on this.
     */
    public final boolean isMetricUnits() {
        return unitGroup.getCheckedRadioButtonId() != R.id.btnUnitUS;
    }

    /**
     * Index 0 to 5 matches activitySeekBar's range set in initViews; out-of-range values show the
     * sedentary text.
     */
    public final void setActivityLevelText(int levelIndex) {
        switch (levelIndex) {
            case 0:
                activityTitleText.setText("SEDENTARY");
                activityDescriptionText.setText("Little or no exercise");
                break;
            case 1:
                activityTitleText.setText("LIGHT");
                activityDescriptionText.setText("Exercise 1-3 times per week");
                break;
            case 2:
                activityTitleText.setText("MODERATE");
                activityDescriptionText.setText("Exercise 4-5 times per week");
                break;
            case 3:
                activityTitleText.setText("ACTIVE");
                activityDescriptionText.setText("Daily exercise or intense exercise 3-4 times per week");
                break;
            case 4:
                activityTitleText.setText("VERY ACTIVE");
                activityDescriptionText.setText("Intense exercise 6-7 times per week");
                break;
            case 5:
                activityTitleText.setText("EXTRA ACTIVE");
                activityDescriptionText.setText("Very intense exercise daily, or physical job");
                break;
            default:
                activityTitleText.setText("SEDENTARY");
                activityDescriptionText.setText("Little or no exercise");
                break;
        }
    }

    /**
     * Maps slider positions 0 to 8 to a weekly goal, with 4 as Maintain; metric steps are 0.25 kg
     * and US steps 0.5 lb, so position 2 is -0.5 kg or -1 lb. Ends with updateGoalCalories so the
     * shown goal follows.
     */
    public final void applyGoalText(int progress) {
        switch (progress) {
            case 0:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Lose 1 KG per week");
                    goalAdjustment = -1.0;
                } else {
                    goalDescriptionText.setText("Lose 2 LBS per week");
                    goalAdjustment = -2.0;
                }
                break;
            case 1:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Lose 0.75 KG per week");
                    goalAdjustment = -0.75;
                } else {
                    goalDescriptionText.setText("Lose 1.5 LBS per week");
                    goalAdjustment = -1.5;
                }
                break;
            case 2:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Lose 0.5 KG per week");
                    goalAdjustment = -0.5;
                } else {
                    goalDescriptionText.setText("Lose 1 LBS per week");
                    goalAdjustment = -1.0;
                }
                break;
            case 3:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Lose 0.25 KG per week");
                    goalAdjustment = -0.25;
                } else {
                    goalDescriptionText.setText("Lose 0.5 LBS per week");
                    goalAdjustment = -0.5;
                }
                break;
            case 4:
                goalDescriptionText.setText("Maintain");
                goalAdjustment = 0.0;
                break;
            case 5:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Gain 0.25 KG per week");
                    goalAdjustment = 0.25;
                } else {
                    goalDescriptionText.setText("Gain 0.5 LBS per week");
                    goalAdjustment = 0.5;
                }
                break;
            case 6:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Gain 0.5 KG per week");
                    goalAdjustment = 0.5;
                } else {
                    goalDescriptionText.setText("Gain 1 LBS per week");
                    goalAdjustment = 1.0;
                }
                break;
            case 7:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Gain 0.75 KG per week");
                    goalAdjustment = 0.75;
                } else {
                    goalDescriptionText.setText("Gain 1.5 LBS per week");
                    goalAdjustment = 1.5;
                }
                break;
            case 8:
                if (isMetricUnits()) {
                    goalDescriptionText.setText("Gain 1 KG per week");
                    goalAdjustment = 1.0;
                } else {
                    goalDescriptionText.setText("Gain 2 LBS per week");
                    goalAdjustment = 2.0;
                }
                break;
            default:
                goalDescriptionText.setText("Maintain");
                goalAdjustment = 0.0;
                break;
        }
        updateGoalCalories();
    }

    /**
     * Records the Firebase user id with Branch, with Crashlytics and in prefs under
     * firebaseUserID, so later sessions and reports carry the same identity.
     */
    public final void onUserLoggedIn(String userId) {
        io.branch.referral.Branch.getInstance().setIdentity(userId);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(userId);

        prefs.edit().putString("firebaseUserID", userId).apply();
    }

    /**
     * The walk-through starts only if the workout-help flag is unset, and showWorkoutHelp sets it,
     * so it runs at most once unless the user asks for help again.
     */
    public final void showWorkoutHelpIfNeeded() {
        String key = getString(R.string.keyHelpWorkoutGenerator);
        if (!prefs.getBoolean(key, false)) {
            helpIconLayout.setVisibility(View.INVISIBLE);
            showWorkoutHelp(true);
        }
    }

    /**
     * Three outcomes: an open popup is closed; a signed-in user sees the profile view; otherwise
     * the sign-in popup opens with its error text and password cleared.
     */
    public final void toggleProfilePanel() {
        if (profilePopup.getVisibility() == View.VISIBLE) {
            // Closing goes through hideSignInPanels, so nothing closes while isSigningIn is true.
            hideSignInPanels();
        } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            showProfileView();
        } else {
            signInErrorText.setText("");
            signInPasswordEdit.setText("");
            hideSignInPanels();
            profilePopup.setVisibility(View.VISIBLE);
            signInPopup.setVisibility(View.VISIBLE);
        }
    }

    public final void showProfileView() {
        // isSigningIn is cleared first because hideSignInPanels, called next, does nothing while
        // it is set.
        isSigningIn = false;
        hideSignInPanels();
        profilePopup.setVisibility(View.VISIBLE);
        profileView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears isSigningIn and shows the sign-up popup again with the message, so the user can
     * correct the form after a failed request or validation.
     */
    public final void showSignUpError(String errorMessage) {
        isSigningIn = false;
        signUpErrorText.setText(errorMessage);
        signUpErrorText.setVisibility(View.VISIBLE);
        signUpPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the current calculator results; if the user never filled the calculator, all four
     * values are 0.
     */
    public void bottomBarCalorieButtonAction(View view) {
        closeAllPanels();

        Intent intent = new Intent(this, CalorieCounter.class);
        intent.putExtra("goalCalories", goalCalories);
        intent.putExtra("carbGrams", carbGrams);
        intent.putExtra("proteinGrams", proteinGrams);
        intent.putExtra("fatGrams", fatGrams);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * closeAllPanels grays every bottom icon first, then the home icon is tinted black again and
     * currentTab is set before updateHelpIcon reads it.
     */
    public void bottomBarHomeButtonAction(View view) {
        closeAllPanels();
        androidx.core.widget.ImageViewCompat.setImageTintList(bottomHomeIcon, ColorStateList.valueOf(Color.BLACK));
        titleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exerprise));
        currentTab = 0;
        updateHelpIcon();
    }

    /**
     * The lock overlay decides whether the meal generator can be used: hidden for subscribers and
     * shown otherwise; onResume also hides it once a subscription appears.
     */
    public void bottomBarMealButtonAction(View view) {
        if (AppUtils.isSubscribed(this)) {
            mealGenLockLayout.setVisibility(View.INVISIBLE);
        } else {
            mealGenLockLayout.setVisibility(View.VISIBLE);
        }

        closeAllPanels();
        mealPlanGeneratorLayout.setVisibility(View.VISIBLE);
        androidx.core.widget.ImageViewCompat.setImageTintList(bottomMealIcon,
                ColorStateList.valueOf(Color.BLACK));
        titleImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_exerprisemeal));
        currentTab = 1;
        updateHelpIcon();
    }

    /**
     * Programs and timer screens go into fragment_frame, which closeAllPanels hides again, while
     * library and saves screens use content_frame.
     */
    public void bottomBarProgramsButtonAction(View view) {
        closeAllPanels();
        titleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exerprise));

        ProgramListFragment programsFragment = new ProgramListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_frame, programsFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
        findViewById(R.id.fragment_frame).setVisibility(View.VISIBLE);

        currentTab = 2;
        updateHelpIcon();
    }

    public void bottomBarTimerButtonAction(View view) {
        closeAllPanels();
        titleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exerprise));

        ExerciseListFragment timerFragment = new ExerciseListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_frame, timerFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();

        findViewById(R.id.fragment_frame).setVisibility(View.VISIBLE);

        currentTab = 3;
        updateHelpIcon();
    }

    /**
     * The sign-in panels are closed before the menu toggles; a running fade blocks new toggles,
     * and the menu layout is made visible in every case so that a fade-in can be seen.
     */
    public void bottomMenuButtonAction(View view) {
        hideSignInPanels();

        if (!menuAnimating) {
            if (menuOpen) {
                closeBottomMenu();
            } else {
                menuAnimating = true;
                menuLayout.animate().alpha(1.0F).setDuration(500L)
                        .setListener(new AnimationEndListener(this, 0));

                menuUpArrow.animate().alpha(0.0f).setDuration(500L);
                menuDownArrow.animate().alpha(1.0f).setDuration(500L);
            }
        }

        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * First step of the meal wizard: current inputs are saved, Prev is hidden because nothing
     * precedes this panel, and the activity text and maintenance calories are refreshed from the
     * inputs.
     */
    public void btnCaloricMaintenance(View view) {
        saveProfileInputs();

        mealPlanPopUpsLayout.setVisibility(View.VISIBLE);
        mealDarkBackground.setVisibility(View.VISIBLE);

        mealPrevButton.setVisibility(View.INVISIBLE);
        mealNextButton.setVisibility(View.VISIBLE);

        caloricMaintenanceLayout.setVisibility(View.VISIBLE);

        int activityProgress = activitySeekBar.getProgress();
        setActivityLevelText(activityProgress);

        recalculateCalories();
    }

    /**
     * Stores the update-notice flag so onCreate stops showing the notice on later launches.
     */
    public void btnDontShowAgainAction(View view) {
        updateNotificationLayout.setVisibility(View.GONE);

        SharedPreferences.Editor notiEditor = prefs.edit();
        String updateKey = getString(R.string.prefUpdateNotiKey);
        notiEditor.putBoolean(updateKey, true);
        notiEditor.apply();
    }

    /**
     * Goal calories depend on maintenance calories, so the panel stays closed until
     * recalculateCalories has produced a non-zero value.
     */
    public void btnGoalCalories(View view) {
        if (calorieMaintenance == 0) {
            AppUtils.showAlert(this, "Oops!", "Please fill in the Caloric Maintenance data first.",
                    Boolean.TRUE);
            return;
        }

        saveProfileInputs();

        mealPlanPopUpsLayout.setVisibility(View.VISIBLE);
        mealDarkBackground.setVisibility(View.VISIBLE);
        mealPrevButton.setVisibility(View.VISIBLE);
        mealNextButton.setVisibility(View.VISIBLE);

        goalCaloriesLayout.setVisibility(View.VISIBLE);

        // Maintenance is recomputed before applyGoalText, because updateGoalCalories, called at
        // its end, adds the goal offset to calorieMaintenance.
        recalculateCalories();
        applyGoalText(goalCaloriesSeekBar.getProgress());
    }

    /**
     * Closing the large sign-up screen is treated like finishing first-run sign-up: the panels
     * close and the workout walk-through may start.
     */
    public void btnLargeSignupPopupCloseAction(View view) {
        largeSignupWhiteBackground.setVisibility(View.INVISIBLE);
        largeSignupTopLayout.setVisibility(View.INVISIBLE);
        hideSignInPanels();

        showWorkoutHelpIfNeeded();
    }

    /**
     * Macros need both maintenance and goal calories, since updateMacros converts percentages of
     * goalCalories into grams.
     */
    public void btnMacroNutrients(View view) {
        if (calorieMaintenance == 0) {
            AppUtils.showAlert(this, "Oops!",
                    "Please fill in the Caloric Maintenance data first.", Boolean.TRUE);
            return;
        }
        if (goalCalories == 0) {
            AppUtils.showAlert(this, "Oops!", "Please set goal calories first.",
                    Boolean.TRUE);
            return;
        }
        saveProfileInputs();

        mealPlanPopUpsLayout.setVisibility(View.VISIBLE);
        mealDarkBackground.setVisibility(View.VISIBLE);
        mealPrevButton.setVisibility(View.VISIBLE);
        mealNextButton.setVisibility(View.VISIBLE);

        macrosLayout.setVisibility(View.VISIBLE);
        updateMacros();
    }

    /**
     * Last step of the meal wizard, so Next is hidden; the label is refreshed from the picker,
     * which also copies its value into uniqueMealsCount.
     */
    public void btnMealsPerDay(View view) {
        saveProfileInputs();

        mealPlanPopUpsLayout.setVisibility(View.VISIBLE);
        mealDarkBackground.setVisibility(View.VISIBLE);
        mealPrevButton.setVisibility(View.VISIBLE);
        mealNextButton.setVisibility(View.INVISIBLE);

        mealsPerDayLayout.setVisibility(View.VISIBLE);
        updateUniqueMealsLabel();
    }

    /**
     * Ends a walk-through: once the help-icon tip has been seen, the overlay just fades out;
     * otherwise the help icon is cut out in a circle and a tip card with an OK button is placed
     * below and right of it.
     */
    public final void showHelpOverlay() {
        String seenKey = getString(R.string.keyHelpIconInfoSeen);
        if (prefs.getBoolean(seenKey, false)) {
            dismissHelpOverlay();
            return;
        }

        helpIconLayout.setVisibility(View.VISIBLE);

        View iconPanel = helpIconLayout;
        int[] location = new int[2];
        iconPanel.getLocationOnScreen(location);
        int originX = location[0];
        int originY = location[1];

        CutoutOverlayView overlayView = new CutoutOverlayView(this);
        overlayView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // Centre and radius both come from half the icon's width, so the circle fits a square
        // icon; for a 48 px wide icon at (1000, 60) the centre is (1024, 84) with radius 24.
        int halfWidth = iconPanel.getWidth() / 2;
        overlayView.setCircleCenterX(originX + halfWidth);
        overlayView.setCircleCenterY(originY + halfWidth);
        overlayView.setCircleRadius(halfWidth);
        walkthroughLayout.addView(overlayView);

        View anchorView = helpIconLayout;
        walkthroughOverlay = new ConstraintLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        walkthroughOverlay.setLayoutParams(containerParams);
        walkthroughLayout.addView(walkthroughOverlay);

        ConstraintLayout textPanel = new ConstraintLayout(this);
        textPanel.setId(ViewCompat.generateViewId());
        walkthroughOverlay.addView(textPanel);

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        int anchorY = anchorLocation[1];

        Guideline topGuideline = createGuideline(this, 0);
        walkthroughOverlay.addView(topGuideline);

        Guideline rightGuideline = createGuideline(this, 1);
        walkthroughOverlay.addView(rightGuideline);

        // The horizontal guideline sits at the icon's bottom edge in screen pixels and the
        // vertical one 10 dp past its right edge; the tip card is placed against both.
        topGuideline.setGuidelineBegin(anchorView.getHeight() + anchorY);
        int rightMargin = anchorView.getWidth() + anchorX;
        rightGuideline.setGuidelineBegin(dpToPx(10.0F) + rightMargin);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(walkthroughOverlay);
        constraintSet.constrainHeight(textPanel.getId(), -2);
        constraintSet.constrainWidth(textPanel.getId(), 0);
        // ConstraintSet side codes: 1 left, 2 right, 3 top, 4 bottom, 6 start, 7 end, with 0 as
        // the parent id; the card is 80% of the overlay's width, sits below the top guideline and
        // ends at the vertical one.
        constraintSet.connect(textPanel.getId(), 1, 0, 1, 0);
        constraintSet.connect(textPanel.getId(), 2, 0, 2, 0);
        constraintSet.constrainPercentWidth(textPanel.getId(), 0.8F);
        constraintSet.connect(textPanel.getId(), 3, topGuideline.getId(), 4);
        constraintSet.connect(textPanel.getId(), 7, rightGuideline.getId(), 6);
        constraintSet.applyTo(walkthroughOverlay);

        // Uses placement code 3, the same code showHelpCard uses for a card below its target and
        // ending to the right of it.
        View shapeView = new ToggleShapeView(this, 3);
        shapeView.setId(ViewCompat.generateViewId());
        textPanel.addView(shapeView);

        TextView titleText = new TextView(this);
        titleText.setTextSize(16.0F);
        titleText.setTextColor(Color.BLACK);
        SpannableString spannableTitle = new SpannableString("Walk-throughs");
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableTitle.length(), 0);
        titleText.setText(spannableTitle);
        titleText.setId(ViewCompat.generateViewId());
        textPanel.addView(titleText);

        TextView messageText = new TextView(this);
        messageText.setTextColor(Color.BLACK);
        messageText.setText("Look for this icon to start quick walkthrough on any screen.");
        messageText.setId(ViewCompat.generateViewId());
        textPanel.addView(messageText);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(ContextCompat.getColor(this, R.color.exerpriseOrange));
        buttonBackground.setCornerRadius(dpToPx(4.0F));

        Button okButton = new Button(this);
        okButton.setBackground(buttonBackground);
        okButton.setText("OK");
        okButton.setTextColor(Color.WHITE);
        // Click code 10 is the OK handler for this one-off tip, separate from code 11 used by the
        // step buttons in showHelpCard.
        okButton.setOnClickListener(new MainScreenClickListener(this, 10));
        okButton.setId(ViewCompat.generateViewId());
        textPanel.addView(okButton);

        new ConstraintSet().clone(textPanel);
        constraintSet.constrainHeight(messageText.getId(), -2);
        constraintSet.constrainWidth(messageText.getId(), 0);
        constraintSet.constrainHeight(titleText.getId(), -2);
        constraintSet.constrainWidth(titleText.getId(), 0);
        constraintSet.constrainHeight(okButton.getId(), -2);
        constraintSet.constrainWidth(okButton.getId(), -2);
        constraintSet.constrainHeight(shapeView.getId(), 0);
        constraintSet.constrainWidth(shapeView.getId(), 0);
        constraintSet.connect(titleText.getId(), 6, 0, 6, dpToPx(10.0F));
        constraintSet.connect(titleText.getId(), 7, 0, 7, dpToPx(10.0F));
        constraintSet.connect(titleText.getId(), 3, 0, 3, dpToPx(24.0F));
        constraintSet.connect(messageText.getId(), 6, 0, 6, dpToPx(10.0F));
        constraintSet.connect(messageText.getId(), 7, 0, 7, dpToPx(10.0F));
        constraintSet.connect(messageText.getId(), 3, titleText.getId(), 4, dpToPx(5.0F));
        constraintSet.connect(messageText.getId(), 4, okButton.getId(), 3, dpToPx(10.0F));
        constraintSet.connect(okButton.getId(), 7, 0, 7, dpToPx(10.0F));
        constraintSet.connect(okButton.getId(), 4, 0, 4, dpToPx(10.0F));
        constraintSet.connect(shapeView.getId(), 6, 0, 6, 0);
        constraintSet.connect(shapeView.getId(), 7, 0, 7, 0);
        constraintSet.connect(shapeView.getId(), 3, 0, 3, 0);
        constraintSet.connect(shapeView.getId(), 4, 0, 4, 0);
        constraintSet.applyTo(textPanel);

        textPanel.setConstraintSet(null);
    }

    /**
     * Opens sign-up from the sign-in popup; the old error and password are cleared first so
     * nothing from a previous attempt is shown.
     */
    public void createNewAccountAction(View view) {
        hideKeyboard();
        signUpErrorText.setText("");
        signUpPasswordEdit.setText("");

        hideSignInPanels();
        profilePopup.setVisibility(View.VISIBLE);
        signUpPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the five-step workout walk-through at the muscle card; helpItems must be filled
     * before showHelpCard runs, because the card reads its title and text from helpItems at
     * helpStep - 1.
     */
    public final void showWorkoutHelp(boolean firstTime) {
        walkthroughLayout.setVisibility(View.VISIBLE);
        helpStep = 1;
        helpStepCount = 5;
        helpMode = 0;

        helpItems = new ArrayList<>();
        helpItems.add(new StringPair("Muscle Groups", "Choose the muscle groups you want to work out."));
        helpItems.add(new StringPair("Equipments", "Select the equipment you have available to use."));
        helpItems.add(new StringPair("Workout Type", "Pick your workout preference of sets/reps or time intervals."));
        helpItems.add(new StringPair("Workout Length", "For interval based workouts, choose your workout length. For set/rep based workouts, we will calculate the workout length for you."));
        helpItems.add(new StringPair("Hit Generate My Workout", "Generate a random workout based off your customized settings. You can preview and make changes to your workout in Workout Summary."));

        addHighlightOverlay(muscleCard);
        showHelpCard(muscleCard, 0);
        addCloseIconToOverlay();

        // A slower one-second fade is used for the automatic first-run tour and a 200 ms fade when
        // the user taps the help icon.
        long fadeDuration = firstTime ? 1000L : 200L;

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(fadeDuration);
        walkthroughLayout.startAnimation(fadeIn);

        String workoutHelpKey = getString(R.string.keyHelpWorkoutGenerator);
        // Storing the flag here keeps showWorkoutHelpIfNeeded from starting the tour again.
        prefs.edit().putBoolean(workoutHelpKey, true).apply();
    }

    /**
     * Combines the two pickers into minutes: 1 hour and 15 minutes gives 75, shown as "1 HOUR 15
     * MINUTES"; 60 and 61 get their own singular wording, and 120 or more is shown as "2 HOURS".
     * workoutLengthMinutes keeps the full sum.
     */
    public final void updateWorkoutLengthLabel() {
        int hours = hourPicker.getValue();
        int totalMinutes = minutePicker.getValue() + (hours * 60);
        String summary;

        if (totalMinutes < 60) {
            summary = totalMinutes + " MINUTES";
        } else if (totalMinutes == 60) {
            summary = "1 HOUR";
        } else if (totalMinutes == 61) {
            summary = "1 HOUR 1 MINUTE";
        } else if (totalMinutes < 120) {
            summary = "1 HOUR " + (totalMinutes - 60) + " MINUTES";
        } else {
            summary = "2 HOURS";
        }

        AppCompatTextView label = (AppCompatTextView) findViewById(R.id.tvTotalWorkoutLength);
        label.setText(summary);
        workoutLengthMinutes = totalMinutes;
    }

    /**
     * Middle wizard step, so both arrows are shown; nextTapped and prevTapped move between steps
     * by checking which panel is visible.
     */
    public void equipmentAvailabilityTapped(View view) {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        darkBackgroundLayout.setVisibility(View.VISIBLE);
        equipmentAvailabilityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Kept in libraryFragment, which makes onBackPressed ignore back presses until
     * onLibraryBackClicked removes it.
     */
    public void exerciseLibraryAction(View view) {
        closeAllPanels();

        LibraryFragment2 exerciseLibraryFragment = new LibraryFragment2();
        libraryFragment = exerciseLibraryFragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, exerciseLibraryFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Archive files are named with epoch seconds plus ".jpg"; the number becomes a date whose year
     * and month form the storage path users/<uid>/SSArchive/<yyyy>/<MM>/<name>.jpg, with a
     * thumbnail slot under Thumb. A non-numeric name throws, and scanSelfieArchive's catch clears
     * archiveScanning.
     */
    public final void uploadSelfieArchive(File archivedFile) {
        selfieUploadLayout.setVisibility(View.VISIBLE);

        String modifiedName = archivedFile.getName().replace(".jpg", "");

        com.google.firebase.storage.StorageReference userRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child("users/" + firebaseAuth.getCurrentUser().getUid() + "/SSArchive");

        Date uploadDate = new Date(Long.parseLong(modifiedName) * 1000L);

        // Year and month are formatted in the device's default time zone, so one file can land in
        // a different month folder on a device set to another zone.
        DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        DateFormat monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        com.google.firebase.storage.StorageReference datedRef =
                userRef.child(yearFormat.format(uploadDate) + "/" + monthFormat.format(uploadDate));

        com.google.firebase.storage.StorageReference archiveRef = datedRef.child("Thumb");
        com.google.firebase.storage.StorageReference fullRef = datedRef.child(modifiedName + ".jpg");
        com.google.firebase.storage.StorageReference thumbRef = archiveRef.child(modifiedName + ".jpg");

        // The full image is decoded and re-encoded at JPEG quality 100 into memory and uploaded as
        // bytes; the decoded bitmap and the file go to the success handler.
        Bitmap originalBitmap = BitmapFactory.decodeFile(archivedFile.getAbsolutePath());

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOut);

        com.google.firebase.storage.UploadTask uploadTask = fullRef.putBytes(byteOut.toByteArray());

        DocumentFailureLogListener failureListener = new DocumentFailureLogListener(this, 1);
        Preconditions.checkNotNull(failureListener);
        uploadTask.addOnFailureListener(failureListener);
        StorageSuccessHandler successListener = new StorageSuccessHandler(this, originalBitmap,
                thumbRef, archivedFile, 0);
        Preconditions.checkNotNull(successListener);
        uploadTask.addOnSuccessListener(successListener);
    }

    public void foodLibraryAction(View view) {
        closeAllPanels();

        LibraryFragment foodLibraryFragment = new LibraryFragment();
        libraryFragment = foodLibraryFragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, foodLibraryFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The dialog's text field is handed to the OK listener, which reads the typed address when the
     * button is pressed; Cancel uses code 7 of the shared dialog listener.
     */
    public void forgotPasswordAction(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Forgot Password?");
        builder.setMessage("Enter your email id:");
        builder.setCancelable(true);

        EditText emailInput = new EditText(this);
        emailInput.setHint("Enter email here");
        builder.setView(emailInput);

        builder.setPositiveButton("OK", new TextInputClickListener(this, emailInput, 1));
        builder.setNegativeButton("Cancel", new DialogClickListener2(this, 7));
        builder.create().show();
    }

    /**
     * Adds a full-screen dark layer with a cut-out over the view's screen rectangle, using the
     * card's corner radius when it is a CardView; it must run before showHelpCard so the text card
     * is drawn above it.
     */
    public final void addHighlightOverlay(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int originX = location[0];
        int originY = location[1];

        CutoutOverlayView highlightView = new CutoutOverlayView(this);
        highlightView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        highlightView.setRectLeft(originX);
        highlightView.setRectTop(originY);
        highlightView.setRectRight(view.getWidth() + originX);
        highlightView.setRectBottom(view.getHeight() + originY);

        if (view instanceof CardView) {
            highlightView.setCornerRadius(((CardView) view).getRadius());
        }

        walkthroughLayout.addView(highlightView);
    }

    /**
     * Checks run in a fixed order (goal calories, then macros, then meal count) and only the first
     * failure is shown; subscribers go on to MealSummary, others get the premium popup with a
     * half-second fade.
     */
    public void generateMealsTapped(View view) {
        if (goalCalories < 1) {
            AppUtils.showAlert(this, "Oops!", "Please fill in the Goal Calories data first.", Boolean.TRUE);
            return;
        }
        // All three gram values stay 0 until updateMacros has run with a non-zero goalCalories,
        // which marks the macro step as not done.
        if (carbGrams == 0.0 && proteinGrams == 0.0 && fatGrams == 0.0) {
            AppUtils.showAlert(this, "Oops!", "Please key in Macro Nutrients data before proceeding.",
                    Boolean.TRUE);
            return;
        }
        if (uniqueMealsCount < 1) {
            AppUtils.showAlert(this, "Oops!", "Meals Per Day data is needed to proceed.",
                    Boolean.TRUE);
            return;
        }
        if (AppUtils.isSubscribed(this)) {
            incrementMealCount();
            // Grams are recomputed right before the intent is built so they match the current
            // pickers and goal.
            updateMacros();

            Intent intent = new Intent(this, MealSummary.class);
            intent.putExtra("fromSavedMeal", false);
            intent.putExtra("goalCaloriesForNow", (double) goalCalories);
            intent.putExtra("carbGrams", carbGrams);
            intent.putExtra("proteinGrams", proteinGrams);
            intent.putExtra("fatGrams", fatGrams);
            intent.putExtra("numberOfUniqueMealsForNow", uniqueMealsPicker.getValue());
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            premiumPopupLayout.setVisibility(View.VISIBLE);
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500L);
            premiumPopupLayout.startAnimation(fadeIn);
        }
    }

    public void generateWorkoutTapped(View view) {
        ArrayList muscleSelection = selectedMuscleGroupStrings;
        ArrayList equipmentSelection = selectedEquipmentStrings;
        if (!muscleSelection.isEmpty() && !equipmentSelection.isEmpty()
                && timeIntervalsChosen && workoutLengthChosen) {
            generateWorkout();
        } else {
            String missing;
            if (muscleSelection.isEmpty()) {
                // Missing items are appended in wizard order, each on its own "- " line, e.g. "-
                // Equipments\n- Workout Length\n".
                missing = "- Muscle Groups\n";
            } else {
                missing = "";
            }
            if (equipmentSelection.isEmpty()) {
                missing = missing.concat("- Equipments\n");
            }
            if (!timeIntervalsChosen) {
                missing = missing + "- Time Intervals\n";
            }
            if (!workoutLengthChosen) {
                missing = missing + "- Workout Length\n";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Wait! Do you want to customize your workout?");
            builder.setMessage("You can choose your:\n\n" + missing
                    + "\nSelect continue for us to generate a random workout for you instead!");
            builder.setCancelable(true);
            builder.setPositiveButton("Continue", new DialogClickListener2(this, 3));
            builder.setNegativeButton("I'll Customize", new DialogClickListener2(this, 4));
            builder.create().show();
        }
    }

    /**
     * Builds one walk-through text card in a fresh overlay, positioned by placement relative to
     * the card's screen position: 0 above and starting 10 dp in from the card's left, 1 above and
     * ending 10 dp in from its right, 2 above and centred, 3 below and ending 10 dp past its right
     * edge.
     */
    public final void showHelpCard(CardView targetCard, int placement) {
        // walkthroughOverlay is replaced on every call, so addCloseIconToOverlay adds its icon to
        // this newest layer.
        walkthroughOverlay = new ConstraintLayout(this);
        LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(-1, -1);
        walkthroughOverlay.setLayoutParams(overlayParams);
        walkthroughLayout.addView(walkthroughOverlay);

        ConstraintLayout contentLayout = new ConstraintLayout(this);
        contentLayout.setId(ViewCompat.generateViewId());
        walkthroughOverlay.addView(contentLayout);

        int[] cardLocation = new int[2];
        targetCard.getLocationOnScreen(cardLocation);
        int cardX = cardLocation[0];
        int cardY = cardLocation[1];

        Guideline topGuideline = createGuideline(this, 0);
        walkthroughOverlay.addView(topGuideline);

        Guideline sideGuideline = createGuideline(this, 1);
        walkthroughOverlay.addView(sideGuideline);

        // Placement 2 never sets the vertical guideline because that card is only tied to the top
        // guideline and centred by the left and right parent links.
        if (placement == 1) {
            topGuideline.setGuidelineBegin(cardY);
            sideGuideline.setGuidelineBegin(targetCard.getWidth() + cardX - dpToPx(10.0f));
        } else if (placement == 2) {
            topGuideline.setGuidelineBegin(cardY);
        } else if (placement == 3) {
            topGuideline.setGuidelineBegin(targetCard.getHeight() + cardY);
            int cardRight = targetCard.getWidth() + cardX;
            sideGuideline.setGuidelineBegin(dpToPx(10.0f) + cardRight);
        } else {
            topGuideline.setGuidelineBegin(cardY);
            sideGuideline.setGuidelineBegin(dpToPx(10.0f) + cardX);
        }

        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(walkthroughOverlay);
        constraints.constrainHeight(contentLayout.getId(), -2);
        constraints.constrainWidth(contentLayout.getId(), 0);
        constraints.connect(contentLayout.getId(), 1, 0, 1, 0);
        constraints.connect(contentLayout.getId(), 2, 0, 2, 0);
        constraints.constrainPercentWidth(contentLayout.getId(), 0.8f);

        // Cards above the target tie their bottom (4) to the guideline's top side (3); the below
        // placement ties its top (3) to the guideline's bottom side (4).
        switch (placement) {
            case 1:
                constraints.connect(contentLayout.getId(), 4, topGuideline.getId(), 3);
                constraints.connect(contentLayout.getId(), 7, sideGuideline.getId(), 6);
                break;
            case 2:
                constraints.connect(contentLayout.getId(), 4, topGuideline.getId(), 3);
                break;
            case 3:
                constraints.connect(contentLayout.getId(), 3, topGuideline.getId(), 4);
                constraints.connect(contentLayout.getId(), 7, sideGuideline.getId(), 6);
                break;
            default:
                constraints.connect(contentLayout.getId(), 4, topGuideline.getId(), 3);
                constraints.connect(contentLayout.getId(), 6, sideGuideline.getId(), 6);
                break;
        }

        constraints.applyTo(walkthroughOverlay);

        View toggleShapeView = new ToggleShapeView(this, placement);
        toggleShapeView.setId(ViewCompat.generateViewId());
        contentLayout.addView(toggleShapeView);

        // helpItems must hold at least helpStep entries; both tours add five items to match
        // helpStepCount.
        StringPair stepItem = (StringPair) helpItems.get(helpStep - 1);

        TextView titleText = new TextView(this);
        titleText.setTextSize(16.0f);
        titleText.setTextColor(Color.BLACK);
        SpannableString spannableTitle = new SpannableString(stepItem.first);
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableTitle.length(), 0);
        titleText.setText(spannableTitle);
        titleText.setId(ViewCompat.generateViewId());
        contentLayout.addView(titleText);

        TextView descriptionText = new TextView(this);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setText(stepItem.second);
        descriptionText.setId(ViewCompat.generateViewId());
        contentLayout.addView(descriptionText);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(ContextCompat.getColor(this, R.color.exerpriseOrange));
        buttonBackground.setCornerRadius(dpToPx(4.0f));

        Button stepButton = new Button(this);
        stepButton.setBackground(buttonBackground);
        // The last step's button says OK and earlier steps say Next; click code 11 handles both.
        if (helpStep == helpStepCount) {
            stepButton.setText("OK");
        } else {
            stepButton.setText("Next");
        }
        stepButton.setTextColor(Color.WHITE);
        stepButton.setOnClickListener(new MainScreenClickListener(this, 11));
        stepButton.setId(ViewCompat.generateViewId());
        contentLayout.addView(stepButton);

        new ConstraintSet().clone(contentLayout);
        constraints.constrainHeight(descriptionText.getId(), -2);
        constraints.constrainWidth(descriptionText.getId(), 0);
        constraints.constrainHeight(titleText.getId(), -2);
        constraints.constrainWidth(titleText.getId(), 0);
        constraints.constrainHeight(stepButton.getId(), -2);
        constraints.constrainWidth(stepButton.getId(), -2);
        constraints.constrainHeight(toggleShapeView.getId(), 0);
        constraints.constrainWidth(toggleShapeView.getId(), 0);
        constraints.connect(titleText.getId(), 6, 0, 6, dpToPx(10.0f));
        constraints.connect(titleText.getId(), 7, 0, 7, dpToPx(10.0f));
        constraints.connect(titleText.getId(), 3, 0, 3, dpToPx(10.0f));
        constraints.connect(descriptionText.getId(), 6, 0, 6, dpToPx(10.0f));
        constraints.connect(descriptionText.getId(), 7, 0, 7, dpToPx(10.0f));
        constraints.connect(descriptionText.getId(), 3, titleText.getId(), 4, dpToPx(5.0f));
        constraints.connect(descriptionText.getId(), 4, stepButton.getId(), 3, dpToPx(10.0f));
        constraints.connect(stepButton.getId(), 7, 0, 7, dpToPx(10.0f));
        constraints.connect(stepButton.getId(), 4, 0, 4, dpToPx(24.0f));
        constraints.connect(toggleShapeView.getId(), 6, 0, 6, 0);
        constraints.connect(toggleShapeView.getId(), 7, 0, 7, 0);
        constraints.connect(toggleShapeView.getId(), 3, 0, 3, 0);
        constraints.connect(toggleShapeView.getId(), 4, 0, 4, 0);

        // Row of step indicator dots
        LinearLayout dotRow = new LinearLayout(this);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        dotRow.setId(ViewCompat.generateViewId());
        contentLayout.addView(dotRow);
        constraints.constrainHeight(dotRow.getId(), -2);
        constraints.constrainWidth(dotRow.getId(), -2);

        // One dot per step, each 9 dp wide with a 2 dp right margin; the dot at helpStep - 1 is
        // fully opaque and the rest are at half alpha, so step 3 of 5 lights the third dot.
        for (int index = 0; index < helpStepCount; index++) {
            View dotView = new CircleView(this);
            ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(dpToPx(9.0f), dpToPx(9.0f));
            dotParams.setMargins(0, 0, dpToPx(2.0f), 0);
            dotView.setLayoutParams(dotParams);
            dotView.setAlpha(0.5f);

            if (index == helpStep - 1) {
                dotView.setAlpha(1.0f);
            }

            dotRow.addView(dotView);
        }

        constraints.connect(dotRow.getId(), 6, 0, 6, dpToPx(10.0f));
        // The dot row's bottom is aligned with the step button's bottom and its start with the
        // card's start, so the dots sit on the button's line at the left.
        constraints.connect(dotRow.getId(), 4, stepButton.getId(), 4, 0);

        constraints.applyTo(contentLayout);
        contentLayout.setConstraintSet(null);

        ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
        // The listener gets the card's top y and the top guideline so that it can act on the
        // card's measured size once layout has run.
        viewTreeObserver.addOnGlobalLayoutListener(
                new GuidelineLayoutListener(this, contentLayout, cardY, topGuideline, 0));
    }

    /**
     * Adds a white 28 dp close icon, 10 dp from the right and 35 dp from the top of the current
     * walkthroughOverlay; callers run it after showHelpCard so it sits on that step's layer.
     */
    public final void addCloseIconToOverlay() {
        ImageView closeIcon = new ImageView(this);
        closeIcon.setImageResource(R.drawable.ic_iconmonstr_x_mark_4);
        androidx.core.widget.ImageViewCompat.setImageTintList(closeIcon, ColorStateList.valueOf(Color.WHITE));
        closeIcon.setOnClickListener(new MainScreenClickListener(this, 9));
        closeIcon.setId(ViewCompat.generateViewId());
        walkthroughOverlay.addView(closeIcon);

        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(walkthroughOverlay);
        constraints.constrainHeight(closeIcon.getId(), dpToPx(28.0f));
        constraints.constrainWidth(closeIcon.getId(), dpToPx(28.0f));
        constraints.connect(closeIcon.getId(), 7, 0, 7, dpToPx(10.0f));
        constraints.connect(closeIcon.getId(), 3, 0, 3, dpToPx(35.0f));
        constraints.applyTo(walkthroughOverlay);
    }

    /**
     * Computes daily maintenance calories from age, height, weight, gender and activity level, and
     * shows them; any missing or unparsable input leaves calorieMaintenance at 0 with the result
     * text hidden.
     */
    public final void recalculateCalories() {
        caloriesNeededText.setVisibility(View.INVISIBLE);
        calorieMaintenance = 0;

        double currentAge;
        try {
            currentAge = Double.parseDouble(ageEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            currentAge = 0.0;
        }

        double heightCm;
        if (!isMetricUnits()) {
            double heightFt;
            try {
                heightFt = Double.parseDouble(heightFtEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightFt = 0.0;
            }
            // US height needs feet; inches alone give 0 cm. 5 ft 11 in gives 5 × 30.48 + 11 × 2.54
            // = 180.34 cm.
            if (heightFt > 0.0) {
                double feetCm = heightFt * 30.48;
                double inches;
                try {
                    inches = Double.parseDouble(heightInEdit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    inches = 0.0;
                }
                heightCm = inches * 2.54 + feetCm;
            } else {
                heightCm = 0.0;
            }
        } else {
            try {
                heightCm = Double.parseDouble(heightCmEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightCm = 0.0;
            }
        }

        double weightValue;
        try {
            weightValue = Double.parseDouble(weightEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            weightValue = 0.0;
        }

        // All three inputs are required; an early return here keeps calorieMaintenance at the 0
        // set above, which blocks the goal and macro steps.
        if (currentAge == 0.0 || heightCm == 0.0 || weightValue == 0.0) {
            return;
        }

        // US weights are converted to kilograms (176 lb / 2.205 ≈ 79.8 kg), and the slider end
        // labels switch between ±2 LBS and ±1 KG to match applyGoalText's range.
        if (!isMetricUnits()) {
            // Convert pounds to kilograms
            weightValue = weightValue / 2.205;
            goalLeftLimitText.setText("-2 LBS");
            goalRightLimitText.setText("+2 LBS");
        } else {
            goalLeftLimitText.setText("-1 KG");
            goalRightLimitText.setText("+1 KG");
        }

        int genderSelection = genderGroup.getCheckedRadioButtonId();
        // Resting rate = 6.25 × cm + 10 × kg − 5 × age, plus 5 for male or minus 161 for female; a
        // 30-year-old man of 180 cm and 80 kg gets 1125 + 800 − 150 + 5 = 1780.
        double bmr = heightCm * 6.25 + weightValue * 10.0 - currentAge * 5.0;
        if (genderSelection == R.id.btnFemale) {
            bmr -= 161.0;
        } else {
            bmr += 5.0;
        }

        double activityFactor;
        // Slider positions map to multipliers; position 2 has no case and falls to the default
        // 1.465, so the example above gives 1780 × 1.465 = 2607.7.
        switch (activitySeekBar.getProgress()) {
            case 0:
                activityFactor = 1.2;
                break;
            case 1:
                activityFactor = 1.375;
                break;
            case 3:
                activityFactor = 1.55;
                break;
            case 4:
                activityFactor = 1.725;
                break;
            case 5:
                activityFactor = 1.9;
                break;
            default:
                activityFactor = 1.465;
                break;
        }

        // The cast truncates, so 2607.7 becomes 2607.
        calorieMaintenance = (int) (bmr * activityFactor);

        caloriesNeededText.setText("CALORIES NEEDED: " + calorieMaintenance);
        caloriesNeededText.setVisibility(View.VISIBLE);
    }

    /**
     * A checked custom box uses the typed value, with empty or non-numeric text giving 0;
     * otherwise the weekly goal is turned into 500 kcal per pound each day: -0.5 kg × 2.205 =
     * -1.1025 lb gives -551, so a maintenance of 2607 becomes 2056.
     */
    public final void updateGoalCalories() {
        if (customGoalCheckBox.isChecked()) {
            double customGoal;
            try {
                customGoal = Double.parseDouble(customGoalEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                customGoal = 0.0;
            }
            goalCalories = (int) customGoal;
        } else if (isMetricUnits()) {
            double adjustmentLbs = goalAdjustment * 2.205;
            goalCalories = calorieMaintenance + (int) (adjustmentLbs * 500.0);
        } else {
            goalCalories = calorieMaintenance + (int) (goalAdjustment * 500.0);
        }

        goalCaloriesBottomText.setText("GOAL CALORIES: " + goalCalories);
    }

    public final void updateMacros() {
        carbPicker.getValue();
        String.valueOf(goalCalories);
        String.valueOf(carbPicker.getValue() / 100.0);
        String.valueOf(carbPicker.getValue() / 100.0 * goalCalories);

        // Carbs and protein use 4 kcal per gram and fat 9: with 2000 goal calories at 40/30/30,
        // carbs are 800 / 4 = 200 g, protein 150 g, and fat 600 / 9 ≈ 66.7 g, shown as "66g".
        carbGrams = carbPicker.getValue() / 100.0 * goalCalories / 4.0;
        carbGramsText.setText((int) carbGrams + "g");

        proteinGrams = proteinPicker.getValue() / 100.0 * goalCalories / 4.0;
        proteinGramsText.setText((int) proteinGrams + "g");

        fatGrams = fatPicker.getValue() / 100.0 * goalCalories / 9.0;
        fatGramsText.setText((int) fatGrams + "g");

        int totalPercent = carbPicker.getValue()
                + proteinPicker.getValue()
                + fatPicker.getValue();
        macroPercentText.setText(totalPercent + "%");

        // The total is shown green only at exactly 100%, matching macrosInvalid, which blocks
        // leaving the macro step otherwise.
        if (totalPercent == 100) {
            macroPercentText.setTextColor(Color.GREEN);
        } else {
            macroPercentText.setTextColor(Color.RED);
        }
    }

    /**
     * Removes the fixed-path profile photo written by saveProfileBitmap, so the next launch finds
     * no bitmap and keeps the button's default text.
     */
    public final void deleteProfilePhoto() {
        String filePath = (new StringBuilder(getExternalFilesDir(AppConstants.PROFILE_PIC_DIR)
                .getAbsolutePath()).append("/")).append(AppConstants.PROFILE_PIC_NAME).append(".jpg").toString();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Forward navigation in the meal wizard is chosen by whichever panel is visible; leaving the
     * macro panel is refused while the percentages do not add up to 100.
     */
    public void mealNextTapped(View view) {
        if (caloricMaintenanceLayout.getVisibility() == View.VISIBLE) {
            btnGoalCalories(view);
        } else if (goalCaloriesLayout.getVisibility() == View.VISIBLE) {
            btnMacroNutrients(view);
        } else if (macrosLayout.getVisibility() == View.VISIBLE) {
            if (macrosInvalid()) {
                AppUtils.showAlert(this, "Oops!", "Macronutrients must add up to 100%", Boolean.TRUE);
                return;
            }
            btnMealsPerDay(view);
        }

        hideKeyboard();
    }

    /**
     * Backward navigation in the meal wizard mirrors mealNextTapped, with the same 100% check when
     * leaving the macro panel.
     */
    public void mealPrevTapped(View view) {
        if (goalCaloriesLayout.getVisibility() == View.VISIBLE) {
            btnCaloricMaintenance(view);
        } else if (macrosLayout.getVisibility() == View.VISIBLE) {
            if (macrosInvalid()) {
                AppUtils.showAlert(this, "Oops!", "Macronutrients must add up to 100%", Boolean.TRUE);
                return;
            }
            btnGoalCalories(view);
        } else if (mealsPerDayLayout.getVisibility() == View.VISIBLE) {
            btnMacroNutrients(view);
        }

        hideKeyboard();
    }

    /**
     * First workout wizard step, so Prev is hidden; the list scrolls back to its first item each
     * time the panel opens.
     */
    public void muscleGroupsTapped(View view) {
        prevButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        darkBackgroundLayout.setVisibility(View.VISIBLE);

        muscleListView.setSelectionAfterHeaderView();
        muscleGroupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a temp file in the profile picture folder and asks the camera app to write into it
     * through a FileProvider Uri; the provider authority must be the package name plus
     * ".fileprovider". If the file cannot be created, no camera is launched.
     */
    public final void launchCameraCapture() {
        takingSelfie = true;

        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        File photoFile;
        try {
            photoFileName = AppConstants.PROFILE_PIC_NAME;
            File storageDir = getExternalFilesDir(AppConstants.PROFILE_PIC_DIR);
            // createTempFile appends a random part to the name, so photoPath is distinct from the
            // fixed profile photo path; saveProfileBitmap later copies the cropped result there.
            photoFile = File.createTempFile(photoFileName, ".jpg", storageDir);
            photoPath = photoFile.getAbsolutePath();
        } catch (IOException ioException) {
            photoFile = null;
        }

        if (photoFile != null) {
            // "output" is the capture intent's output extra, so the camera saves the full-size
            // photo to the file instead of returning a thumbnail; request code 1177 is matched in
            // onActivityResult.
            cameraIntent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
            startActivityForResult(cameraIntent, 1177);

            String eventId = getString(R.string.takeProfilePic);
            Bundle eventBundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent(eventId, eventBundle);
        }
    }

    public void nextTapped(View view) {
        if (muscleGroupLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            equipmentAvailabilityTapped(view);
        } else if (equipmentAvailabilityLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            timeIntervalsTapped(view);
        } else if (timeIntervalsLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            workoutLengthTapped(view);
        }
    }

    public final void closeBottomMenu() {
        if (menuOpen && !menuAnimating) {
            menuAnimating = true;
            menuLayout.animate().alpha(0.0F).setDuration(500L)
                    .setListener(new AnimationEndListener(this, 1));

            menuUpArrow.animate().alpha(1.0f).setDuration(500L);
            menuDownArrow.animate().alpha(0.0f).setDuration(500L);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result recognised by the barcode library is consumed here and nothing else runs
        // for it.
        if (com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data) != null) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // 1237 is the Google sign-in result; its ID token becomes a Firebase credential, and a
        // failure shows a connection error, clears isSigningIn and closes the auth panels.
        if (requestCode == 1237) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                account.getId();

                String idToken = account.getIdToken();
                com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken, null);
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new CallbackListener(0, this, account));
            } catch (ApiException apiException) {
                apiException.getStatusCode();

                AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(this);
                errorDialogBuilder.setTitle("Error!");
                errorDialogBuilder.setMessage("Please check your connection and try again later.");
                errorDialogBuilder.setPositiveButton("OK", new DialogClickListener2(this, 2));
                errorDialogBuilder.setCancelable(true);
                errorDialogBuilder.create().show();

                isSigningIn = false;
                hideSignInPanels();
            }
        } else if (requestCode == 1177 && resultCode == -1) {
            Bitmap photoBitmap = BitmapFactory.decodeFile(photoPath);

            try {
                int orientation = new ExifInterface(photoPath).getAttributeInt("Orientation", 0);
                switch (orientation) {
                    case 3:
                        saveRotatedPhoto(photoBitmap, 180.0f, photoPath);
                        break;
                    case 6:
                        saveRotatedPhoto(photoBitmap, 90.0f, photoPath);
                        break;
                    case 8:
                        saveRotatedPhoto(photoBitmap, 270.0f, photoPath);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri fileUri = Uri.fromFile(new File(photoPath));
            // Source and destination are the same Uri, so the square crop, at most 200 × 200,
            // replaces the photo in place; request code 69 brings the result back here.
            UCrop.of(fileUri, fileUri).withAspectRatio(1.0f, 1.0f).withMaxResultSize(200, 200).start(this, 69);
        } else if (requestCode == 1178 && resultCode == -1) {
            Uri selectedImageUri = data.getData();

            String outputPath = (new StringBuilder(getExternalFilesDir(AppConstants.PROFILE_PIC_DIR)
                    .getAbsolutePath()).append("/")).append(AppConstants.PROFILE_PIC_NAME).append(".jpg").toString();

            // Gallery result (1178): the picked image is cropped straight into the fixed profile
            // photo path.
            UCrop.of(selectedImageUri, Uri.fromFile(new File(outputPath))).withAspectRatio(1.0f, 1.0f)
                    .withMaxResultSize(200, 200).start(this, 69);
        } else if (resultCode == -1 && requestCode == 69) {
            Uri resultUri = UCrop.getOutput(data);
            // After a camera crop the image is read back from photoPath, where the crop wrote it,
            // then saved to the fixed profile path; gallery crops are read from the crop output
            // Uri.
            if (takingSelfie) {
                Bitmap resultBitmap = BitmapFactory.decodeFile(photoPath);
                profileImage.setImageBitmap(resultBitmap);
                takePicButton.setText("");

                try {
                    saveProfileBitmap(resultBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Bitmap galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            resultUri);
                    profileImage.setImageBitmap(galleryBitmap);
                    takePicButton.setText("");
                    saveProfileBitmap(galleryBitmap);
                } catch (IOException e) {
                    Log.i("TAG", "Some exception " + e);
                }
            }
        } else if (resultCode == 96) {
            UCrop.getError(data);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press first and nothing else happens.
        boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (drawerOpen) {
            drawerLayout.closeDrawers();
            return;
        }

        // While the library screen is shown, back presses are ignored; onLibraryBackClicked is the
        // way to leave it.
        if (libraryFragment instanceof LibraryFragment) {
            return;
        }

        int currentNavId = selectedNavItemId;
        // From home, the back stack is popped and the default back handling runs; from premium, a
        // subscription bought there switches the drawer to the premium menu and premiumCached is
        // updated so onResume does not rebuild it again.
        if (currentNavId == R.id.nav_home) {
            getSupportFragmentManager().popBackStack();
            selectedNavItemId = R.id.nav_home;
            navigationView.getMenu().getItem(0).setChecked(true);
            super.onBackPressed();
        } else if (currentNavId == R.id.nav_premium) {
            getSupportFragmentManager().popBackStack();
            selectedNavItemId = R.id.nav_home;

            if (AppUtils.isSubscribed(this)) {
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.premium_drawer_view);
                premiumCached = Boolean.TRUE;
            }

            navigationView.getMenu().getItem(0).setChecked(true);
        } else {
            getSupportFragmentManager().popBackStack();
            selectedNavItemId = R.id.nav_home;
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppUtils.logScreen(this, logTag);

        // Must be set before initViews, which reads it to choose the drawer menu, and before
        // onResume compares it.
        premiumCached = AppUtils.isSubscribed(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MobileAds.initialize(this, new AdsInitListener(this));

        MaiDataListener listener = billingListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        g2.e_2 client;
        if (listener != null) {
            client = new g2.e_2(this, listener);
        } else {
            client = new g2.e_2(this);
        }
        billingClient = client;
        client.e(new MaiDataListener(this));

        firebaseAuth = FirebaseAuth.getInstance();

        String firstStartKey = getString(R.string.firstStart);
        // A missing key counts as the first start; that path stores a start stamp and marks the
        // update notice as seen, so the notice appears only on later launches until
        // btnDontShowAgainAction stores the flag.
        boolean firstStart = prefs.getBoolean(firstStartKey, true);

        updateNotificationLayout = (ConstraintLayout) findViewById(R.id.updateNotificationLayout);
        if (firstStart) {
            Calendar calendar = Calendar.getInstance();
            Format timeFormat = new SimpleDateFormat("EEEHHmm");
            SimpleDateFormat stampFormat = new SimpleDateFormat("ddMMyyyyHH:mm");
            TimeZone istTimeZone = TimeZone.getTimeZone("Asia/Kolkata");
            stampFormat.setTimeZone(istTimeZone);

            // The stamp joins a weekday and time in the device zone with a day, month, year and
            // time formatted in a fixed zone and suffixed "IST".
            String startValue = timeFormat.format(calendar.getTime()) + "|"
                    + stampFormat.format((Object) calendar.getTime()) + "IST";

            prefs.edit().putString(getString(R.string.firstStartOn), startValue).apply();
            prefs.edit().putBoolean(firstStartKey, false).apply();
            prefs.edit().putBoolean(getString(R.string.prefUpdateNotiKey), true).apply();
        } else if (!prefs.getBoolean(getString(R.string.prefUpdateNotiKey), false)) {
            updateNotificationLayout.setVisibility(View.VISIBLE);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        View mainHeader = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams params = mainHeader.getLayoutParams();
        int baseHeight = mainHeader.getLayoutParams().height;
        // The header and the drawer header grow by the status bar height; the layout params are
        // changed in place before the first layout pass.
        params.height = AppUtils.getStatusBarHeight(this) + baseHeight;

        View drawerHeader = (CardView) navigationView.getHeaderView(0).findViewById(R.id.drawerHeader);
        ViewGroup.LayoutParams menuParams = drawerHeader.getLayoutParams();
        int currentHeight = drawerHeader.getLayoutParams().height;
        menuParams.height = AppUtils.getStatusBarHeight(this) + currentHeight;

        ((CardView) findViewById(R.id.generateCardView)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new layout.GlobalLayoutListener(this, 5));

        AppCompatTextView tvEquipment = findViewById(R.id.tvEquipment);
        AppCompatTextView tvMuscleGroups = findViewById(R.id.tvMuscleGroups);
        AppCompatTextView tvTimeIntervals = findViewById(R.id.tvTimeIntervals);
        AppCompatTextView tvWorkoutLength = findViewById(R.id.tvWorkoutLength);
        AppCompatTextView tvSelect1 = findViewById(R.id.tvSelect1);
        AppCompatTextView tvSelect2 = findViewById(R.id.tvSelect2);
        AppCompatTextView tvSelect3 = findViewById(R.id.tvSelect3);
        AppCompatTextView tvSelect4 = findViewById(R.id.tvSelect4);
        AppCompatTextView generateWorkout = findViewById(R.id.generateWorkout);
        AppCompatTextView tvCaloricMaintenance = findViewById(R.id.tvCaloricMaintenance);
        AppCompatTextView tvGoalCalories = findViewById(R.id.tvGoalCalories);
        AppCompatTextView tvMacroNutrients = findViewById(R.id.tvMacroNutrients);
        AppCompatTextView tvMealsPerDay = findViewById(R.id.tvMealsPerDay);
        AppCompatTextView tvSelect1M = findViewById(R.id.tvSelectM1);
        AppCompatTextView tvSelect2M = findViewById(R.id.tvSelect2M);
        AppCompatTextView tvSelect3M = findViewById(R.id.tvSelect3M);
        AppCompatTextView tvSelect4M = findViewById(R.id.tvSelect4M);
        AppCompatTextView generateMeal = findViewById(R.id.generateMeal);

        AssetManager assets = getAssets();
        Typeface esTypeface = Typeface.createFromAsset(assets, getString(R.string.esfont));

        tvEquipment.setTypeface(esTypeface);
        tvMuscleGroups.setTypeface(esTypeface);
        tvTimeIntervals.setTypeface(esTypeface);
        tvWorkoutLength.setTypeface(esTypeface);
        tvSelect1.setTypeface(esTypeface);
        tvSelect2.setTypeface(esTypeface);
        tvSelect3.setTypeface(esTypeface);
        tvSelect4.setTypeface(esTypeface);
        generateWorkout.setTypeface(esTypeface);
        tvCaloricMaintenance.setTypeface(esTypeface);
        tvGoalCalories.setTypeface(esTypeface);
        tvMacroNutrients.setTypeface(esTypeface);
        tvMealsPerDay.setTypeface(esTypeface);
        tvSelect1M.setTypeface(esTypeface);
        tvSelect2M.setTypeface(esTypeface);
        tvSelect3M.setTypeface(esTypeface);
        tvSelect4M.setTypeface(esTypeface);
        generateMeal.setTypeface(esTypeface);

        AppCompatTextView tvCaption = findViewById(R.id.tvCaption);
        AppCompatTextView tvMealCaption = findViewById(R.id.tvMealCaption);
        AssetManager cabinAssets = getAssets();
        Typeface cabinFontTypeface = Typeface.createFromAsset(cabinAssets, getString(R.string.cabinfont));

        tvCaption.setTypeface(cabinFontTypeface);
        tvMealCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvCaloricCaption = findViewById(R.id.tvCaloricMaintenanceCaption);
        tvCaloricCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvGoalCaption = findViewById(R.id.tvGoalCaloriesCaption);
        tvGoalCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvMacroCaption = findViewById(R.id.tvMacrosCaption);
        tvMacroCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvMealsPerCaption = findViewById(R.id.tvMealsPerDayCaption);
        tvMealsPerCaption.setTypeface(cabinFontTypeface);

        // One listener receives the workout and meal tile labels so it can adjust their text sizes
        // after layout; a second listener covers the four meal tile titles.
        tvEquipment.getViewTreeObserver().addOnGlobalLayoutListener(new TextSizeLayoutListener(tvEquipment,
                tvMuscleGroups, tvTimeIntervals,
                tvWorkoutLength, tvSelect1, tvSelect2,
                tvSelect3, tvSelect4, tvSelect1M,
                tvSelect2M, tvSelect3M, tvSelect4M));

        tvCaloricMaintenance.getViewTreeObserver().addOnGlobalLayoutListener(
                new TextSizeSyncListener(tvCaloricMaintenance, tvGoalCalories, tvMacroNutrients, tvMealsPerDay));

        AppCompatTextView tvMuscleTapHere = findViewById(R.id.tvMuscleTapHere);
        tvMuscleTapHere.setTypeface(esTypeface);

        AppCompatTextView tvMuscleCaption = findViewById(R.id.tvMuscleCaption);
        tvMuscleCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvEquipmentTapHere = findViewById(R.id.tvEquipmentTapHere);
        tvEquipmentTapHere.setTypeface(esTypeface);

        AppCompatTextView tvMuscleReorderCaption = findViewById(R.id.tvMuscleReorderCaption);
        tvMuscleReorderCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvTimeIntervalsTapHere = findViewById(R.id.tvTimeIntervalsTapHere);
        tvTimeIntervalsTapHere.setTypeface(esTypeface);

        AppCompatTextView tvTimeIntervalsCaption = findViewById(R.id.tvTimeIntervalsCaption);
        tvTimeIntervalsCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvActiveTime = findViewById(R.id.tvActiveTime);
        tvActiveTime.setTypeface(esTypeface);

        AppCompatTextView tvActiveTimeHeading = findViewById(R.id.tvActiveTimeHeading);
        tvActiveTimeHeading.setTypeface(esTypeface);

        AppCompatTextView tvTimeIntervalsLeftLimit = findViewById(R.id.tvTimeIntervalsLeftLimit);
        tvTimeIntervalsLeftLimit.setTypeface(esTypeface);

        AppCompatTextView tvTimeIntervalsRightLimit = findViewById(R.id.tvTimeIntervalsRightLimit);
        tvTimeIntervalsRightLimit.setTypeface(esTypeface);

        AppCompatTextView tvRestTime = findViewById(R.id.tvRestTime);
        tvRestTime.setTypeface(esTypeface);

        AppCompatTextView tvRestTimeHeading = findViewById(R.id.tvRestTimeHeading);
        tvRestTimeHeading.setTypeface(esTypeface);

        AppCompatTextView tvRestLeftLimit = findViewById(R.id.tvRestLeftLimit);
        tvRestLeftLimit.setTypeface(esTypeface);

        AppCompatTextView tvRestRightLimit = findViewById(R.id.tvRestRightLimit);
        tvRestRightLimit.setTypeface(esTypeface);

        AppCompatTextView tvTimeIntervalsRandom = findViewById(R.id.tvTimeIntervalsRandom);
        tvTimeIntervalsRandom.setTypeface(esTypeface);

        AppCompatTextView tvTotalTimeHeading = findViewById(R.id.tvTotalTimeHeading);
        tvTotalTimeHeading.setTypeface(esTypeface);

        AppCompatTextView tvWorkoutLengthCaption = findViewById(R.id.tvWorkoutLengthCaption);
        tvWorkoutLengthCaption.setTypeface(cabinFontTypeface);

        AppCompatTextView tvTotalWorkoutLength = findViewById(R.id.tvTotalWorkoutLength);
        tvTotalWorkoutLength.setTypeface(esTypeface);

        AppCompatTextView tvWorkoutLengthTapHere = findViewById(R.id.tvWorkoutLengthTapHere);
        tvWorkoutLengthTapHere.setTypeface(esTypeface);

        AppCompatTextView tvWorkoutTypeHeading = findViewById(R.id.tvWorkoutTypeHeading);
        tvWorkoutTypeHeading.setTypeface(esTypeface);

        AppCompatTextView tvStrength = findViewById(R.id.tvStrength);
        tvStrength.setTypeface(esTypeface);

        AppCompatTextView tvHypertrophy = findViewById(R.id.tvHypertrophy);
        tvHypertrophy.setTypeface(esTypeface);

        AppCompatTextView tvEndurance = findViewById(R.id.tvEndurance);
        tvEndurance.setTypeface(esTypeface);

        AppCompatTextView tvExercisePerMGHeading = findViewById(R.id.tvExercisePerMGHeading);
        tvExercisePerMGHeading.setTypeface(esTypeface);

        AppCompatTextView tvExercisePerMG = findViewById(R.id.tvExercisePerMG);
        tvExercisePerMG.setTypeface(esTypeface);

        AppCompatTextView tvExerciseLeftLimit = findViewById(R.id.tvExerciseLeftLimit);
        tvExerciseLeftLimit.setTypeface(esTypeface);

        AppCompatTextView tvExerciseRightLimit = findViewById(R.id.tvExerciseRightLimit);
        tvExerciseRightLimit.setTypeface(esTypeface);

        AppCompatTextView tvTotalWorkoutTimeHeading = findViewById(R.id.tvTotalWorkoutTimeHeading);
        tvTotalWorkoutTimeHeading.setTypeface(esTypeface);

        AppCompatTextView tvApproximateText = findViewById(R.id.tvApproximateText);
        tvApproximateText.setTypeface(esTypeface);

        AppCompatTextView tvExpectedTime = findViewById(R.id.tvExpectedTime);
        tvExpectedTime.setTypeface(esTypeface);

        AppCompatTextView tvApproximateBottomText = findViewById(R.id.tvApproximateBottomText);
        tvApproximateBottomText.setTypeface(esTypeface);

        AppCompatTextView tvCaloricTapHere = findViewById(R.id.tvCaloricTapHere);
        tvCaloricTapHere.setTypeface(esTypeface);

        AppCompatTextView tvUnits = findViewById(R.id.tvUnits);
        tvUnits.setTypeface(esTypeface);

        AppCompatTextView tvAge = findViewById(R.id.tvAge);
        tvAge.setTypeface(esTypeface);

        AppCompatTextView tvHeight = findViewById(R.id.tvHeight);
        tvHeight.setTypeface(esTypeface);

        AppCompatTextView tvWeight = findViewById(R.id.tvWeight);
        tvWeight.setTypeface(esTypeface);

        AppCompatTextView tvActivity = findViewById(R.id.tvActivity);
        tvActivity.setTypeface(esTypeface);

        AppCompatTextView tvActivityTitle = findViewById(R.id.tvActivityTitle);
        tvActivityTitle.setTypeface(esTypeface);

        AppCompatTextView tvActivityDescription = findViewById(R.id.tvActivityDescription);
        tvActivityDescription.setTypeface(esTypeface);

        AppCompatTextView tvGoalCaloriesTitle = findViewById(R.id.tvGoalCaloriesTitle);
        tvGoalCaloriesTitle.setTypeface(esTypeface);

        AppCompatTextView tvGoalSliderDescription = findViewById(R.id.tvGoalSliderDescription);
        tvGoalSliderDescription.setTypeface(esTypeface);

        AppCompatTextView tvGoalCaloriesLeftLimit = findViewById(R.id.tvGoalCaloriesLeftLimit);
        tvGoalCaloriesLeftLimit.setTypeface(esTypeface);

        AppCompatTextView tvGoalCaloriesRightLimit = findViewById(R.id.tvGoalCaloriesRightLimit);
        tvGoalCaloriesRightLimit.setTypeface(esTypeface);

        AppCompatTextView tvCustom = findViewById(R.id.tvCustom);
        tvCustom.setTypeface(esTypeface);

        AppCompatTextView tvGoalCaloriesBottom = findViewById(R.id.tvGoalCaloriesBottom);
        tvGoalCaloriesBottom.setTypeface(esTypeface);

        AppCompatTextView tvCaloriesNeeded = findViewById(R.id.tvCaloriesNeeded);
        tvCaloriesNeeded.setTypeface(esTypeface);

        AppCompatTextView tvGoalCaloricTapHere = findViewById(R.id.tvGoalCaloricTapHere);
        tvGoalCaloricTapHere.setTypeface(esTypeface);

        AppCompatTextView tvMacrosTitle = findViewById(R.id.tvMacrosTitle);
        tvMacrosTitle.setTypeface(esTypeface);

        AppCompatTextView tvProtein = findViewById(R.id.tvProtein);
        tvProtein.setTypeface(esTypeface);

        AppCompatTextView tvProteinGrams = findViewById(R.id.tvProteinGrams);
        tvProteinGrams.setTypeface(esTypeface);

        AppCompatTextView tvCarb = findViewById(R.id.tvCarb);
        tvCarb.setTypeface(esTypeface);

        AppCompatTextView tvCarbGrams = findViewById(R.id.tvCarbGrams);
        tvCarbGrams.setTypeface(esTypeface);

        AppCompatTextView tvFat = findViewById(R.id.tvFat);
        tvFat.setTypeface(esTypeface);

        AppCompatTextView tvFatGrams = findViewById(R.id.tvFatGrams);
        tvFatGrams.setTypeface(esTypeface);

        AppCompatTextView tvMacroTotal = findViewById(R.id.tvMacroTotal);
        tvMacroTotal.setTypeface(esTypeface);

        AppCompatTextView tvMacroPercent = findViewById(R.id.tvMacroPercent);
        tvMacroPercent.setTypeface(esTypeface);

        AppCompatTextView tvRandomMacro = findViewById(R.id.tvRandomMacro);
        tvRandomMacro.setTypeface(esTypeface);

        AppCompatTextView tvMacrosTapHere = findViewById(R.id.tvMacrosTapHere);
        tvMacrosTapHere.setTypeface(esTypeface);

        AppCompatTextView tvMealsPerDayTitle = findViewById(R.id.tvMealsPerDayTitle);
        tvMealsPerDayTitle.setTypeface(esTypeface);

        AppCompatTextView tvMealsPerDayDesc = findViewById(R.id.tvMealsPerDayDescription);
        tvMealsPerDayDesc.setTypeface(esTypeface);

        AppCompatTextView tvMealsPerDayTapHere = findViewById(R.id.tvMealsPerDayTapHere);
        tvMealsPerDayTapHere.setTypeface(esTypeface);

        NavigationView navViewFont = findViewById(R.id.nav_view);
        Typeface navTypeface = AppUtils.getNavTypeface(this);

        new ArrayList<>(10);

        Menu navMenu = navViewFont.getMenu();
        navViewFont.getViewTreeObserver().addOnGlobalLayoutListener(
                new NavMenuFontListener(navMenu, navViewFont, navTypeface));

        AppCompatTextView tvMenuWorkoutTitle = findViewById(R.id.tvMenuWorkoutTitle);
        tvMenuWorkoutTitle.setTypeface(esTypeface);

        AppCompatTextView tvMenuNutritionTitle = findViewById(R.id.tvMenuNutritionTitle);
        tvMenuNutritionTitle.setTypeface(esTypeface);

        AppCompatTextView tvAge2 = findViewById(R.id.tvAge2);
        tvAge2.setTypeface(esTypeface);

        profileHeightText = findViewById(R.id.tvProfileHeight);
        profileWeightText = findViewById(R.id.tvProfileWeight);
        profileHeightText.setTypeface(esTypeface);
        profileWeightText.setTypeface(esTypeface);

        AppCompatTextView tvBF = findViewById(R.id.tvBF);
        tvBF.setTypeface(esTypeface);

        AppCompatTextView tvMySaves = findViewById(R.id.tvMySaves);
        tvMySaves.setTypeface(esTypeface);

        AppCompatTextView tvProfileMealSaves = findViewById(R.id.tvProfileMealSaves);
        tvProfileMealSaves.setTypeface(esTypeface);

        AppCompatTextView tvProfileWorkoutSaves = findViewById(R.id.tvProfileWorkoutSaves);
        tvProfileWorkoutSaves.setTypeface(esTypeface);

        AppCompatTextView tvProfileTimerSaves = findViewById(R.id.tvProfileTimerSaves);
        tvProfileTimerSaves.setTypeface(esTypeface);

        AppCompatTextView tvProfileSweatySelfie = findViewById(R.id.tvProfileSweatySelfie);
        tvProfileSweatySelfie.setTypeface(esTypeface);

        AppCompatTextView tvProfileMealSavesListener = findViewById(R.id.tvProfileMealSaves);
        tvProfileMealSavesListener.setOnClickListener(new MainScreenClickListener(this, 5));

        AppCompatTextView tvProfileWorkoutSavesListener = findViewById(R.id.tvProfileWorkoutSaves);
        tvProfileWorkoutSavesListener.setOnClickListener(new MainScreenClickListener(this, 6));

        AppCompatTextView tvProfileTimerSavesListener = findViewById(R.id.tvProfileTimerSaves);
        tvProfileTimerSavesListener.setOnClickListener(new MainScreenClickListener(this, 7));

        AppCompatTextView tvProfileSweatySelfieListener = findViewById(R.id.tvProfileSweatySelfie);
        tvProfileSweatySelfieListener.setOnClickListener(new MainScreenClickListener(this, 8));

        // Must run after drawerLayout and navigationView are looked up and premiumCached is set,
        // since it uses both; everything below that touches view fields depends on it.
        initViews();

        selectedNavItemId = R.id.nav_home;
        fragmentManager = getSupportFragmentManager();

        // The muscle list shows the extras first, then the single groups, then the upper/lower
        // body subset, with the stretching types passed separately to the adapter.
        ArrayList combinedLists = new ArrayList<>();
        combinedLists.addAll(muscleGroupExtras);
        combinedLists.addAll(muscleGroupItems);
        combinedLists.addAll(muscleGroupSubset);

        muscleAdapter = new ItemSelection(this, combinedLists, stretchingTypes);
        equipmentAdapter = new ItemSelection(this, equipmentItems, benchTypes, workoutModes);

        muscleListView = (ListView) findViewById(R.id.muscleListView);
        muscleListView.setAdapter(muscleAdapter);
        equipmentListView = (ListView) findViewById(R.id.equipmentListView);
        equipmentListView.setAdapter(equipmentAdapter);

        muscleListView.setOnItemClickListener(new ExerciseCheckListener(this, 0));
        equipmentListView.setOnItemClickListener(new ExerciseCheckListener(this, 1));

        getIntent().getExtras();

        // Deep-link parameters arrive as a JSON string extra; "deepto" picks the target, and an
        // empty or unknown value opens nothing.
        if (getIntent().hasExtra(getString(R.string.referringParamsKey))) {
            try {
                JSONObject deeplinkJson = new JSONObject(getIntent()
                        .getStringExtra(getString(R.string.referringParamsKey)));
                deeplinkJson.toString();
                String referringLink = deeplinkJson.optString(getString(R.string.bncKeyreferring_link), "");
                logger.log("RLINK: " + referringLink);

                String deepTarget = deeplinkJson.optString("deepto", "");
                if (!deepTarget.equals("")) {
                    if (deepTarget.equals("program")) {
                        openProgramDeepLink(deeplinkJson);
                    } else if (deepTarget.equals("programShare")) {
                        openSharedProgramDeepLink(deeplinkJson);
                    } else if (deepTarget.equals("workout")) {
                        // Workout and meal links show the loading indicator and do their work on a
                        // background thread.
                        indicatorLayout.setVisibility(View.VISIBLE);
                        new Thread(new DeepLinkRunnable(this, deeplinkJson, 1)).start();
                    } else if (deepTarget.equals("workoutBuilder")) {
                        String jsonString = deeplinkJson.optString("jsonString", "");

                        Intent builderIntent = new Intent(this, WorkoutBuilder.class);
                        builderIntent.putExtra("fromDeepLink", true);
                        builderIntent.putExtra("generatedJSON", jsonString);
                        startActivity(builderIntent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else if (deepTarget.equals("meal")) {
                        indicatorLayout.setVisibility(View.VISIBLE);
                        new Thread(new DeepLinkRunnable(this, deeplinkJson, 0)).start();
                    } else if (deepTarget.equals("premium")) {
                        // The premium screen is opened only for users without a subscription.
                        if (!AppUtils.isSubscribed(this)) {
                            openPremiumFragment();
                        }
                    } else if (deepTarget.equals("calorieCounter")) {
                        openCalorieCounterDeepLink(deeplinkJson);
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        // Runs after initViews because it writes into the calculator views bound there.
        loadSavedProfile();

        signUpErrorText.setText("");
        signUpErrorText.setVisibility(View.INVISIBLE);
        signInErrorText.setText("");
        signInErrorText.setVisibility(View.INVISIBLE);

        // Signed in: the profile is loaded from Firestore, and an "Open" event with the user's
        // email is posted to the tracking endpoint on a separate thread, since Android forbids
        // network calls on the main thread.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            loadProfileFromFirestore();

            String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            okhttp3.OkHttpClient klaviyoClient = new okhttp3.OkHttpClient();

            String profileJson = "";
            try {
                JSONObject customerProperties = new JSONObject();
                customerProperties.put("$email", email);
                JSONObject trackEvent = new JSONObject();
                trackEvent.put("token", "YOUR_KLAVIYO_PUBLIC_KEY");
                trackEvent.put("event", "Open");
                trackEvent.put("customer_properties", customerProperties);
                profileJson = trackEvent.toString();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            okhttp3.MediaType.parse("application/json");
            okhttp3.RequestBody requestBody =
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), profileJson);

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url("https://a.klaviyo.com/api/track");
            requestBuilder.method("POST", requestBody);
            requestBuilder.addHeader("Accept", "text/html");
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");

            okhttp3.Request request = requestBuilder.build();
            new Thread(new NetworkCallRunnable(klaviyoClient, request, 1)).start();

            app.tracking.AnalyticsHelper.identifyProfile(this, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        } else {
            // Signed out: the large sign-up screen is shown with the sign-in popup, and the login,
            // promo and switch flags are reset so nothing from an earlier account is used.
            largeSignupWhiteBackground.setVisibility(View.VISIBLE);
            largeSignupTopLayout.setVisibility(View.VISIBLE);
            toggleProfilePanel();

            prefs.edit().putBoolean(getString(R.string.prefLoginKey), false).apply();
            prefs.edit().putBoolean(getString(R.string.prefPromoKey), false).apply();
            prefs.edit().putBoolean(getString(R.string.prefPSwitchKey), false).apply();
            prefs.edit().putBoolean(getString(R.string.prefPSwitchValueKey), false).apply();
        }

        // The signed-out branch above has just stored the login flag as false, so this block runs
        // only when a signed-in session was recorded earlier.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.prefLoginKey), false)) {
            TextView profileAge = profileAgeEdit;
            // Profile values are stored as strings under their own keys, separate from the
            // calculator's numeric inputs.
            profileAge.setText(prefs.getString(AppConstants.KEY_PROFILE_AGE, ""));

            TextView profileHeight = profileHeightCmEdit;
            profileHeight.setText(prefs.getString(AppConstants.KEY_PROFILE_HEIGHT, ""));

            TextView profileWeight = profileWeightEdit;
            profileWeight.setText(prefs.getString(AppConstants.KEY_PROFILE_WEIGHT, ""));

            TextView profileBodyFat = profileBodyFatEdit;
            profileBodyFat.setText(prefs.getString(AppConstants.KEY_PROFILE_BODY_FAT, ""));

            Bitmap profileBitmap = BitmapFactory.decodeFile(new StringBuilder(getExternalFilesDir(AppConstants.PROFILE_PIC_DIR)
                    .getAbsolutePath()).append("/").append(AppConstants.PROFILE_PIC_NAME).append(".jpg").toString());
            // decodeFile returns null when no profile photo exists, and then the button keeps its
            // default text.
            if (profileBitmap != null) {
                profileImage.setImageBitmap(profileBitmap);
                takePicButton.setText("");
            }

            profileName.setText(prefs.getString(AppConstants.KEY_FULL_NAME, "Name"));
        }
    }

    /**
     * Checking locks the goal slider at the Maintain position with goalAdjustment 0, so the typed
     * value alone sets the goal; the animated setProgress overload exists only from API 24.
     */
    public void onCustomGoalCheckboxClicked(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            goalCaloriesSeekBar.setEnabled(false);
            if (Build.VERSION.SDK_INT >= 24) {
                goalCaloriesSeekBar.setProgress(4, true);
            } else {
                goalCaloriesSeekBar.setProgress(4);
            }

            applyGoalText(4);
            customGoalEdit.setEnabled(true);
        } else {
            goalCaloriesSeekBar.setEnabled(true);
            customGoalEdit.setEnabled(false);
        }

        // Unchecking only re-enables the slider; the goal stays at maintenance until the slider is
        // moved and applyGoalText runs.
        updateGoalCalories();
    }

    /**
     * Help is ignored while the bottom menu is open; tab 0 replays the workout tour, tab 1 builds
     * the five-step meal tour and marks it seen, and other tabs hide the walk-through layer.
     */
    public void onHelpClicked(View view) {
        if (menuOpen) {
            return;
        }
        switch (currentTab) {
            case 0:
                showWorkoutHelp(false);
                break;
            case 1:
                walkthroughLayout.setVisibility(View.VISIBLE);
                helpStep = 1;
                helpStepCount = 5;
                helpMode = 1;

                helpItems = new ArrayList<>();
                helpItems.add(new StringPair("Caloric Maintenance", "Input your stats and we will determine your caloric maintenance."));
                helpItems.add(new StringPair("Goal Calories", "Select your goal to establish your daily total calories."));
                helpItems.add(new StringPair("Macro Nutrients", "Choose your carb, protein and fat percentages."));
                helpItems.add(new StringPair("Meals Per Day", "Decide how many meals per day you want to eat."));
                helpItems.add(new StringPair("Hit Generate My Meals", "Get a full optimal meal plan randomly generated for you based off your customized settings."));

                CardView caloricCard = findViewById(R.id.caloricMaintenanceCardView);
                addHighlightOverlay(caloricCard);
                showHelpCard(caloricCard, 0);
                addCloseIconToOverlay();

                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(200L);
                walkthroughLayout.startAnimation(fadeIn);

                String mealHelpKey = getString(R.string.keyHelpMealGenerator);
                prefs.edit().putBoolean(mealHelpKey, true).apply();
                break;
            default:
                walkthroughLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The fragment is removed without popping the back stack, and clearing the field lets
     * onBackPressed handle back presses normally again.
     */
    public void onLibraryBackClicked(View view) {
        if (libraryFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(libraryFragment);
            transaction.commit();
            libraryFragment = null;
        }
    }

    /**
     * A pending selection is restored as checked before the drawer opens, because the checked item
     * can change while navigation is pending.
     */
    public void onMenuClicked(View view) {
        if (navItemPending) {
            navigationView.getMenu().findItem(selectedNavItemId).setChecked(true);
            navItemPending = false;
        }

        DrawerLayout drawer = drawerLayout;
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getExtras();

        // The pending deep-link fragment is removed with commitAllowingStateLoss because a new
        // intent can arrive after the activity state has been saved, when a plain commit throws.
        if (intent.getBooleanExtra(getString(R.string.showMain), false) && pendingFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(pendingFragment);
            transaction.commitAllowingStateLoss();
            pendingFragment = null;

            selectedNavItemId = R.id.nav_home;
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }

    /**
     * Tapping the profile dismisses the large sign-up screen first, then toggles the popup as
     * usual.
     */
    public void onProfileClicked(View view) {
        largeSignupWhiteBackground.setVisibility(View.INVISIBLE);
        largeSignupTopLayout.setVisibility(View.INVISIBLE);
        toggleProfilePanel();
    }

    /**
     * Checking fills both seek bars from a random interval and disables them; unchecking only
     * re-enables them and keeps the random values.
     */
    public void onRandomCheckboxClicked(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            activeSeekBar.setEnabled(false);
            restSeekBar.setEnabled(false);

            ArrayList intervalList = intervalOptions;
            String[] parts = ((String) intervalList.get(new Random().nextInt(intervalList.size()))).split("/");

            activeTimeText.setText(parts[0] + " SECONDS");
            restTimeText.setText(parts[1] + " SECONDS");

            activeTimeSeconds = Integer.parseInt(parts[0]);
            restTimeSeconds = Integer.parseInt(parts[1]);

            // Seek bars move in 5-second steps: "45/15" sets progress 9 and 3, and "120/60" sets
            // 24 (the maximum) and 12.
            activeSeekBar.setProgress(activeTimeSeconds / 5);
            restSeekBar.setProgress(restTimeSeconds / 5);
        } else {
            activeSeekBar.setEnabled(true);
            restSeekBar.setEnabled(true);
        }
    }

    public void onRandomMacrosClicked(View view) {
        if (randomMacrosCheckBox.isChecked()) {
            String[] presets = macroPresets;
            int maxIndex = presets.length - 1;
            // nextInt(length) picks any of the ten presets with equal chance, and the parts are
            // applied as carb, protein and fat in that order.
            String[] parts = presets[new Random().nextInt(maxIndex - 0 + 1) + 0].split("/");

            carbPicker.setValue(Integer.parseInt(parts[0]));
            proteinPicker.setValue(Integer.parseInt(parts[1]));
            fatPicker.setValue(Integer.parseInt(parts[2]));

            carbPicker.setEnabled(false);
            proteinPicker.setEnabled(false);
            fatPicker.setEnabled(false);
        } else {
            carbPicker.setEnabled(true);
            proteinPicker.setEnabled(true);
            fatPicker.setEnabled(true);
        }

        updateMacros();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Permission request 100 leads to the camera capture; other codes go to the default
        // handling.
        if (requestCode != 100) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            launchCameraCapture();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The drawer menu is rebuilt only when the subscription state has changed since it was
        // last applied, and the checked item is restored only if it exists in the new menu.
        if (AppUtils.isSubscribed(this) != premiumCached.booleanValue()) {
            premiumCached = AppUtils.isSubscribed(this);

            navigationView.getMenu().clear();
            if (premiumCached) {
                navigationView.inflateMenu(R.menu.premium_drawer_view);
            } else {
                navigationView.inflateMenu(R.menu.drawer_view);
            }
        }

        MenuItem targetItem = navigationView.getMenu().findItem(selectedNavItemId);
        if (targetItem != null) {
            navigationView.getMenu().findItem(selectedNavItemId).setChecked(true);
        }

        if (AppUtils.isSubscribed(this)) {
            mealGenLockLayout.setVisibility(View.INVISIBLE);
        }

        loadSavedProfile();

        String openMealKey = AppConstants.KEY_OPEN_MEAL_GENERATOR;
        // The one-shot flag opens the meal generator at its first step and is cleared at once so
        // the next resume does not repeat it.
        if (prefs.getBoolean(openMealKey, false)) {
            bottomBarMealButtonAction(null);
            btnCaloricMaintenance(null);
            prefs.edit().putBoolean(openMealKey, false).apply();
        }

        // Selfie uploads are tried only for a signed-in user and never while a scan is already
        // running.
        if (firebaseAuth.getCurrentUser() != null && !archiveScanning) {
            scanSelfieArchive();
        }
    }

    public final int dpToPx(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp to whole pixels by truncation: 10 dp at density 2.75 is 27.5, giving 27.
        return (int) (dp * metrics.density);
    }

    /**
     * Backward navigation in the workout wizard: the visible panel decides the previous step, and
     * all panels are hidden before the next one opens.
     */
    public void prevTapped(View view) {
        if (equipmentAvailabilityLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            muscleGroupsTapped(view);
        } else if (timeIntervalsLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            equipmentAvailabilityTapped(view);
        } else if (workoutLengthLayout.getVisibility() == View.VISIBLE) {
            hideWorkoutPanels();
            timeIntervalsTapped(view);
        }
    }

    public void profileSweatySelfiesAction(View view) {
        startActivity(new Intent(this, SweatySelfieArchive.class));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Refreshes the help icon's tint and visibility, then fades the whole walk-through layer out
     * over 200 ms.
     */
    public final void dismissHelpOverlay() {
        updateHelpIcon();
        walkthroughLayout.animate().alpha(0.0F).setDuration(200L)
                .setListener(new AnimationEndListener(this, 2));
    }

    /**
     * Builds WorkoutSummary's inputs, filling every choice the user skipped with a random or
     * default value, counts the generation and starts the summary screen.
     */
    public final void generateWorkout() {
        ArrayList workoutTypeList = new ArrayList<>();
        ArrayList setsArrayList = new ArrayList<>();
        ArrayList savedArrayList = new ArrayList<>();

        ArrayList muscleGroups = selectedMuscleGroupStrings;
        ArrayList staticSelection = staticCoolDownStretches;
        ArrayList dynamicSelection = dynamicWarmUpStretches;
        boolean hasStretching = dynamicSelection.size() > 0 || staticSelection.size() > 0;
        // Only with no muscle groups and no stretching are three distinct groups drawn: the index
        // list is shuffled and its first three entries used, which needs at least three groups in
        // the database. They go into a new list, so selectedMuscleGroupStrings stays empty.
        if (muscleGroups.isEmpty() && !hasStretching) {
            // Pick three random muscle groups
            muscleGroups = new ArrayList<>();
            ArrayList indexBuffer = new ArrayList<>();
            ExerciseDatabase database = ExerciseDatabase.getInstance(this);
            for (int i = 0; i < database.muscleGroups.size(); i++) {
                indexBuffer.add(Integer.valueOf(i));
            }
            Collections.shuffle(indexBuffer);
            ArrayList groupNames = database.muscleGroups;
            muscleGroups.add((String) groupNames.get(((Integer) indexBuffer.get(0)).intValue()));
            muscleGroups.add((String) groupNames.get(((Integer) indexBuffer.get(1)).intValue()));
            muscleGroups.add((String) groupNames.get(((Integer) indexBuffer.get(2)).intValue()));
        }

        ArrayList equipment = selectedEquipmentStrings;
        if (equipment.isEmpty()) {
            // Without an equipment choice, bodyweight is used.
            equipment = new ArrayList<>(Arrays.asList(new String[]{"Bodyweight"}));
        }

        int restSeconds;
        int activeSeconds;
        int exercisesPerMuscle;
        boolean setsTypeMode;
        // Three modes: no interval choice gives a random pair from intervalOptions; the sets/reps
        // button sends the workout types and roundCount with zero times; intervals mode sends the
        // seek-bar times.
        if (!timeIntervalsChosen) {
            ArrayList intervalList = intervalOptions;
            String[] intervalParts = ((String) intervalList.get(new Random().nextInt(intervalList.size()))).split("/");
            activeSeconds = Integer.parseInt(intervalParts[0]);
            restSeconds = Integer.parseInt(intervalParts[1]);
            exercisesPerMuscle = 0;
            setsTypeMode = false;
        } else if (workoutModeGroup.getCheckedRadioButtonId() != R.id.btnIntervals) {
            workoutTypeList = workoutTypes;
            exercisesPerMuscle = roundCount;
            restSeconds = 0;
            activeSeconds = 0;
            setsTypeMode = true;
        } else {
            activeSeconds = activeTimeSeconds;
            restSeconds = restTimeSeconds;
            exercisesPerMuscle = 0;
            setsTypeMode = false;
        }

        // When no length was chosen, 10, 20 or 30 minutes is picked at random.
        int workoutLength = !workoutLengthChosen
                ? (new int[]{10, 20, 30})[new Random().nextInt(3)]
                : workoutLengthMinutes;

        // Encodes which stretching lists are non-empty: neither is 0, only dynamic 1, only static
        // 2, both 3.
        if (dynamicSelection.isEmpty() && staticSelection.isEmpty()) {
            stretchingSelectionType = 0;
        } else if (dynamicSelection.size() > 0 && staticSelection.isEmpty()) {
            stretchingSelectionType = 1;
        } else if (dynamicSelection.isEmpty() && staticSelection.size() > 0) {
            stretchingSelectionType = 2;
        } else {
            stretchingSelectionType = 3;
        }

        incrementWorkoutCount();

        Intent intent = new Intent(this, WorkoutSummary.class);
        intent.putExtra("finalMuscleGroups", muscleGroups);
        intent.putExtra("finalEquipments", equipment);
        intent.putExtra("finalExtraEquipments", selectedExtraEquipmentStrings);
        intent.putExtra("finalActiveTime", activeSeconds);
        intent.putExtra("finalRestTime", restSeconds);
        intent.putExtra("finalWorkoutLength", workoutLength);
        intent.putExtra("fromSavedWorkout", false);
        intent.putExtra("setsNrepsType", setsTypeMode);
        intent.putExtra("workoutTypes", workoutTypeList);
        intent.putExtra("exercisePerMuscleGroupForSetsNreps", exercisesPerMuscle);
        intent.putExtra("setsRepsArrayList", setsArrayList);
        intent.putExtra("setsRepsArrayListSaved", savedArrayList);
        intent.putExtra("showMuscleHeaders", true);
        intent.putExtra("stretchingSelectionType", stretchingSelectionType);
        intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", dynamicSelection);
        intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", staticSelection);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Rebuilds workoutTypes from the checkboxes in the order strength, hypertrophy, endurance;
     * each gets a random set count, a fixed rest time and a rep range, and that order decides how
     * workoutLengthTapped rotates them.
     */
    public final void updateWorkoutTypes() {
        ArrayList workoutTypes = this.workoutTypes;
        workoutTypes.clear();

        if (strengthCheckBox.isChecked()) {
            ArrayList strengthSetChoices = new ArrayList<>(Arrays.asList(4, 5, 6));
            Collections.shuffle(strengthSetChoices);

            // Strength: 4 to 6 sets, 90 seconds rest, 1 to 5 reps; hypertrophy: 3 to 5 sets, 60
            // seconds, 6 to 12 reps; endurance: 2 to 3 sets, 30 seconds, 13 to 20 reps.
            workoutTypes.add(new WorkoutType(AppConstants.STRENGTH, ((Integer) strengthSetChoices.get(0)).intValue(), 90,
                    new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5))));
        }

        if (hypertrophyCheckBox.isChecked()) {
            ArrayList hypertrophySetChoices = new ArrayList<>(Arrays.asList(3, 4, 5));
            Collections.shuffle(hypertrophySetChoices);

            workoutTypes.add(new WorkoutType(AppConstants.HYPERTROPHY, ((Integer) hypertrophySetChoices.get(0)).intValue(), 60,
                    new ArrayList<>(Arrays.asList(6, 7, 8, 9, 10, 11, 12))));
        }

        if (enduranceCheckBox.isChecked()) {
            ArrayList enduranceSetChoices = new ArrayList<>(Arrays.asList(2, 3));
            Collections.shuffle(enduranceSetChoices);

            workoutTypes.add(new WorkoutType(AppConstants.ENDURANCE, ((Integer) enduranceSetChoices.get(0)).intValue(), 30,
                    new ArrayList<>(Arrays.asList(13, 14, 15, 16, 17, 18, 19, 20))));
        }

        // With nothing checked a single hypertrophy entry is added, so the list is never left
        // empty after this method runs.
        if (workoutTypes.isEmpty()) {
            ArrayList defaultSetChoices = new ArrayList<>(Arrays.asList(3, 4, 5));
            Collections.shuffle(defaultSetChoices);

            workoutTypes.add(new WorkoutType("Hypertrophy", ((Integer) defaultSetChoices.get(0)).intValue(), 60,
                    new ArrayList<>(Arrays.asList(6, 7, 8, 9, 10, 11, 12))));
        }

    }

    /**
     * Saved meals and saved workouts go into content_frame and get their own currentTab values (7
     * and 5), so updateHelpIcon hides the help icon there.
     */
    public void savedMealsAction(View view) {
        closeAllPanels();

        MealSavesFragment mealSavesFragment = new MealSavesFragment();
        libraryFragment = mealSavesFragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, mealSavesFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();

        currentTab = 7;
        updateHelpIcon();
    }

    public void savedWorkoutsAction(View view) {
        closeAllPanels();

        SavesFragment savedWorkoutsFragment = new SavesFragment();
        libraryFragment = savedWorkoutsFragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, savedWorkoutsFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();

        currentTab = 5;
        updateHelpIcon();
    }

    public void signInAction(View view) {
        hideKeyboard();

        String entryError;
        // Both fields must have non-blank text; otherwise the sign-in popup shows the error again
        // and no request is sent.
        if (!isEmpty(signInEmailEdit) && !isEmpty(signInPasswordEdit)) {
            entryError = null;
        } else {
            entryError = "Please fill in all fields.";
        }

        if (entryError != null) {
            isSigningIn = false;
            signInErrorText.setText(entryError);
            signInErrorText.setVisibility(View.VISIBLE);
            signInPopup.setVisibility(View.VISIBLE);
        } else {
            String email = signInEmailEdit.getText().toString().trim();
            String password = signInPasswordEdit.getText().toString().trim();
            // The popup is hidden and isSigningIn set before the asynchronous request, so
            // hideSignInPanels leaves the auth layer alone until AuthCompleteListener reports
            // back.
            signInPopup.setVisibility(View.INVISIBLE);
            isSigningIn = true;

            FirebaseAuth authClient = firebaseAuth;
            Preconditions.checkNotEmpty(email);
            Preconditions.checkNotEmpty(password);
            authClient.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new AuthCompleteListener(this, email, 0));
        }
    }

    public void signUpAction(View view) {
        hideKeyboard();
        CheckBox privacyPolicyCheckBox = (CheckBox) findViewById(R.id.privacyPolicyCheckBox);

        // The privacy policy box is checked before the fields, so its message takes priority.
        if (!privacyPolicyCheckBox.isChecked()) {
            showSignUpError("Please read and agree to Privacy Policy.");
            return;
        }

        String validationError;
        // All four fields are required, and the trimmed password must be longer than 5 characters:
        // "abc12" is rejected and "abc123" passes.
        if (isEmpty(firstNameEdit) || isEmpty(lastNameEdit) || isEmpty(signUpEmailEdit) || isEmpty(signUpPasswordEdit)) {
            validationError = "Please fill in all fields.";
        } else if (signUpPasswordEdit.getText().toString().trim().length() > 5) {
            validationError = null;
        } else {
            validationError = "Please make sure your password is at least 6 characters long.";
        }

        if (validationError != null) {
            showSignUpError(validationError);
        } else {
            String firstName = firstNameEdit.getText().toString().trim();
            String lastName = lastNameEdit.getText().toString().trim();
            String signUpEmail = signUpEmailEdit.getText().toString().trim();
            String signUpPassword = signUpPasswordEdit.getText().toString().trim();

            // The full name is built here and passed along so the completion listener can save it
            // for the profile name.
            String fullName = firstName + " " + lastName;
            signUpPopup.setVisibility(View.INVISIBLE);
            isSigningIn = true;

            FirebaseAuth authClient = firebaseAuth;
            Preconditions.checkNotEmpty(signUpEmail);
            Preconditions.checkNotEmpty(signUpPassword);

            authClient.createUserWithEmailAndPassword(signUpEmail, signUpPassword)
                    .addOnCompleteListener(this,
                            new SignupCompleteListener(this, signUpEmail, firstName, lastName, fullName));
        }
    }

    public void signupPrivacyPolicyClicked(View view) {
        Uri privacyUri = Uri.parse("https://www.fitness-app.example/privacy-policy");
        startActivity(new Intent("android.intent.action.VIEW", privacyUri));
    }

    /**
     * Gives the guideline a generated id so ConstraintSet can refer to it; orientation 0 makes a
     * horizontal guideline and 1 a vertical one.
     */
    public final Guideline createGuideline(Context context, int orientation) {
        Guideline guideline = new Guideline(context);
        guideline.setId(ViewCompat.generateViewId());

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams.orientation = orientation;
        guideline.setLayoutParams(layoutParams);

        return guideline;
    }

    public void takePicClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set Profile Image");
        builder.setCancelable(true);
        // The listener receives the tapped item's index: 0 for "Open Library", 1 for "Take
        // Selfie".
        builder.setItems(new String[]{"Open Library", "Take Selfie"}, new DialogClickListener2(this, 0));
        builder.create().show();
    }

    /**
     * Opening this panel alone marks time intervals as chosen for generateWorkoutTapped.
     */
    public void timeIntervalsTapped(View view) {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        darkBackgroundLayout.setVisibility(View.VISIBLE);
        timeIntervalsLayout.setVisibility(View.VISIBLE);
        timeIntervalsChosen = Boolean.TRUE;
    }

    /**
     * Hides all four workout wizard panels and their dark background; nextTapped and prevTapped
     * call it before opening the next panel.
     */
    public final void hideWorkoutPanels() {
        muscleGroupLayout.setVisibility(View.INVISIBLE);
        equipmentAvailabilityLayout.setVisibility(View.INVISIBLE);
        timeIntervalsLayout.setVisibility(View.INVISIBLE);
        workoutLengthLayout.setVisibility(View.INVISIBLE);
        darkBackgroundLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves every calculator input to prefs and closes the meal panels; when the macro panel is
     * open with an invalid total it only shows an alert and returns, leaving the panels open and
     * nothing saved.
     */
    public final void saveProfileInputs() {
        if (macrosLayout.getVisibility() == View.VISIBLE && macrosInvalid()) {
            AppUtils.showAlert(this, "Oops!", "Macronutrients must add up to 100%", Boolean.TRUE);
            return;
        }
        updateMacros();
        caloricMaintenanceLayout.setVisibility(View.INVISIBLE);
        goalCaloriesLayout.setVisibility(View.INVISIBLE);
        macrosLayout.setVisibility(View.INVISIBLE);
        mealsPerDayLayout.setVisibility(View.INVISIBLE);
        mealDarkBackground.setVisibility(View.INVISIBLE);
        mealPlanPopUpsLayout.setVisibility(View.INVISIBLE);

        hideKeyboard();

        // Unit is stored as 1 for metric and 0 otherwise; loadSavedProfile reads it to pick which
        // height and weight keys to restore.
        int unitIndex = unitGroup.getCheckedRadioButtonId() == R.id.btnIUnitMetric ? 1 : 0;
        prefs.edit().putInt(AppConstants.KEY_UNIT, unitIndex).apply();

        if (unitIndex == 0) {
            try {
                // Each field is parsed on its own, so one empty or malformed entry skips only that
                // key and keeps its earlier saved value.
                int feetValue = Integer.parseInt(heightFtEdit.getText().toString());
                prefs.edit().putInt(AppConstants.KEY_HEIGHT_FT, feetValue).apply();
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            try {
                int inchValue = Integer.parseInt(heightInEdit.getText().toString());
                prefs.edit().putInt(AppConstants.KEY_HEIGHT_IN, inchValue).apply();
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            try {
                double weightValue = Double.parseDouble(weightEdit.getText().toString());
                putPrefDouble(AppConstants.KEY_WEIGHT_LBS, weightValue);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                double heightValue = Double.parseDouble(heightCmEdit.getText().toString());
                putPrefDouble(AppConstants.KEY_HEIGHT_CM, heightValue);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            try {
                double weightValue = Double.parseDouble(weightEdit.getText().toString());
                putPrefDouble(AppConstants.KEY_WEIGHT_KG, weightValue);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }

        try {
            int ageValue = Integer.parseInt(ageEdit.getText().toString());
            prefs.edit().putInt(AppConstants.KEY_AGE, ageValue).apply();
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        int genderIndex = genderGroup.getCheckedRadioButtonId() == R.id.btnFemale ? 1 : 0;
        prefs.edit().putInt(AppConstants.KEY_GENDER, genderIndex).apply();

        prefs.edit().putInt(AppConstants.KEY_ACTIVITY_LEVEL, activitySeekBar.getProgress()).apply();

        // With a custom goal the typed number is saved; otherwise the slider position is saved
        // instead, matching the two branches loadSavedProfile restores.
        if (customGoalCheckBox.isChecked()) {
            prefs.edit().putBoolean(AppConstants.KEY_CUSTOM_GOAL_ENABLED, true).apply();

            try {
                int goalValue = Integer.parseInt(customGoalEdit.getText().toString());
                prefs.edit().putInt(AppConstants.KEY_CUSTOM_GOAL, goalValue).apply();
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        } else {
            prefs.edit().putBoolean(AppConstants.KEY_CUSTOM_GOAL_ENABLED, false).apply();
            prefs.edit().putInt(AppConstants.KEY_GOAL_PROGRESS, goalCaloriesSeekBar.getProgress()).apply();
        }

        // Macros are saved only when they add up to 100, so loadSavedProfile never restores an
        // invalid split.
        if (!macrosInvalid()) {
            String macroPrefs = carbPicker.getValue() + "/" + proteinPicker.getValue() + "/" + fatPicker.getValue();
            prefs.edit().putString(AppConstants.KEY_MACROS, macroPrefs).apply();
        }

        if (uniqueMealsCount > 0) {
            prefs.edit().putInt(AppConstants.KEY_UNIQUE_MEALS, uniqueMealsCount).apply();
        }
    }

    /**
     * Common reset before switching screens: closes the auth panels and the bottom menu, hides the
     * meal generator, grays both bottom icons and hides fragment_frame; callers re-tint their own
     * icon afterwards.
     */
    public final void closeAllPanels() {
        hideSignInPanels();
        closeBottomMenu();
        mealPlanGeneratorLayout.setVisibility(View.INVISIBLE);
        mealPlanPopUpsLayout.setVisibility(View.INVISIBLE);

        androidx.core.widget.ImageViewCompat.setImageTintList(bottomHomeIcon,
                ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.lightGray)));
        androidx.core.widget.ImageViewCompat.setImageTintList(bottomMealIcon,
                ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.lightGray)));
        findViewById(R.id.fragment_frame).setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the workout builder as a separate activity after clearing the main screen's panels.
     */
    public void workoutBuilderAction(View view) {
        closeAllPanels();
        startActivity(new Intent(this, WorkoutBuilder.class));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Classes are tracked in libraryFragment like the other content_frame screens, so
     * onLibraryBackClicked can remove them.
     */
    public void workoutClassesAction(View view) {
        closeAllPanels();

        ClassesFragment classesFragment = new ClassesFragment();
        libraryFragment = classesFragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, classesFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Last workout step, so Next is hidden; opening it marks the length as chosen. Intervals mode
     * shows the length pickers, while sets/reps mode shows an estimate built from workoutTypes,
     * which needs at least one entry.
     */
    public void workoutLengthTapped(View view) {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        darkBackgroundLayout.setVisibility(View.VISIBLE);
        workoutLengthLayout.setVisibility(View.VISIBLE);

        workoutLengthChosen = Boolean.TRUE;
        if (workoutModeGroup.getCheckedRadioButtonId() == R.id.btnIntervals) {
            totalTimeLayout.setVisibility(View.VISIBLE);
            estimatedTotalTimeLayout.setVisibility(View.INVISIBLE);
            return;
        }

        totalTimeLayout.setVisibility(View.INVISIBLE);
        estimatedTotalTimeLayout.setVisibility(View.VISIBLE);

        ArrayList muscleSelection = selectedMuscleGroupStrings;
        // With no muscle groups selected the estimate assumes three, the same number
        // generateWorkout picks at random.
        int muscleCount = muscleSelection.isEmpty() ? 3 : muscleSelection.size();
        ArrayList workoutTypes = this.workoutTypes;

        // Each set is estimated as 30 seconds of work plus the type's rest time
        int secondsPerMuscle;
        // Rounds rotate through the workout types, each costing (rest + 30 s) × sets; one type or
        // one round uses the first type for every round, and with three types and a round count
        // above 2 full cycles are counted plus the leftover types in order.
        if (workoutTypes.size() != 1 && roundCount != 1) {
            if (workoutTypes.size() != 2 && roundCount != 2) {
                WorkoutType typeOne = (WorkoutType) workoutTypes.get(0);
                int firstTypeTotal = (typeOne.getRestTimeInSeconds() + 30) * typeOne.getSets();
                WorkoutType typeTwo = (WorkoutType) workoutTypes.get(1);
                int secondTypeTotal = (typeTwo.getRestTimeInSeconds() + 30) * typeTwo.getSets();
                WorkoutType typeThree = (WorkoutType) workoutTypes.get(2);
                int thirdTypeTotal = (typeThree.getRestTimeInSeconds() + 30) * typeThree.getSets();
                int remainder = roundCount % 3;
                if (remainder != 0) {
                    if (remainder == 1) {
                        secondsPerMuscle = roundCount / 3 * (secondTypeTotal + firstTypeTotal + thirdTypeTotal)
                                + firstTypeTotal;
                    } else {
                        secondsPerMuscle = roundCount / 3 * (firstTypeTotal + secondTypeTotal + thirdTypeTotal)
                                + firstTypeTotal + secondTypeTotal;
                    }
                } else {
                    secondsPerMuscle = roundCount / 3 * (firstTypeTotal + secondTypeTotal + thirdTypeTotal);
                }
            } else {
                WorkoutType typeOne = (WorkoutType) workoutTypes.get(0);
                int firstTypeTotal = (typeOne.getRestTimeInSeconds() + 30) * typeOne.getSets();
                WorkoutType typeTwo = (WorkoutType) workoutTypes.get(1);
                int secondTypeTotal = (typeTwo.getRestTimeInSeconds() + 30) * typeTwo.getSets();
                // Example: strength 4 sets (120 × 4 = 480 s) and hypertrophy 3 sets (90 × 3 = 270
                // s) over 3 rounds give 1 × 750 + 480 = 1230 s per muscle.
                if (roundCount % 2 != 0) {
                    secondsPerMuscle = roundCount / 2 * (secondTypeTotal + firstTypeTotal) + firstTypeTotal;
                } else {
                    secondsPerMuscle = roundCount / 2 * (firstTypeTotal + secondTypeTotal);
                }
            }
        } else {
            WorkoutType typeOne = (WorkoutType) workoutTypes.get(0);
            secondsPerMuscle = (typeOne.getRestTimeInSeconds() + 30) * typeOne.getSets() * roundCount;
        }
        // For three muscles, 1230 s gives 3690 s, which is 1 hour, 1 minute and 30 seconds.
        int totalTimeSeconds = secondsPerMuscle * muscleCount;

        expectedTimeText.setText("");
        int hours = totalTimeSeconds / 3600;
        int remainingSeconds = totalTimeSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        String summaryText;

        // With any hours, seconds are dropped, so 3690 s is shown as "1 HOUR 1 MINUTE"; below an
        // hour, seconds are shown only when non-zero.
        if (hours > 0) {
            if (minutes > 0) {
                summaryText = new StringBuilder()
                        .append(hours > 1 ? new StringBuilder().append(hours).append(" HOURS").toString()
                                : new StringBuilder().append(hours).append(" HOUR").toString())
                        .append(minutes > 1 ? new StringBuilder(" ").append(minutes).append(" MINUTES").toString()
                                : " 1 MINUTE").toString();
            } else {
                StringBuilder summaryBuilder = new StringBuilder();
                summaryBuilder.append(String.valueOf(hours));
                if (hours > 1) {
                    summaryBuilder.append(" HOURS");
                } else {
                    summaryBuilder.append(" HOUR");
                }
                summaryText = summaryBuilder.toString();
            }
        } else if (seconds > 0) {
            summaryText = new StringBuilder()
                    .append(minutes > 1 ? new StringBuilder().append(minutes).append(" MINUTES").toString()
                            : new StringBuilder().append(minutes).append(" MINUTE").toString())
                    .append(seconds > 1 ? new StringBuilder(" ").append(seconds).append(" SECONDS").toString()
                            : " 1 SECOND").toString();
        } else {
            StringBuilder summaryBuilder = new StringBuilder();
            summaryBuilder.append(String.valueOf(minutes));
            if (minutes > 1) {
                summaryBuilder.append(" MINUTES");
            } else {
                summaryBuilder.append(" MINUTE");
            }
            summaryText = summaryBuilder.toString();
        }

        expectedTimeText.setText(summaryText);
    }

    public void workoutTypeCBClicked(View view) {
        updateWorkoutTypes();
    }

    public final void hideKeyboard() {
        // "input_method" is the input method service name; the result is checked for null before
        // use.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");

        View currentView = getCurrentFocus();
        if (currentView == null) {
            // With nothing focused, a new detached view stands in so there is always a view to
            // take a window token from.
            currentView = new View(this);
        }

        if (inputMethodManager != null) {
            IBinder windowToken = currentView.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public final void hideSignInPanels() {
        // Nothing closes while a sign-in or sign-up request is running; showProfileView and the
        // error paths clear the flag before calling this.
        if (!isSigningIn) {
            profilePopup.setVisibility(View.INVISIBLE);
            signInPopup.setVisibility(View.INVISIBLE);
            profileView.setVisibility(View.INVISIBLE);
            signUpPopup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds every view field and configures pickers, seek bars and listeners; onCreate must call
     * it before loadSavedProfile, deep-link handling or any click, since those read these fields.
     */
    public final void initViews() {
        menuLayout = findViewById(R.id.menuLayout);
        menuUpArrow = findViewById(R.id.imgMenuUp);
        menuDownArrow = findViewById(R.id.imgMenuDown);

        takePicButton = findViewById(R.id.btnTakePic);
        profileImage = findViewById(R.id.imgProfile);
        profileName = findViewById(R.id.profileName);
        profileName.setOnClickListener(new MainScreenClickListener(this, 0));

        SegmentedGroup profileUnitGroup = findViewById(R.id.profileUnitSegmentGroup);
        profileUnitGroup.setOnCheckedChangeListener(new UnitToggleListener(this, 0));

        profileAgeEdit = findViewById(R.id.editTextAge2);
        profileHeightCmEdit = findViewById(R.id.editTextProfileHeightCM);
        profileWeightEdit = findViewById(R.id.editTextWeight2);
        profileBodyFatEdit = findViewById(R.id.editTextBodyFat2);

        profileAgeEdit.setOnFocusChangeListener(new FieldFocusSaver(this, 0));

        EditText profileHeightCmText = findViewById(R.id.editTextProfileHeightCM);

        profileHeightFeetInchLayout = findViewById(R.id.profileHeightFeetInchLayout);

        EditText profileHeightFtEditText = findViewById(R.id.editTextProfileHeightFT);
        profileHeightFtEditText.setFilters(new InputFilter[]{new IntRangeInputFilter("1", "9")});

        EditText profileHeightInEditText = findViewById(R.id.editTextProfileHeightIN);
        profileHeightInEditText.setFilters(new InputFilter[]{new IntRangeInputFilter("0", "11")});

        profileHeightCmEdit.setOnFocusChangeListener(new FieldFocusSaver(this, 1));
        profileWeightEdit.setOnFocusChangeListener(new FieldFocusSaver(this, 2));
        profileBodyFatEdit.setOnFocusChangeListener(new FieldFocusSaver(this, 3));

        // Requests an ID token for the web client id so onActivityResult can turn the Google
        // account into a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        profilePopup = findViewById(R.id.profilePopUp);

        View profileDarkBackgroundView = findViewById(R.id.profileBlackView);
        profileDarkBackgroundView.setOnTouchListener(new androidx.appcompat.widget.p1_2(this, 1));

        signInPopup = findViewById(R.id.signInPopup);
        signUpPopup = findViewById(R.id.signUpPopup);
        profileView = findViewById(R.id.profileView);

        signInEmailEdit = findViewById(R.id.editTextEmail);
        signInPasswordEdit = findViewById(R.id.editTextPassword);
        signInErrorText = findViewById(R.id.signInErrorText);

        firstNameEdit = findViewById(R.id.editTextFirstName);
        lastNameEdit = findViewById(R.id.editTextLastName);
        signUpEmailEdit = findViewById(R.id.editTextSignUpEmail);
        signUpPasswordEdit = findViewById(R.id.editTextSignUpPassword);
        signUpErrorText = findViewById(R.id.signUpErrorText);

        largeSignupWhiteBackground = findViewById(R.id.largeSignupPopupWhiteBackground);
        largeSignupTopLayout = findViewById(R.id.largeSignupPopupTopLayout);

        darkBackgroundLayout = findViewById(R.id.darkBackgroundLayout);
        muscleGroupLayout = findViewById(R.id.muscleGroupLayout);
        equipmentAvailabilityLayout = findViewById(R.id.equipmentAvailabilityLayout);
        timeIntervalsLayout = findViewById(R.id.timeIntervalsAvailabilityLayout);
        workoutLengthLayout = findViewById(R.id.workoutLengthLayout);

        darkBackgroundLayout.setOnClickListener(new MainScreenClickListener(this, 1));

        hourPicker = findViewById(R.id.hourPicker);
        // Hours 0 to 2 and minutes 4 to 59 allow 4 to 179 minutes; the label is computed right
        // away so it matches the pickers before any change.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(2);
        hourPicker.setOnValueChangedListener(hourPickerListener);

        minutePicker = findViewById(R.id.minutePicker);
        minutePicker.setMinValue(4);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new PickerFormatter(0));
        minutePicker.setOnValueChangedListener(minutePickerListener);
        updateWorkoutLengthLabel();

        activeSeekBar = findViewById(R.id.activeSeekBar);
        activeTimeText = findViewById(R.id.tvActiveTime);
        // 24 steps of 5 seconds cover 0 to 120 seconds; the starting progress of 2 matches the
        // 10-second default in activeTimeSeconds.
        activeSeekBar.setMax(24);
        activeSeekBar.setProgress(2);
        activeSeekBar.setOnSeekBarChangeListener(new MaiSeekBarListener(this, 0));

        restTimeText = findViewById(R.id.tvRestTime);
        restSeekBar = findViewById(R.id.restSeekBar);
        restSeekBar.setMax(24);
        restSeekBar.setProgress(0);
        restSeekBar.setOnSeekBarChangeListener(new MaiSeekBarListener(this, 1));

        AppCompatTextView exercisePerMgText = findViewById(R.id.tvExercisePerMG);
        exercisesSeekBar = findViewById(R.id.exercisesSeekBar);
        // Ten positions, 0 to 9, for the exercises-per-muscle-group setting, with its label passed
        // to the listener.
        exercisesSeekBar.setMax(9);
        exercisesSeekBar.setProgress(0);
        exercisesSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, exercisePerMgText));

        navigationView.setNavigationItemSelectedListener(new MaiDataListener(this));

        // Subscribers start with the premium menu; onResume and onBackPressed swap menus later
        // when the state changes.
        if (premiumCached) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.premium_drawer_view);
        }
        navigationView.getMenu().getItem(0).setChecked(true);

        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);

        totalTimeLayout = findViewById(R.id.totalTimeLayout);
        estimatedTotalTimeLayout = findViewById(R.id.estimatedTotalTimeLayout);
        expectedTimeText = findViewById(R.id.tvExpectedTime);
        intervalsLayout = findViewById(R.id.intervalsLayout);
        setsLayout = findViewById(R.id.setsLayout);

        workoutModeGroup = findViewById(R.id.segmentGroup);
        workoutModeGroup.setOnCheckedChangeListener(new UnitToggleListener(this, 1));

        strengthCheckBox = findViewById(R.id.cbStrength);
        hypertrophyCheckBox = findViewById(R.id.cbHypertrophy);
        enduranceCheckBox = findViewById(R.id.cbEndurance);

        mealPlanGeneratorLayout = findViewById(R.id.mealPlanGeneratorLayout);

        bottomHomeIcon = findViewById(R.id.imgBottomBarHome);
        bottomMealIcon = findViewById(R.id.imgBottomBarMeal);
        titleImage = findViewById(R.id.titleImageView);

        mealPlanPopUpsLayout = findViewById(R.id.mealPlanPopUpsLayout);
        mealDarkBackground = findViewById(R.id.mealDarkBackgroundLayout);
        mealDarkBackground.setOnClickListener(new MainScreenClickListener(this, 2));

        mealPrevButton = findViewById(R.id.mealPrevButton);
        mealNextButton = findViewById(R.id.mealNextButton);

        caloricMaintenanceLayout = findViewById(R.id.caloricMaintenanceLayout);

        unitGroup = findViewById(R.id.unitSegmentGroup);
        unitGroup.setOnCheckedChangeListener(new UnitToggleListener(this, 2));

        ageEdit = findViewById(R.id.editTextAge);
        ageEdit.setFilters(new InputFilter[]{new IntRangeInputFilter("1", "100")});

        heightLabel = findViewById(R.id.tvHeight);
        weightLabel = findViewById(R.id.tvWeight);

        heightCmEdit = findViewById(R.id.editTextHeightCM);
        heightFeetInchLayout = findViewById(R.id.heightFeetInchLayout);

        heightFtEdit = findViewById(R.id.editTextHeightFT);
        heightFtEdit.setFilters(new InputFilter[]{new IntRangeInputFilter("1", "9")});

        heightInEdit = findViewById(R.id.editTextHeightIN);
        heightInEdit.setFilters(new InputFilter[]{new IntRangeInputFilter("0", "11")});

        weightEdit = findViewById(R.id.editTextWeight);

        genderGroup = findViewById(R.id.genderSegmentGroup);
        genderGroup.setOnCheckedChangeListener(new UnitToggleListener(this, 3));

        activityTitleText = findViewById(R.id.tvActivityTitle);
        activityDescriptionText = findViewById(R.id.tvActivityDescription);

        activitySeekBar = findViewById(R.id.activitySeekBar);
        // Six activity levels, 0 to 5, starting at 2, which recalculateCalories maps to its
        // default factor of 1.465.
        activitySeekBar.setMax(5);
        activitySeekBar.setProgress(2);
        setActivityLevelText(2);
        activitySeekBar.setOnSeekBarChangeListener(new MaiSeekBarListener(this, 2));

        goalCaloriesLayout = findViewById(R.id.goalCaloriesLayout);

        goalCaloriesSeekBar = findViewById(R.id.goalCaloriesSeekBar);
        // Nine goal positions with 4 as Maintain, the same position a custom goal locks the slider
        // to.
        goalCaloriesSeekBar.setMax(8);
        goalCaloriesSeekBar.setProgress(4);
        goalCaloriesSeekBar.setOnSeekBarChangeListener(new MaiSeekBarListener(this, 3));

        goalDescriptionText = findViewById(R.id.tvGoalSliderDescription);
        goalLeftLimitText = findViewById(R.id.tvGoalCaloriesLeftLimit);
        goalRightLimitText = findViewById(R.id.tvGoalCaloriesRightLimit);

        customGoalCheckBox = findViewById(R.id.customGoalCheckBox);

        customGoalEdit = findViewById(R.id.editTextCustomGoal);
        customGoalEdit.setFilters(new InputFilter[]{new IntRangeInputFilter("0", "5000")});

        goalCaloriesBottomText = findViewById(R.id.tvGoalCaloriesBottom);
        caloriesNeededText = findViewById(R.id.tvCaloriesNeeded);

        macrosLayout = findViewById(R.id.macrosLayout);

        proteinGramsText = findViewById(R.id.tvProteinGrams);
        carbGramsText = findViewById(R.id.tvCarbGrams);
        fatGramsText = findViewById(R.id.tvFatGrams);
        macroPercentText = findViewById(R.id.tvMacroPercent);

        proteinPicker = findViewById(R.id.proteinPicker);
        // The three macro pickers share one range of 0 to 100, one formatter and one change
        // listener.
        proteinPicker.setMinValue(0);
        proteinPicker.setMaxValue(100);
        PickerFormatter macroFormatter = new PickerFormatter(1);
        proteinPicker.setFormatter(macroFormatter);
        NumberPickerChangeListener macroListener = macroPickerListener;
        proteinPicker.setOnValueChangedListener(macroListener);

        carbPicker = findViewById(R.id.carbPicker);
        carbPicker.setMinValue(0);
        carbPicker.setMaxValue(100);
        carbPicker.setFormatter(macroFormatter);
        carbPicker.setOnValueChangedListener(macroListener);

        fatPicker = findViewById(R.id.fatPicker);
        fatPicker.setMinValue(0);
        fatPicker.setMaxValue(100);
        fatPicker.setFormatter(macroFormatter);
        fatPicker.setOnValueChangedListener(macroListener);

        randomMacrosCheckBox = findViewById(R.id.randomMacrosCheckBox);

        mealsPerDayLayout = findViewById(R.id.mealsPerDayLayout);

        uniqueMealsPicker = findViewById(R.id.uniqueMealsPicker);
        // Meals per day range from 1 to 8; uniqueMealsCount stays 0 until the label is refreshed
        // or a saved value is restored.
        uniqueMealsPicker.setMinValue(1);
        uniqueMealsPicker.setMaxValue(8);
        uniqueMealsPicker.setOnValueChangedListener(uniqueMealsListener);

        mealsPerDayDescText = findViewById(R.id.tvMealsPerDayDescription);

        mealGenLockLayout = findViewById(R.id.mealGenButtonWhiteLockLayout);

        indicatorLayout = findViewById(R.id.indicatorLayout);

        muscleCard = findViewById(R.id.muscleCardView);
        equipmentCard = findViewById(R.id.equipmentCardView);
        timeCard = findViewById(R.id.timeCardView);
        lengthCard = findViewById(R.id.lengthCardView);
        generateCard = findViewById(R.id.generateCardView);
        CardView caloricCard = findViewById(R.id.caloricMaintenanceCardView);
        goalCaloriesCard = findViewById(R.id.goalCaloriesCardView);
        macroCard = findViewById(R.id.macroCardView);
        mealsPerDayCard = findViewById(R.id.mealsPerDayCardView);
        mealGenerateCard = findViewById(R.id.mealGenerateCardView);

        walkthroughLayout = findViewById(R.id.walkthroughLayout);
        helpIconLayout = findViewById(R.id.helpIconLayout);
        helpIcon = findViewById(R.id.helpIcon);

        premiumPopupLayout = findViewById(R.id.premiumPopupLayout);
        ConstraintLayout premiumPopupScrim = findViewById(R.id.premiumPopupDarkLayout);
        premiumPopupScrim.setOnClickListener(new MainScreenClickListener(this, 3));

        Button showPlansButton = findViewById(R.id.btnShowPlans);
        showPlansButton.setOnClickListener(new MainScreenClickListener(this, 4));

        selfieUploadLayout = findViewById(R.id.selfieUploadIndicatorLayout);
    }
}
