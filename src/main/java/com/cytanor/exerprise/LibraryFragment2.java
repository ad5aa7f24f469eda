/*
 * Runs an exercise library screen: it reads grouped exercise sections from the local exercise
 * database into a list, lets the user jump between groups with a spinner or search, and loads the
 * signed-in user's logged history for one exercise from Firestore. onViewCreated looks up the
 * views and hands clicks, search, editing, video and ad events to listener objects built with this
 * fragment and a kind number. isCompactMode and mode are read only there, so they must be set
 * before the view is created. The weight and reps fields hold a number plus a unit suffix, which
 * getWeight and getReps strip before parsing.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdSize;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import util.AppUtils;

/**
 * Registered as the spinner's item-selected listener in onViewCreated, so spinner positions map to
 * list sections.
 */
public class LibraryFragment2 extends Fragment implements
        AdapterView.OnItemSelectedListener {
    public RecyclerView selectionRecycler;
    public MultiListAdapter selectionAdapter;
    public int selectedPosition = 0;
    public SearchView searchView;
    public ListView libraryListView;
    public ExerciseListAdapter selectionListAdapter;
    public HistoryDatesAdapter historyAdapter;
    public final String[] filterLabels = {"all","bodyweight","dumbbell","barbell","resistance band","kettlebell","cable","medicine ball","machine"};
    /**
     * Shows at most one decimal place and drops a trailing zero, so 12.0 prints as "12" and 12.34
     * as "12.3".
     */
    public final DecimalFormat weightFormat = new DecimalFormat("0.#");
    public ConstraintLayout graphLayout, textureBackground, playerLayout, workoutDetailsLayout, workoutDetailsDarkLayout, graphDarkLayout, graphActivityIndicatorLayout, tempWhiteOverlay, gymPlayerBackground, maxHeightLayout, premiumPopupLayout;
    public ListView exerciseSessionsList, exerciseDatesListView;
    public CardView selectionCard;
    public TextView headerText;
    public MutedVideoView videoPlayer;
    public BarChart barChart;
    public ImageView downImageView;
    public String selectedExercise = "", selectedDate = "";
    public SessionListAdapter sessionListAdapter;
    public ArrayList selectedIndices = new ArrayList<>(Collections.singletonList(0));
    /**
     * Read in onViewCreated: when true, the bottom view is shown, the menu icon hidden, and the
     * listed sections are chosen by mode.
     */
    public boolean isCompactMode = false;
    public Boolean adsDisabled;
    /**
     * Used only in compact mode: 3 lists the warm-up section alone, 4 the cool-down section alone,
     * and any other value the muscle-group sections without either; 3 and 4 also hide the
     * selection card.
     */
    public int mode = 0;
    public ArrayList pendingSelections = new ArrayList<>();
    public static final int defaultIndex = 0;
    public int pendingIndex;

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppUtils.trackScreen(getActivity(),"fEL");

        adsDisabled = AppUtils.isSubscribed(getContext());
        // Subscribers skip ad setup entirely; for others any earlier banner is destroyed before a
        // new one replaces it, so a recreated view does not leave the old ad loaded.
        if (!adsDisabled) {
            adContainer = view.findViewById(R.id.adContainer);
            if (facebookAdView != null) {
                facebookAdView.destroy();
            }
            facebookAdView = new com.facebook.ads.AdView(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig().withAdListener(new AdLoadListener(this,1)).build();
            facebookAdView.loadAd(loadAdConfig);
        }

        View header = view.findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
        // Extends the header by the status bar height, e.g. 56 px plus 24 px gives 80 px; the
        // existing params object is changed in place.
        headerLayoutParams.height = header.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());

        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppUtils.getPrimaryTypeface(getActivity()));

        premiumPopupLayout = view.findViewById(R.id.premiumPopupLayout);
        ConstraintLayout premiumPopupLayoutHolder = view.findViewById(R.id.premiumPopupDarkLayout);
        premiumPopupLayoutHolder.setOnClickListener(new ScreenClickListener(this,4));

        Button btnShowPlans = view.findViewById(R.id.btnShowPlans);
        btnShowPlans.setOnClickListener(new ScreenClickListener(this,5));

        ConstraintLayout bottomView = view.findViewById(R.id.libraryBottomView);

        if (isCompactMode) {
            bottomView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.menuIconLayout).setVisibility(View.INVISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
            view.findViewById(R.id.menuIconLayout).setVisibility(View.VISIBLE);
        }

        selectionCard = view.findViewById(R.id.selectionLayout);
        graphLayout = view.findViewById(R.id.graphLayout);
        graphDarkLayout = view.findViewById(R.id.graphDarkLayout);
        barChart = view.findViewById(R.id.barChartLayout);
        exerciseDatesListView = view.findViewById(R.id.exerciseDatesListView);
        graphActivityIndicatorLayout = view.findViewById(R.id.graphActivityIndicatorLayout);
        maxHeightLayout = view.findViewById(R.id.maxHeightHelper);

        // post defers the task to the main thread's queue, so it runs after the rest of this
        // method, with the chart attached.
        barChart.post(new BackgroundTask2(this,4));

        graphDarkLayout.setOnClickListener(new ScreenClickListener(this,6));
        exerciseSessionsList = view.findViewById(R.id.exerciseSessionsListView);
        workoutDetailsLayout = view.findViewById(R.id.workoutDetailsLayout);
        workoutDetailsDarkLayout = view.findViewById(R.id.workoutDetailsDarkLayout);
        workoutDetailsDarkLayout.setOnClickListener(new ScreenClickListener(this,7));

        this.searchView = view.findViewById(R.id.searchView);
        // Removes the search view's default width cap so it can stretch across its layout.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        ConstraintLayout searchViewLayout = view.findViewById(R.id.searchViewLayout);

        downImageView = view.findViewById(R.id.downImgView);

        playerLayout = view.findViewById(R.id.playerLayout);
        tempWhiteOverlay = view.findViewById(R.id.tempWhiteOverlay);
        textureBackground = view.findViewById(R.id.textureBackground);
        gymPlayerBackground = view.findViewById(R.id.gymPlayerBackground);
        playerLayout.setOnClickListener(new ScreenClickListener(this,8));

        videoPlayer = view.findViewById(R.id.playerView);
        videoPlayer.setOnPreparedListener(new VideoPreparedListener(this,4));
        libraryListView = view.findViewById(R.id.libraryListView);
        headerText = view.findViewById(R.id.headerTextView);

        // The labels list and the exercises list are paired by position in the adapter, so each
        // branch adds sections in the same order as its labels.
        if (!isCompactMode) {
            String[] muscleGroups = {"Dynamic Warm up Stretching", "Chest", "Back", "Traps", "Shoulders", "Triceps", "Biceps", "Forearms", "Legs", "Calves", "Glutes/Hips", "Lower Abs", "Middle Abs", "Upper Abs", "Obliques", "Cardio", "Static Cool Down Stretching"};
            ArrayList muscleList = new ArrayList<>(Arrays.asList(muscleGroups));
            ExerciseDatabase database = ExerciseDatabase.getInstance(getActivity());
            ArrayList exercises = new ArrayList<>();
            // The queries are wrapped in openDatabase and close on the instance from getInstance;
            // the same pattern repeats in each branch below.
            ExerciseDatabase openedDatabase = ExerciseDatabase.getInstance(database.context);
            openedDatabase.openDatabase();
            // Warm-up exercises come first and cool-down exercises last
            for (int i = 0; i < database.muscleGroups.size(); i++) {
                // The i == 0 test puts the warm-up section before the first muscle group exactly
                // once; with an empty muscleGroups list neither it nor any group section is added,
                // only the cool-down one.
                if (i == 0) {
                    exercises.add(database.getExerciseItemsByGroupOrType(database.modeBasic, ""));
                }
                // Muscle-group sections are queried with type 0 and the group name, while warm-up
                // and cool-down use modeBasic and modeExtra with an empty group.
                exercises.add(database.getExerciseItemsByGroupOrType(0, (String) database.muscleGroups.get(i)));
            }
            exercises.add(database.getExerciseItemsByGroupOrType(database.modeExtra, ""));
            openedDatabase.close();
            selectionListAdapter = new ExerciseListAdapter(this, exercises, muscleList);
        } else {
            if (mode == 3) {
                selectionCard.setVisibility(View.GONE);
                String[] muscleGroups = {"Dynamic Warm up Stretching"};
                ArrayList muscleList = new ArrayList<>(Arrays.asList(muscleGroups));
                ExerciseDatabase database = ExerciseDatabase.getInstance(getActivity());
                ArrayList exercises = new ArrayList<>();
                ExerciseDatabase openedDatabase = ExerciseDatabase.getInstance(database.context);
                openedDatabase.openDatabase();
                exercises.add(database.getExerciseItemsByGroupOrType(database.modeBasic, ""));
                openedDatabase.close();
                selectionListAdapter = new ExerciseListAdapter(this, exercises, muscleList);
            } else {
                if (mode == 4) {
                    selectionCard.setVisibility(View.GONE);
                    String[] muscleGroups = {"Static Cool Down Stretching"};
                    ArrayList muscleList = new ArrayList<>(Arrays.asList(muscleGroups));
                    ExerciseDatabase database = ExerciseDatabase.getInstance(getActivity());
                    ArrayList exercises = new ArrayList<>();
                    ExerciseDatabase openedDatabase = ExerciseDatabase.getInstance(database.context);
                    openedDatabase.openDatabase();
                    exercises.add(database.getExerciseItemsByGroupOrType(database.modeExtra, ""));
                    openedDatabase.close();
                    selectionListAdapter = new ExerciseListAdapter(this, exercises, muscleList);
                } else {
                    String[] muscleGroups = {"Chest", "Back", "Traps", "Shoulders", "Triceps", "Biceps", "Forearms", "Legs", "Calves", "Glutes/Hips", "Lower Abs", "Middle Abs", "Upper Abs", "Obliques", "Cardio"};
                    ArrayList muscleList = new ArrayList<>(Arrays.asList(muscleGroups));
                    ExerciseDatabase database = ExerciseDatabase.getInstance(getActivity());
                    ArrayList exercises = new ArrayList<>();
                    ExerciseDatabase openedDatabase = ExerciseDatabase.getInstance(database.context);
                    openedDatabase.openDatabase();
                    // Same muscle-group loop as the full list, but without the warm-up and
                    // cool-down sections.
                    for (int i = 0; i < database.muscleGroups.size(); i++) {
                        exercises.add(database.getExerciseItemsByGroupOrType(0, (String) database.muscleGroups.get(i)));
                    }
                    openedDatabase.close();
                    selectionListAdapter = new ExerciseListAdapter(this, exercises, muscleList);
                }
            }
        }

        libraryListView.setAdapter(selectionListAdapter);
        // The adapter's adapterCallback also receives the list's scroll events.
        libraryListView.setOnScrollListener(selectionListAdapter.adapterCallback);
        libraryListView.setOnItemClickListener(new androidx.appcompat.widget.g2_2(this,2));

        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // Spinner entries come from the adapter's exerciseGroups, so spinner position i names
        // section i, which onItemSelected relies on.
        filterAdapter = new TypefaceArrayAdapter(getActivity(), AppUtils.toArrayList(selectionListAdapter.exerciseGroups), 0);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(filterAdapter);

        TextView tvSearchViewHint = view.findViewById(R.id.tvSearchViewHint);
        tvSearchViewHint.setOnClickListener(new ScreenClickListener(this,9));
        searchView.setOnQueryTextListener(new SearchQueryListener(this,3));
        searchView.setOnCloseListener(new SearchCloseListener(this,3));

        this.selectionAdapter = new MultiListAdapter(this);
        this.selectionRecycler = view.findViewById(R.id.selectionRecyclerView);
        // A staggered grid with a single horizontal span lays the selections out in one row, side
        // by side.
        this.selectionRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        this.selectionRecycler.setAdapter(this.selectionAdapter);

        Button btnHistory = view.findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(new ScreenClickListener(this,0));

        logIndicatorLayout = view.findViewById(R.id.logIndicatorLayout);
        logIndicatorLayout.setOnClickListener(new ScreenClickListener(this,1));

        historyPopupLayout = view.findViewById(R.id.historyPopupLayout);
        historyPopupLayout.setOnClickListener(new ScreenClickListener(this,2));

        historyTitle = view.findViewById(R.id.tvHistoryTitle);
        historyTitle.setTypeface(AppUtils.getSecondaryTypeface(getActivity()));

        historyRecycler = view.findViewById(R.id.historyRecyclerView);
        historyDetailRecycler = view.findViewById(R.id.historyDetailRecyclerView);

        // Kept for btnHistoryAction, which reads the current user from it.
        firebaseAuth = FirebaseAuth.getInstance();

        ((AppCompatTextView) view.findViewById(R.id.tvHistoryTitle)).setTypeface(AppUtils.getSecondaryTypeface(getActivity()));
        historyEditLayout = view.findViewById(R.id.historyEditLayout);
        historyEditLayout.setOnClickListener(new ScreenClickListener(this,3));
        notesEditText = view.findViewById(R.id.etEditNotes);

        weightEditText = view.findViewById(R.id.etEditWeight);
        weightEditText.setTypeface(AppUtils.getPrimaryTypeface(getActivity()));

        repsEditText = view.findViewById(R.id.etEditReps);
        repsEditText.setTypeface(AppUtils.getPrimaryTypeface(getActivity()));

        weightEditText.setOnEditorActionListener(new EditorActionHandler(this,0));
        weightEditText.setKeyImeChangeListener(new app.dispatch.TaggedDelegate(this,17));
        // The second filter argument depends on the unit: 500 when it is KG, 1000 otherwise.
        int kgValue = AppUtils.getWeightUnit(getActivity()).equals("KG") ? 500 : 1000;
        weightEditText.setFilters(new InputFilter[]{new DecimalInputFilter(1, kgValue)});
        weightEditText.setOnFocusChangeListener(new EditTextFocusListener(this,0));

        repsEditText.setOnEditorActionListener(new EditorActionHandler(this,1));
        repsEditText.setKeyImeChangeListener(new app.dispatch.TaggedDelegate(this,15));
        repsEditText.setFilters(new InputFilter[]{new DecimalInputFilter(0, 1000)});
        repsEditText.setOnFocusChangeListener(new EditTextFocusListener(this,1));
    }

    /**
     * Scrolls so section i's header sits at the top, looking up its list position in
     * visibleHeaderPositions by spinner index. For any section after the first, if the search view
     * is taller than 1 px, the adapter animates its height starting from the measured height; e.g.
     * picking index 3 while the search view measures 120 px calls animateHeight(120, 1).
     */
    public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        this.libraryListView.setSelection(((Integer) this.selectionListAdapter.visibleHeaderPositions.get(i)).intValue());
        if (this.searchView.getMeasuredHeight() > 1 && i > 0) {
            this.selectionListAdapter.animateHeight(this.searchView.getMeasuredHeight(), 1);
        }
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    public Spinner spinner;
    public AppCompatTextView historyTitle;
    public TypefaceArrayAdapter filterAdapter;
    public ConstraintLayout logIndicatorLayout, historyPopupLayout, historyEditLayout;
    public RecyclerView historyRecycler, historyDetailRecycler;

    /**
     * adView is null-checked before each lifecycle call, so these hooks do nothing while it is
     * null.
     */
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Both ad views are destroyed with the fragment, each only if present.
     */
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    /**
     * Finishes weight editing: removes one trailing '.', then appends a space and the current unit
     * unless the text already contains it, e.g. "12." becomes "12 KG" when the unit is KG. Focus
     * is cleared even when the text is null.
     */
    public static void appendWeightUnit(LibraryFragment2 libraryFragment2) {
        if (libraryFragment2.weightEditText.getText() != null) {
            if (libraryFragment2.weightEditText.getText().length() > 0 && libraryFragment2.weightEditText.getText().charAt(libraryFragment2.weightEditText.getText().length() - 1) == ".".charAt(0)) {
                libraryFragment2.weightEditText.setText(libraryFragment2.weightEditText.getText().subSequence(0, libraryFragment2.weightEditText.getText().length() - 1));
            }
            String obj = libraryFragment2.weightEditText.getText().toString();
            if (!obj.contains(AppUtils.getWeightUnit(libraryFragment2.getActivity()))) {
                libraryFragment2.weightEditText.setText(new StringBuilder(obj).append(" ").append(AppUtils.getWeightUnit(libraryFragment2.getActivity())).toString());
            }
        }
        libraryFragment2.weightEditText.clearFocus();
    }

    /**
     * Same steps with the fixed suffix "Reps": "8." becomes "8 Reps". Empty text becomes " Reps",
     * which getReps then reads as 0.
     */
    public static void appendRepsUnit(LibraryFragment2 libraryFragment2) {
        if (libraryFragment2.repsEditText.getText() != null) {
            if (libraryFragment2.repsEditText.getText().length() > 0 && libraryFragment2.repsEditText.getText().charAt(libraryFragment2.repsEditText.getText().length() - 1) == ".".charAt(0)) {
                libraryFragment2.repsEditText.setText(libraryFragment2.repsEditText.getText().subSequence(0, libraryFragment2.repsEditText.getText().length() - 1));
            }
            String obj = libraryFragment2.repsEditText.getText().toString();
            if (!obj.contains("Reps")) {
                libraryFragment2.repsEditText.setText(new StringBuilder(obj).append(" ").append("Reps").toString());
            }
        }
        libraryFragment2.repsEditText.clearFocus();
    }

    /**
     * Proceeds only with a connection and a signed-in user; with no user nothing happens. It
     * clears sessionsByDate and logEntries first, then asynchronously reads the exerciseId
     * document from the user's logs subcollection, and FirestoreResultHandler receives the result.
     */
    public void btnHistoryAction(View view) {
        if (ensureInternet()) {
            if (firebaseAuth.getCurrentUser() != null) {
                sessionsByDate = new HashMap();
                logEntries = new ArrayList();
                String uid = firebaseAuth.getCurrentUser().getUid();
                FirebaseFirestore.getInstance().collection("users").document(uid).collection("logs").document(exerciseId).get().addOnCompleteListener(new FirestoreResultHandler(this,1));
            }
        }
    }

    public ArrayList historyItems = new ArrayList();
    public String exerciseId = "";
    public FirebaseAuth firebaseAuth;
    public HistoryDetailAdapter historyDetailAdapter;
    // The logged set being edited (its document id and index in the sets list).
    public ItemState editedSet;
    public final String setsLabel = "sets", notesLabel = "n", repLabel = "r", restTimeLabel = "rt", kgLabel = "kg", weightLabel = "w";
    public SpecialEditText notesEditText, weightEditText, repsEditText;
    public ArrayList logEntries = new ArrayList();
    public HashMap sessionsByDate = new HashMap();

    /**
     * Returns true when connected; otherwise shows a cancelable dialog with an OK button and
     * returns false, so callers must stop on false.
     */
    public final boolean ensureInternet() {
        if (AppUtils.isConnected(getContext())) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Oops!");
        builder.setMessage("Internet is required to view this page. Please check your connection and try again.");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new NoOpDialogClickListener(0));
        builder.create().show();
        return false;
    }

    /**
     * Strips the " Reps" suffix and parses an int, giving 0 for null, empty or unparsable text;
     * e.g. "12 Reps" gives 12 while "12.5 Reps" gives 0, since parseInt rejects decimals.
     */
    public final int getReps() {
        if (this.repsEditText.getText() == null || this.repsEditText.getText().toString().equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(this.repsEditText.getText().toString().replace(" Reps", ""));
        } catch (NumberFormatException e) {
            String numberFormatException = e.toString();
            return 0;
        }
    }

    /**
     * Strips a space plus the current unit and parses a double, giving 0.0 for empty or unparsable
     * text; e.g. "62.5 KG" gives 62.5 when the unit is KG, but a suffix from a different unit
     * stays in the text and the result is 0.0.
     */
    public final double getWeight() {
        if (!String.valueOf(this.weightEditText.getText()).equals("")) {
            String replace = this.weightEditText.getText().toString().replace(" "+AppUtils.getWeightUnit(getActivity()), "");
            try {
                return Double.parseDouble(replace);
            } catch (NumberFormatException e) {
                String numberFormatException = e.toString();
                return 0.0d;
            }
        }
        return 0.0d;
    }

    public AdView adView;

    public LinearLayout adContainer;
    public com.facebook.ads.AdView facebookAdView;
}
