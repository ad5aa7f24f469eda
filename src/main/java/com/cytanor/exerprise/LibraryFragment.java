/*
 * Runs the food library screen. There the user browses built-in meals by category, keeps custom
 * foods in a local SQLite table (and, when signed in, in a Firestore collection), and searches
 * cloud food data by ingredient, recipe, product or menu item through callable Cloud Functions.
 * onViewCreated hands this fragment to small listener classes for each control, then fills the
 * category list and loads the custom foods, so most state sits in public fields those classes can
 * reach. A custom-food photo goes from takePhoto through the camera, EXIF rotation and a uCrop
 * crop, back into onActivityResult, which saves it under photoName and, when editing, updates the
 * row's IMAGE column. When the screen is opened to build a meal, currentMeal holds the chosen
 * entries and handleBackPressed writes them to CalorieDatabase before returning to the host.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytanor.exerprise.foodapi.APIingredientDetail;
import com.cytanor.exerprise.foodapi.products.APIProductDetail;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.yalantis.ucrop.UCrop;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import util.AppUtils;

public class LibraryFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * When true, onViewCreated opens the screen in meal-building mode: it shows the calorie
     * counter bar and back icon, and it loads currentMeal from the database when newMeal is false.
     */
    public boolean isPhotoTaken = false;

    public String currentDate = "";
    /**
     * The entries chosen for the meal being built; splitSelectedItems casts each one to KeyedValue
     * and sorts its label by index.
     */
    public ArrayList currentMeal = new ArrayList<>();
    /**
     * Labels of chosen built-in meals (KeyedValue index 1), rebuilt by updateSelection.
     */
    public final ArrayList itemsA = new ArrayList();
    /**
     * Labels of chosen saved foods (KeyedValue index 2 or 3).
     */
    public final ArrayList itemsB = new ArrayList();
    /**
     * When true, handleBackPressed appends currentMeal as a new meal; when false, it replaces the
     * meal at mealIndex for currentDate.
     */
    public boolean newMeal = true;
    public int mealIndex = 0;
    /**
     * Section title appended alongside currentMeal when a new meal is saved.
     */
    public String sectionName = "";
    /**
     * Fourteen colours in a fixed-size list; onViewCreated shuffles it in place, which
     * Arrays.asList allows because it only swaps elements.
     */
    public final List sectionBackgroundColors = Arrays.asList("#007AFF", "#43CEA2", "#3A7BD5", "#00D2FF", "#3023AE",
            "#C86DD7", "#9C27B0", "#E34545", "#3023AE", "#0097A7", "#ff4e50", "#FBC02D", "#3A7BD5", "#00D2FF");

    public ConstraintLayout indicatorLayout;
    public SearchView searchView;
    public Spinner mealTypeSpinner;
    public ImageView downImgView;
    public ConstraintLayout customLayout;
    public AppCompatEditText caloriesEditText, carbEditText, proteinEditText, fatEditText, nameEditText;
    public AppCompatButton takePicButton;
    public ImageView foodImageView;
    public RecyclerView customRecyclerView;
    public CustomMealLibraryAdapter customMealAdapter;
    public ItemTouchHelper customSwipeHelper;
    /**
     * Replaced with a fresh list on every loadCustomMeals call, so an adapter built earlier keeps
     * the old list until setupCustomRecyclerView runs again.
     */
    public ArrayList customMeals = new ArrayList<>();
    public ConstraintLayout calorieCounterBottomView;
    public ConstraintLayout addButtonLayout;
    public ConstraintLayout imageLayout;
    public ConstraintLayout premiumPopupLayout;
    public ConstraintLayout apiDatabaseView;
    public SearchView apiSearchBar;
    public RecyclerView apiRecyclerView, recipeRecyclerView, productsRecyclerView, restaurantRecyclerView;
    public SegmentedGroup apiSegmentGroup;
    public ConstraintLayout changeMultiplierLayout, multiplierPickerLayout;
    public NumberPicker quantityPicker, unitPicker, fractionPicker;
    public ConstraintLayout unitPickerLayout;

    public int CA = 0;
    public int CB = 0;
    public int CC = 0;
    public int CD = 0;

    public String searchQuery = "";
    /**
     * Set once a cropped photo has been saved for the custom-food form; cleared by clearCustomForm
     * or when saving fails.
     */
    public boolean croppedImage = false;
    /**
     * Absolute path of the camera's temporary file, which is also the crop destination and is
     * deleted after the copy under photoName is written.
     */
    public String photoPath;
    /**
     * Random UUID used as the base name of the stored image; saveBitmapToFile adds ".jpg".
     */
    public String photoName;
    /**
     * When true, a finished crop updates the IMAGE column of the CUSTOM_MEALS row whose ID is id.
     */
    public boolean isEditing = false;
    /**
     * Must parse as an int when isEditing is true, because onActivityResult passes it to
     * Integer.valueOf.
     */
    public String id = "0";
    /**
     * File name, with extension, of the image replaced during an edit; deletePhotoFile removes it
     * after the update.
     */
    public String previousImageName = "";

    public LinearLayoutManager layoutManager;

    public AdView adView;
    public LinearLayout adContainer;

    /**
     * Prints at most one decimal digit and drops a trailing zero, e.g. 2.0 gives "2" and 3.14
     * gives "3.1".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    /**
     * Each last-query field lets searchByTab show its cached results again instead of calling the
     * cloud function when the same text is searched on the same tab.
     */
    public String lastIngredientQuery = "";
    public String lastRecipeQuery = "";
    public String lastProductQuery = "";

    public String lastMenuQuery = "";

    public FoodLibraryAdapter categoryAdapter;
    public ListView libraryListView;

    public APIingredientDetail ingredientDetail;
    public APIProductDetail productDetail;

    public JSONObject recipeJson;
    public JSONObject productJson;
    // The recipe's analyzed instructions from its lookup, handed to the recipe screen.
    public ArrayList recipeInstructions;

    public app.foodsearch.SearchResultsAdapter ingredientAdapter, productAdapter, restaurantAdapter;
    public recipe.ui.RecipeSearchAdapter recipeAdapter;


    /**
     * Whole-number labels for quantityPicker, whose range 0 to 10 matches these eleven entries.
     */
    public final String[] quantityLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Fraction part chosen with fractionPicker; each value pairs with the label at the same index
     * in fractionLabels, and index 0 is zero with an empty label.
     */
    public final Double[] fractionValues = {0.0, 0.125, 0.25, 0.33, 0.375, 0.5, 0.625, 0.67, 0.75, 0.875};
    public final String[] fractionLabels = {"", "\u215B", "\u00BC", "\u2153", "\u215C", "\u00BD", "\u215D", "\u2154", "\u00BE", "\u215E"};

    public int caloriesValue, proteinValue, carbValue, fatValue = 0;
    public String nameValue = "";
    public double multiplierValue = 0;
    public double unitValue = 0;

    public String notes = "";

    public com.android.volley.RequestQueue requestQueue;
    public com.google.firebase.functions.FirebaseFunctions functionsClient;

    /**
     * Read once per view creation; when false a banner ad is built and loaded.
     */
    public Boolean premium;
    public ArrayList pendingItems;
    public int pendingRequests;

    public ConstraintLayout popUpLayout;

    public View rootView;

    public com.google.android.material.bottomsheet.BottomSheetDialog optionsSheet;
    // The options of a tapped custom food (edit, photo, delete, details).
    public com.google.android.material.bottomsheet.BottomSheetDialog optionsDialog;

    /**
     * The cloud food whose amount, multiplier or unit is being changed, with the values it had
     * when the change began; the new values are scaled from these.
     */
    public int selectedIndex, editingPosition;
    public Double selectedCalories, selectedProtein, selectedCarbs, selectedFat;
    public double selectedMultiplier, selectedAmount;
    public String selectedUnit;

    public SearchView customSearchView;

    /**
     * Empty public constructor, which the framework uses to recreate the fragment.
     */
    public LibraryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view each time, so onViewCreated always adjusts fresh layout params.
        View view = inflater.inflate(com.cytanor.exerprise.R.layout.fragment_food_library, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view follows the fragment lifecycle: destroyed here, and paused and resumed
        // below.
        BaseAdView view = adView;
        if (view != null) {
            view.destroy();
        }
        // Stopping the Volley queue keeps a pending barcode lookup from calling back into a
        // destroyed fragment.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseAdView view = adView;
        if (view != null) {
            view.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView view = adView;
        if (view != null) {
            view.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppUtils.trackScreen(getActivity(),"fFL");

        rootView = view;

        // Shuffled in place, so the colour order changes each time the view is created.
        Collections.shuffle(sectionBackgroundColors);

        layoutManager= new LinearLayoutManager(getActivity());

        premium = AppUtils.isSubscribed(getContext());

        if (!premium) {

            adContainer = view.findViewById(com.cytanor.exerprise.R.id.adContainer);

            Context adContext = getContext();

            // The fragment instance can outlive its view, so an ad view from an earlier view
            // creation is destroyed before a new one replaces it.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(adContext);
            AdSize adSize = AdSize.BANNER;
            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener is given this fragment and a code; the same pattern of a shared class
            // plus a code number is used for the click, search, close and radio listeners below.
            adView.setAdListener(new AdLoadedListener(this,4));

        }

        View headerLayout = view.findViewById(com.cytanor.exerprise.R.id.mainScreenHeader);
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();

        // Adds the status bar height to the header's layout height, e.g. 56 px plus 24 px gives 80
        // px; because each inflation is new, the addition does not pile up.
        int height = headerLayout.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());

        // The params object is changed in place, before the first layout pass.
        layoutParams.height = height;

        premiumPopupLayout = view.findViewById(com.cytanor.exerprise.R.id.premiumPopupLayout);
        view.findViewById(com.cytanor.exerprise.R.id.premiumPopupDarkLayout).setOnClickListener(new MealDialogClickListener(this,0));
        view.findViewById(com.cytanor.exerprise.R.id.btnShowPlans).setOnClickListener(new MealDialogClickListener(this,3));

        // The order Breakfast, Lunch/Dinner, Snacks must match the order of the three lists
        // setupCategoryList builds, because onItemSelected uses the spinner position as an index
        // into the adapter's header positions.
        List sectionNameArray = Arrays.asList("Breakfast", "Lunch/Dinner", "Snacks");

        ArrayList arrayList = new ArrayList<>(sectionNameArray);

        mealTypeSpinner = view.findViewById(com.cytanor.exerprise.R.id.spinner);

        // The spinner reports its first selection only after layout, by which time
        // setupCategoryList below has created categoryAdapter.
        mealTypeSpinner.setOnItemSelectedListener(this);

        ArrayAdapter dataAdapter = new TypefaceArrayAdapter(getActivity(), AppUtils.formatList(arrayList),1);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mealTypeSpinner.setAdapter(dataAdapter);

        searchView = view.findViewById(com.cytanor.exerprise.R.id.searchView);
        // Lets the search view stretch to the full width of its layout instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ConstraintLayout searchLayout = view.findViewById(com.cytanor.exerprise.R.id.searchViewLayout);
        downImgView = view.findViewById(com.cytanor.exerprise.R.id.downImgView);

        TextView searchBarHint = view.findViewById(com.cytanor.exerprise.R.id.tvSearchViewHint);
        searchBarHint.setOnClickListener(new MealDialogClickListener(this,2));

        searchView.setOnQueryTextListener(new SearchQueryListener(this,0));
        searchView.setOnCloseListener(new SearchCloseListener(this,0));

        customSearchView = view.findViewById(com.cytanor.exerprise.R.id.customSearchView);
        customSearchView.setMaxWidth(Integer.MAX_VALUE);

        TextView customSearchBarHint = view.findViewById(com.cytanor.exerprise.R.id.tvCustomSearchViewHint);
        customSearchBarHint.setOnClickListener(new MealDialogClickListener(this,4));

        customSearchView.setOnQueryTextListener(new SearchQueryListener(this,1));
        customSearchView.setOnCloseListener(new SearchCloseListener(this,1));

        SegmentedGroup segmentGroup = view.findViewById(com.cytanor.exerprise.R.id.segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioCheckedListener(this,0));

        popUpLayout = view.findViewById(com.cytanor.exerprise.R.id.popUpLayout);

        customLayout = view.findViewById(com.cytanor.exerprise.R.id.customLayout);
        caloriesEditText = view.findViewById(com.cytanor.exerprise.R.id.editTextCalories);
        carbEditText = view.findViewById(com.cytanor.exerprise.R.id.editTextCarb);
        proteinEditText = view.findViewById(com.cytanor.exerprise.R.id.editTextProtein);
        fatEditText = view.findViewById(com.cytanor.exerprise.R.id.editTextFat);
        nameEditText = view.findViewById(com.cytanor.exerprise.R.id.editTextName);

        ConstraintLayout mealDarkLayout = view.findViewById(com.cytanor.exerprise.R.id.mealDarkBackgroundLayout);
        mealDarkLayout.setOnClickListener(new MealDialogClickListener(this,5));

        view.findViewById(com.cytanor.exerprise.R.id.btnAddCustomMealDone).setOnClickListener(new MealDialogClickListener(this,6));

        takePicButton = view.findViewById(com.cytanor.exerprise.R.id.btnTakePic);
        takePicButton.setOnClickListener(new MealDialogClickListener(this,7));

        foodImageView = view.findViewById(com.cytanor.exerprise.R.id.foodImageView);

        view.findViewById(com.cytanor.exerprise.R.id.btnCustomAdd).setOnClickListener(new MealDialogClickListener(this,8));

        customRecyclerView = view.findViewById(com.cytanor.exerprise.R.id.customRecyclerView);

        calorieCounterBottomView = view.findViewById(com.cytanor.exerprise.R.id.calorieCounterBottomView);
        addButtonLayout = view.findViewById(com.cytanor.exerprise.R.id.addButtonLayout);
        imageLayout = view.findViewById(com.cytanor.exerprise.R.id.imageLayout);

        apiDatabaseView = view.findViewById(com.cytanor.exerprise.R.id.apiDatabaseView);
        ConstraintLayout apiSearchLayout = view.findViewById(com.cytanor.exerprise.R.id.apiSearchViewLayout);
        apiSearchBar = view.findViewById(com.cytanor.exerprise.R.id.apiSearchBar);
        apiRecyclerView = view.findViewById(com.cytanor.exerprise.R.id.apiRecyclerView);
        recipeRecyclerView = view.findViewById(com.cytanor.exerprise.R.id.recipeAPIRecyclerView);
        productsRecyclerView = view.findViewById(com.cytanor.exerprise.R.id.productsAPIRecyclerView);
        restaurantRecyclerView = view.findViewById(com.cytanor.exerprise.R.id.restaurantAPIRecyclerView);

        apiSearchBar.setMaxWidth(Integer.MAX_VALUE);

        TextView apiSearchBarHint = view.findViewById(com.cytanor.exerprise.R.id.tvApiSearchViewHint);
        apiSearchBarHint.setOnClickListener(new MealDialogClickListener(this,9));

        apiSearchBar.setOnQueryTextListener(new SearchQueryListener(this,2));
        apiSearchBar.setOnCloseListener(new SearchCloseListener(this,2));

        apiSegmentGroup = view.findViewById(com.cytanor.exerprise.R.id.apiSegmentGroup);
        apiSegmentGroup.setOnCheckedChangeListener(new RadioCheckedListener(this,1));

        view.findViewById(com.cytanor.exerprise.R.id.btnMenu).setOnClickListener(new MealDialogClickListener(this,10));

        indicatorLayout = view.findViewById(com.cytanor.exerprise.R.id.indicatorLayout);

        changeMultiplierLayout = view.findViewById(com.cytanor.exerprise.R.id.changeMultiplierLayout);

        view.findViewById(com.cytanor.exerprise.R.id.quantityDarkBackgroundLayout).setOnClickListener(new MealDialogClickListener(this,11));

        multiplierPickerLayout = view.findViewById(com.cytanor.exerprise.R.id.multiplierPickerLayout);

        quantityPicker = view.findViewById(com.cytanor.exerprise.R.id.quantityPicker);
        fractionPicker = view.findViewById(com.cytanor.exerprise.R.id.fractionPicker);

        quantityPicker.setMinValue(0);
        // The pickers show index values: quantity 0 to 10 and fraction 0 to 9, each shown through
        // its label array.
        quantityPicker.setMaxValue(quantityLabels.length - 1);
        quantityPicker.setDisplayedValues(quantityLabels);

        fractionPicker.setMinValue(0);
        fractionPicker.setMaxValue(fractionLabels.length - 1);
        fractionPicker.setDisplayedValues(fractionLabels);

        unitPickerLayout = view.findViewById(com.cytanor.exerprise.R.id.unitPickerLayout);
        unitPicker = view.findViewById(com.cytanor.exerprise.R.id.unitPicker);

        // One typeface loaded from the asset named in the esfont string resource is shared by all
        // six form labels.
        Typeface getMealFoodItemFont = Typeface.createFromAsset(getContext().getAssets(), getString(com.cytanor.exerprise.R.string.esfont));

        AppCompatTextView caloriesTv = view.findViewById(com.cytanor.exerprise.R.id.tvCalories);
        caloriesTv.setTypeface(getMealFoodItemFont);
        AppCompatTextView nameTv = view.findViewById(com.cytanor.exerprise.R.id.tvName);
        nameTv.setTypeface(getMealFoodItemFont);
        AppCompatTextView proteinTv = view.findViewById(com.cytanor.exerprise.R.id.tvProtein);
        proteinTv.setTypeface(getMealFoodItemFont);
        AppCompatTextView fatTv = view.findViewById(com.cytanor.exerprise.R.id.tvFat);
        fatTv.setTypeface(getMealFoodItemFont);
        AppCompatTextView carbTv = view.findViewById(com.cytanor.exerprise.R.id.tvCarbohydrate);
        carbTv.setTypeface(getMealFoodItemFont);
        AppCompatTextView imageTv = view.findViewById(com.cytanor.exerprise.R.id.tvImage);
        imageTv.setTypeface(getMealFoodItemFont);

        if (isPhotoTaken) {

            calorieCounterBottomView.setVisibility(View.VISIBLE);
            view.findViewById(com.cytanor.exerprise.R.id.backIcon).setVisibility(View.VISIBLE);
            view.findViewById(com.cytanor.exerprise.R.id.menuIcon).setVisibility(View.INVISIBLE);

            // When an existing meal is being changed, it is reloaded from the day's saved meals;
            // mealIndex must be a valid index into that list or get throws.
            if (!newMeal) {

                CalorieDatabase calorieDatabase = CalorieDatabase.getInstance(getContext());

                ArrayList meals = calorieDatabase.loadMeals(currentDate);

                currentMeal = (ArrayList) meals.get(mealIndex);

            }

            // Fills itemsA and itemsB so the two lists can show which foods are already in the
            // meal.
            splitSelectedItems();

        } else  {

            calorieCounterBottomView.setVisibility(View.INVISIBLE);
            // The second call replaces the first, so the bar ends up GONE and takes no space.
            calorieCounterBottomView.setVisibility(View.GONE);
            view.findViewById(com.cytanor.exerprise.R.id.backIcon).setVisibility(View.INVISIBLE);
            view.findViewById(com.cytanor.exerprise.R.id.menuIcon).setVisibility(View.VISIBLE);

        }

        AppCompatTextView tvTitle = view.findViewById(com.cytanor.exerprise.R.id.tvTitle);
        tvTitle.setTypeface(AppUtils.getTitleTypeface(getActivity()));

        libraryListView  = view.findViewById(com.cytanor.exerprise.R.id.libraryListView);

        // The category list is set up before custom meals load, so the spinner callback and the
        // list adapters have what they need.
        setupCategoryList();
        loadCustomMeals();

        functionsClient = com.google.firebase.functions.FirebaseFunctions.getInstance();
        // The Volley queue uses the application context so it does not hold on to the activity; it
        // serves the barcode lookup in onActivityResult.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity().getApplicationContext());

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // Scrolls the library list to the header row of the chosen category; for example, picking
        // Snacks (position 2) jumps to the third stored header position.
        libraryListView.setSelection((Integer) categoryAdapter.visibleHeaderPositions.get(position));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public final void showIndicator() {

        indicatorLayout.setVisibility(View.VISIBLE);

    }

    public final void hideIndicator() {

        indicatorLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Rebuilds customMeals from the local table and then, for a signed-in user, from Firestore;
     * the spinner stays visible until one of the two paths finishes.
     */
    public final void loadCustomMeals() {

        showIndicator();

        customMeals = new ArrayList<>();

        WorkoutDatabase db = WorkoutDatabase.getDefaultInstance(getActivity());

        ArrayList localCustomMeals = new ArrayList<>();

        db.openWritableDatabase();

        // Rows come back sorted by name, ignoring case, so the list order is the same on every
        // load.
        Cursor cursor = db.db.rawQuery("SELECT ID, NAME, IMAGE, CARB, PROTEIN, FAT, CALORIES FROM 'CUSTOM_MEALS' ORDER BY NAME COLLATE NOCASE ASC", null);

        if (cursor.moveToFirst()) {
            do {
                // Carb, protein and fat are stored as thousandths and divided here, e.g. a stored
                // 12500 becomes 12.5 g, while calories are used as stored.
                localCustomMeals.add(new FoodItem3(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getDouble(3) / 1000.0,
                        cursor.getDouble(4) / 1000.0,
                        cursor.getDouble(5) / 1000.0, Double.valueOf(cursor.getDouble(6)), 0, 0,
                        0.0, 0.0, "", new ArrayList()));
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database, and both are closed before any Firestore work
        // starts.
        cursor.close();

        db.closeDatabase();

        customMeals.addAll(localCustomMeals);

        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {

            FirebaseFirestore db2 = FirebaseFirestore.getInstance();
            String uid = user.getUid();
            // Reads every document in users/{uid}/foods; the completion handler, given this
            // fragment and code 1, receives the result.
            db2.collection("users")
                    .document(uid)
                    .collection("foods")
                    
                    .get().addOnCompleteListener(new TaskCompletionHandler(this,1));

        } else {

            // With no signed-in user only local foods exist, so the list is shown and the spinner
            // hidden right away.
            setupCustomRecyclerView();
            hideIndicator();

        }

    }

    public final void setupCustomRecyclerView() {

        // A new adapter is built for each load, so its swipe callback must come from this adapter
        // and not an earlier one.
        customMealAdapter = new CustomMealLibraryAdapter(getActivity(), customMeals, LibraryFragment.this);
        // The helper of the list shown before is taken off, or its swipes would act on that list.
        if (customSwipeHelper != null) customSwipeHelper.attachToRecyclerView(null);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(customMealAdapter.rowSwipeHelper);
        itemTouchHelper.attachToRecyclerView(customRecyclerView);
        customSwipeHelper = itemTouchHelper;

        // Reuses the single layoutManager made in onViewCreated; it is only ever attached to this
        // RecyclerView.
        customRecyclerView.setLayoutManager(layoutManager);
        customRecyclerView.setAdapter(customMealAdapter);

    }

    // Fills the library list with the three meal categories
    public final void setupCategoryList() {

        MealDatabase database = MealDatabase.getInstance(getActivity());

        FragmentActivity activity = getActivity();

        ArrayList meals = new ArrayList<>();
        // Category 0 comes first, then lunch/dinner, then snacks, matching the spinner order.
        meals.add(database.getMealsByType(0));
        meals.add(database.getMealsByType(Constants.LUNCH_DINNER_CATEGORY));
        meals.add(database.getMealsByType(Constants.SNACKS_CATEGORY));

        TextView headerTextView  = rootView.findViewById(com.cytanor.exerprise.R.id.headerTextView);

        categoryAdapter = new FoodLibraryAdapter(activity, meals, headerTextView, LibraryFragment.this);

        libraryListView.setAdapter(categoryAdapter);
        // The category adapter also acts as scroll listener, using the header text view it was
        // given.
        libraryListView.setOnScrollListener(categoryAdapter.adapterCallback);
        libraryListView.setOnItemClickListener(new androidx.appcompat.widget.g2_2(this,3));

    }

    /**
     * Writes the bitmap as photoName + ".jpg" in the app's images folder at full JPEG quality; an
     * IOException from opening the file reaches the caller.
     */
    public final void saveBitmapToFile(Bitmap bitmap) throws IOException {

        String imageFileLocation = new StringBuilder(getActivity().getExternalFilesDir(Constants.IMAGES_DIR).getAbsolutePath()).append("/").append(photoName).append(".jpg").toString();
        File file = new File(imageFileLocation);

        OutputStream fOut = new FileOutputStream(file);

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } finally {
            // The stream is closed even when compress throws.
            fOut.close();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When this returns non-null, its contents are taken as the scanned barcode, and the camera
        // and crop branches below are not reached.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {

            // The contents are null when the scan was cancelled, and then nothing is looked up.
            String upc = result.getContents();

            if (upc != null) {

                // The scanned code becomes part of an Open Food Facts product URL, so a code of
                // 123 would request the product whose id is 123.
                final String url = "https://world.openfoodfacts.org/api/v0/product/" + upc + ".json";

                // A GET request whose success and error handlers are given this fragment and code
                // 0.
                com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest(url,new FoodLookupCallback(this,0), new FoodLookupCallback2(this,0));

                requestQueue.add(jsObjRequest);

            }

        } else {

            super.onActivityResult(requestCode, resultCode, data);

            // Request code 1177 is the one takePhoto starts the camera with.
            if (requestCode == 1177 && resultCode == Activity.RESULT_OK) {

                // The full-size photo is decoded only so it can be rotated if its EXIF tag asks
                // for it.
                Bitmap photoTaken = BitmapFactory.decodeFile(photoPath);

                int degree = 0;

                try {

                    ExifInterface exif = new ExifInterface(photoPath);
                    // A missing tag gives ORIENTATION_UNDEFINED, which matches no case, so the
                    // file is left unchanged.
                    int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);

                    switch (attr) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            // The bitmap, the angle and the same path are passed to
                            // MaiA.saveRotatedPhoto before cropping.
                            MaiA.saveRotatedPhoto(photoTaken, degree, photoPath);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            MaiA.saveRotatedPhoto(photoTaken, degree, photoPath);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            MaiA.saveRotatedPhoto(photoTaken, degree, photoPath);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The same file is both crop source and destination, so the crop overwrites
                // photoPath.
                File croppedImageFile = new File(photoPath);

                Uri source = Uri.fromFile(croppedImageFile);

                UCrop.of(source, source)
                        .withAspectRatio(4,3)
                        .withMaxResultSize(200, 200)
                        .start(getContext(),LibraryFragment.this,69);

            }  else if (resultCode == Activity.RESULT_OK && requestCode == 69) {

                // The returned URI is not used; the crop result is read from photoPath instead,
                // since that is where it was written.
                UCrop.getOutput(data);

                // Set before saving; the catch below clears it again if the file cannot be
                // written.
                croppedImage = true;

                Bitmap croppedImageBitmap = BitmapFactory.decodeFile(photoPath);

                foodImageView.setImageBitmap(croppedImageBitmap);
                takePicButton.setVisibility(View.INVISIBLE);
                foodImageView.setVisibility(View.VISIBLE);

                try {
                    // Copies the crop to photoName.jpg; the temp file has random digits between
                    // its prefix and suffix, so for a photoName of P the temp file is something
                    // like P123.jpg and the kept file is P.jpg.
                    saveBitmapToFile(croppedImageBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    croppedImage = false;
                    showErrorDialog(this, "The image could not be saved.");
                    // Returning here keeps the temp file and skips the database update, because no
                    // stored image exists.
                    return;
                }

                // Removes the temporary camera file now that its copy exists under photoName.
                File deleteFile = new File(photoPath);

                if (deleteFile.exists()) {

                    deleteFile.delete();

                }

                if (isEditing) {

                    String photo = "";
                    // On this path croppedImage is always true, because a failed save has already
                    // returned.
                    if (croppedImage) {

                        photo = new StringBuilder().append(photoName).append(".jpg").toString();

                    }

                    WorkoutDatabase db = WorkoutDatabase.getDefaultInstance(getActivity());

                    String[] whereArgs = new String[1];

                    // Parsing and printing back turns an id of "007" into "7" before it is used in
                    // the WHERE clause.
                    int index = Integer.valueOf(id);

                    db.openWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("IMAGE", photo);

                    SQLiteDatabase database = db.db;
                    whereArgs[0] = Integer.toString(index);
                    // Only the IMAGE column of the matching row changes; the other nutrition
                    // values stay as they are.
                    database.update("CUSTOM_MEALS", values, "ID=?", whereArgs);

                    db.closeDatabase();

                    showFoodSavedDialog("Image updated successfully.");

                    // The old image file is deleted only after the row points to the new one.
                    deletePhotoFile(previousImageName);

                    // Reloads the list so the edited row shows its new picture.
                    loadCustomMeals();

                }

            } else if (resultCode == UCrop.RESULT_ERROR) {

                UCrop.getError(data);

            }

        }

    }

    /**
     * Redraws both lists after currentMeal changed, so every food chosen for the meal shows as
     * added.
     */
    public final void updateSelection() {
        // Clearing first is needed because splitSelectedItems appends to the lists.
        itemsA.clear();
        itemsB.clear();
        splitSelectedItems();
        categoryAdapter.notifyDataSetChanged();
        if (customMealAdapter != null) {
            customMealAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entries with index 1 (built-in meals) go to itemsA, entries with index 2 or 3 (saved foods,
     * local or cloud) go to itemsB, and any other index is skipped. Both lists are appended to,
     * not cleared, so each call adds the entries again.
     */
    public final void splitSelectedItems() {

        for (int z = 0; z < currentMeal.size(); z++) {
            if (( (KeyedValue) currentMeal.get(z)).index == 1) {
                itemsA.add(((KeyedValue) currentMeal.get(z)).label);
            } else if (((KeyedValue) currentMeal.get(z)).index == 2 || ((KeyedValue) currentMeal.get(z)).index == 3) {
                itemsB.add(((KeyedValue) currentMeal.get(z)).label);
            }
        }

    }

    public final void confirmDeleteMeal(final FoodItem3 foodItem) {

        String title = "Confirm Delete";
        String message = "Are you sure you want to delete this food?";

        AlertDialog.Builder popUp = new AlertDialog.Builder(getContext());
        popUp.setTitle(title);
        popUp.setMessage(message);
        popUp.setCancelable(false);
        // The food to delete goes to the confirm button's listener; the dialog cannot be dismissed
        // without choosing a button.
        popUp.setPositiveButton("Delete", new MultiActionClickListener(2, this, foodItem));
        popUp.setNegativeButton("Cancel", new DialogButtonListener(this, 6));
        popUp.create().show();

    }

    // Lets the user take a photo of the food with the camera
    public final void takePhoto() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            // A random UUID keeps each photo's name unique; createTempFile then adds its own
            // random digits before ".jpg".
            photoName = UUID.randomUUID().toString();

            File storageDir = getActivity().getExternalFilesDir(Constants.IMAGES_DIR);

            photoFile = File.createTempFile(
                    photoName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            // Stored so onActivityResult can decode, rotate, crop and delete this same file.
            photoPath = photoFile.getAbsolutePath();
        } catch (IOException ignored) {
        }

        if (photoFile != null) {
            // The authority is the package name plus ".fileprovider", which has to match the
            // provider declared for the app.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The camera writes its full-size image into photoFile through the URI given as
            // EXTRA_OUTPUT.
            startActivityForResult(takePictureIntent, 1177);

            FragmentActivity activity = getActivity();
            String eventName = getString(com.cytanor.exerprise.R.string.takeCustomFoodPic);
            Bundle bundle = new Bundle();
            // The analytics event is logged with an empty bundle once the camera has been
            // launched.
            FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle);
        }

    }

    /**
     * Expects the full file name with extension, unlike saveBitmapToFile, which adds ".jpg"
     * itself; for example, pass "P.jpg".
     */
    public final void deletePhotoFile(String filename) {

        // An empty name means there is no image, so nothing is deleted.
        if (filename.equals("")) {

            return;

        }

        String deletedPath = new StringBuilder(getActivity().getExternalFilesDir(Constants.IMAGES_DIR).getAbsolutePath()).append("/").append(filename).append("").toString();
        File deletedFile = new File(deletedPath);

        if (deletedFile.exists()) {

            deletedFile.delete();

        }

    }

    /**
     * Sends the query to the cloud function of the checked tab; if no tab is checked, nothing
     * happens.
     */
    public static void searchByTab(LibraryFragment fragment, String searchQuery) {

        // An empty query is ignored and leaves the current results showing.
        if (searchQuery.isEmpty()) {

            return;

        }

        switch (fragment.apiSegmentGroup.getCheckedRadioButtonId()) {

            case com.cytanor.exerprise.R.id.btnIngredients:

                // All four result lists are hidden first, so only the one for the current tab can
                // show.
                fragment.hideApiViews();

                //If prior search is same as current search, we show the previous results and don't need to query the data from internet again.
                if (fragment.lastIngredientQuery.equals(searchQuery)) {

                    fragment.apiRecyclerView.setVisibility(View.VISIBLE);

                    return;

                }

                // The spinner stays up until the call's completion listener runs.
                fragment.showIndicator();

                HashMap hashMap = new HashMap();

                // Each search function gets a map with the single key "text".
                hashMap.put("text", searchQuery);
                fragment.functionsClient
                        .getHttpsCallable("searchFood")
                        .call(hashMap)
                        .continueWith(new IngredientSearchContinuation(fragment,searchQuery,0))
                        .addOnCompleteListener(new FunctionsCompleteListener(fragment));

                break;

            case com.cytanor.exerprise.R.id.btnRecipes:

                fragment.hideApiViews();

                //If prior search is same as current search, we show the previous results and don't need to query the data from internet again.
                if (fragment.lastRecipeQuery.equals(searchQuery)) {

                    fragment.recipeRecyclerView.setVisibility(View.VISIBLE);

                    return;

                }

                fragment.showIndicator();

                HashMap hashMap2 = new HashMap();

                hashMap2.put("text", searchQuery);
                fragment.functionsClient
                        .getHttpsCallable("searchRecipe")
                        .call(hashMap2)
                        .continueWith(new IngredientSearchContinuation(fragment,searchQuery,1))
                        .addOnCompleteListener(new FunctionCallCompleteListener2(fragment));

                break;

            case com.cytanor.exerprise.R.id.btnProducts:

                fragment.hideApiViews();

                // Same cache check as the other tabs, using lastProductQuery.
                if (fragment.lastProductQuery.equals(searchQuery)) {

                    fragment.productsRecyclerView.setVisibility(View.VISIBLE);

                    return;

                }

                fragment.showIndicator();

                HashMap hashMap3 = new HashMap();

                hashMap3.put("text", searchQuery);
                fragment.functionsClient
                        .getHttpsCallable("searchProduct")
                        .call(hashMap3)
                        .continueWith(new IngredientSearchContinuation(fragment,searchQuery,2))
                        .addOnCompleteListener(new FunctionsCompleteListener2(fragment));

                break;

            case com.cytanor.exerprise.R.id.btnMenuItems:

                fragment.hideApiViews();

                // Same cache check, using lastMenuQuery for restaurant menu items.
                if (fragment.lastMenuQuery.equals(searchQuery)) {

                    fragment.restaurantRecyclerView.setVisibility(View.VISIBLE);

                    return;

                }

                fragment.showIndicator();

                HashMap hashMap4 = new HashMap();

                hashMap4.put("text", searchQuery);
                fragment.functionsClient
                        .getHttpsCallable("searchMenu")
                        .call(hashMap4)
                        .continueWith(new IngredientSearchContinuation(fragment,searchQuery,3))
                        .addOnCompleteListener(new FunctionCompleteListener(fragment));

                break;

        }

    }

    /**
     * Used before each search so results from another tab never show under the current one.
     */
    public final void hideApiViews() {

        apiRecyclerView.setVisibility(View.INVISIBLE);
        recipeRecyclerView.setVisibility(View.INVISIBLE);
        productsRecyclerView.setVisibility(View.INVISIBLE);
        restaurantRecyclerView.setVisibility(View.INVISIBLE);

    }

    /**
     * Returns 0.0 when the key is missing, or when reading its amount throws because the value is
     * null or not a NutrientValue; e.g. a map without "Fat" gives 0.0 for "Fat".
     */
    public final double getNutrientValue(HashMap nutrients, String item) {

        double i = 0.0;

        if (nutrients.containsKey(item)) {

            try {

                i = ((app.foodsearch.NutrientValue) nutrients.get(item)).amount;

            } catch (Exception e) {


            }

        }

        return i;

    }

    /**
     * Asks for the ingredient's details for 100 g, so the values that come back are per 100 grams.
     */
    public final void fetchIngredient(int id) {

        showIndicator();

        HashMap hashMap = new HashMap();

        hashMap.put("id", id);
        hashMap.put("amount", 100);
        hashMap.put("unit", "g");
        functionsClient
                .getHttpsCallable("getIngredient")
                .call(hashMap)
                .continueWith(new FoodLookupCallback2(this,2))
                .addOnCompleteListener(new IngredientDetailCompleteListener(this));

    }

    public final void fetchRecipe(int id) {

        showIndicator();

        // Reset before the call so values from the previous recipe cannot mix with the new one.
        recipeJson = new JSONObject();

        HashMap hashMap = new HashMap();

        hashMap.put("id", id);
        functionsClient
                .getHttpsCallable("getRecipe")
                .call(hashMap)
                .continueWith(new FoodLookupCallback(this,1))
                .addOnCompleteListener(new RecipeDetailCompleteListener(LibraryFragment.this));

    }

    public final void fetchProduct(int id) {

        showIndicator();

        HashMap hashMap = new HashMap();

        hashMap.put("id", id);
        functionsClient
                .getHttpsCallable("getProduct")
                .call(hashMap)
                .continueWith(new FoodLookupCallback2(this,1))
                .addOnCompleteListener(new ProductDetailLoadListener(LibraryFragment.this));

    }

    // A menu item's details are read the way an ingredient's are.
    public final void fetchMenuItem(int id) {

        showIndicator();

        HashMap hashMap = new HashMap();

        hashMap.put("id", id);
        functionsClient
                .getHttpsCallable("getMenuItem")
                .call(hashMap)
                .continueWith(new FoodLookupCallback2(this,2))
                .addOnCompleteListener(new RestaurantDetailTaskListener(LibraryFragment.this));

    }

    /**
     * Multiplies by 100, rounds to the nearest whole number and divides back, e.g. 3.14159 becomes
     * 314.159, then 314, then 3.14.
     */
    public static double roundToTwoDecimals(double d) {

        return Math.round(d * 100.0) / 100.0;

    }

    public final void showInvalidValueDialog(String value) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Oops!");

        // The value names the field, e.g. "Calories" gives "Please enter a valid value for
        // Calories".
        String dialogMessage = "Please enter a valid value for ".concat(value);
        builder.setMessage(dialogMessage);

        builder.setPositiveButton("OK", new DialogButtonListener(this,5));

        builder.show();

    }

    public final void showFoodSavedDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Food Saved");

        builder.setMessage(msg);

        // Each dialog's button listener is the shared DialogButtonListener with its own code.
        DialogButtonListener listener2 = new DialogButtonListener(this, 4);

        builder.setPositiveButton("OK", listener2);

        builder.show();

    }

    /**
     * Resets the custom-food form and its photo state; any image file already saved is left on
     * disk.
     */
    public static void clearCustomForm(LibraryFragment fragment) {

        fragment.nameEditText.setText("");
        fragment.caloriesEditText.setText("");
        fragment.carbEditText.setText("");
        fragment.proteinEditText.setText("");
        fragment.fatEditText.setText("");
        fragment.foodImageView.setImageResource(android.R.color.transparent);
        fragment.takePicButton.setVisibility(View.VISIBLE);

        fragment.croppedImage = false;

        // Photo name and path are cleared so a later save does not pick up the previous photo.
        fragment.photoName = "";
        fragment.photoPath = "";

        fragment.imageLayout.setVisibility(View.VISIBLE);

    }

    // Opens the barcode scanner; the result arrives in onActivityResult
    public static void startBarcodeScanner(LibraryFragment fragment) {

        g8.a_2 integrator = new g8.a_2(fragment.getActivity());
        // Setting the fragment as target makes the branch below start the scan from this fragment,
        // so the result comes back to its onActivityResult.
        integrator.b = fragment;

        Boolean orientationLocked = Boolean.FALSE;
        HashMap extras = integrator.c;
        // False lets the scanner screen follow the device orientation.
        extras.put("SCAN_ORIENTATION_LOCKED", orientationLocked);

        if (integrator.d == null) {
            // The capture screen defaults to the library's CaptureActivity when no other class is
            // set.
            integrator.d = CaptureActivity.class;
        }

        Class captureActivity = integrator.d;
        Activity activity = integrator.a;

        Intent intent = new Intent(activity, captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        // CLEAR_TOP reuses a scanner already on the stack instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Each extra is copied under its exact type so the scanner reads it as that type; any type
        // not listed is sent as its toString text.
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                intent.putExtra(key, ((Long) value).longValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Double) {
                intent.putExtra(key, ((Double) value).doubleValue());
            } else if (value instanceof Float) {
                intent.putExtra(key, ((Float) value).floatValue());
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof int[]) {
                intent.putExtra(key, (int[]) value);
            } else if (value instanceof long[]) {
                intent.putExtra(key, (long[]) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
            } else if (value instanceof double[]) {
                intent.putExtra(key, (double[]) value);
            } else if (value instanceof float[]) {
                intent.putExtra(key, (float[]) value);
            } else if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }

        Fragment targetFragment = integrator.b;
        int scanRequestCode = integrator.e;

        if (targetFragment != null) {
            targetFragment.startActivityForResult(intent, scanRequestCode);
        } else {
            activity.startActivityForResult(intent, scanRequestCode);
        }

    }

    public final void handleBackPressed() {

        // Back first closes the cloud search overlay; only when it is not showing does back leave
        // the screen.
        final int currentVisibility = apiDatabaseView.getVisibility();

        // If database popup is shown we hide the popup and return to the custom food layout. Otherwise we load the calorie counter
        if (currentVisibility == View.VISIBLE) {

            apiDatabaseView.setVisibility(View.INVISIBLE);

            // Only want to reset the layout if it is actually visible.
            if (customLayout.getVisibility() == View.VISIBLE) {
                customLayout.setVisibility(View.VISIBLE);
                mealTypeSpinner.setVisibility(View.INVISIBLE);
                downImgView.setVisibility(View.INVISIBLE);
                addButtonLayout.setVisibility(View.VISIBLE);
                loadCustomMeals();
            }

        } else {

            FragmentActivity context = getActivity();

            // What leaving means depends on the host activity; for any other host type nothing
            // happens.
            if (context instanceof MaiA) {

                ((MaiA)context).onLibraryBackClicked(rootView);

            } else if (context instanceof CalorieCounter) {

                // Only save the meal if it has items
                if (currentMeal.size() > 0) {

                    // Both the meals and the section names are loaded for currentDate, so the
                    // saved row keeps them as parallel lists.
                    ArrayList meals = CalorieDatabase.getInstance(getActivity()).loadMeals(currentDate);

                    ArrayList sections = CalorieDatabase.getInstance(getActivity()).loadSectionNames(currentDate);

                    if (newMeal) { //if new meal is created and saved, add meal and section to database

                        meals.add(currentMeal);

                        sections.add(sectionName);

                        CalorieDatabase calorieDatabase = CalorieDatabase.getInstance(getActivity());
                        String date = currentDate;
                        // Opens the writable database directly and closes it after the insert.
                        calorieDatabase.database = calorieDatabase.openHelper.getWritableDatabase();

                        Gson gson = new Gson();
                        ContentValues values = new ContentValues();
                        // A null ID lets SQLite assign the row id.
                        values.putNull("ID");
                        values.put("DATE", date);
                        // Sections and meals are saved as JSON arrays, each in one text column.
                        values.put("SECTION_NAMES", gson.toJson(sections));
                        values.put("MEAL_ARRAY", gson.toJson(meals));
                        calorieDatabase.database.insert("CALORIE", null, values);

                        SQLiteClosable database = calorieDatabase.database;
                        if (database != null) {
                            database.close();
                        }

                    } else { // if current meal is editted,  if meal contents != meal contents in database, update databse

                        Object lastVersion = meals.get(mealIndex);

                        // The test compares object identity, so a save happens whenever
                        // currentMeal is not the very list object loadMeals returned at mealIndex.
                        if (lastVersion != currentMeal) {

                            meals.set(mealIndex,currentMeal);

                            CalorieDatabase.getInstance(getActivity()).saveSectionsAndMeals(currentDate, sections, meals);

                        }

                    }

                }

                // Runs even when the meal is empty, so the screen closes without saving anything.
                CalorieCounter prevActivity = (CalorieCounter) context;

                prevActivity.getSupportFragmentManager().popBackStack();

                // The flag is cleared and the meals reloaded after the pop, so the host shows any
                // meal just saved.
                prevActivity.fragmentOpen = false;

                prevActivity.loadMeals();

            }

        }

    }

    public static void showErrorDialog(LibraryFragment fragment, String errorString) {

        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(fragment.getActivity());

        dlgAlert.setTitle("Oops!");

        dlgAlert.setMessage(errorString);

        dlgAlert.setPositiveButton("OK", new DialogButtonListener(fragment, 0));

        dlgAlert.show();

    }

    public static void showProductFoundDialog(LibraryFragment fragment, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());

        alert.setTitle("Product Found!");

        alert.setMessage(message);

        DialogButtonListener listener = new DialogButtonListener(fragment, 1);

        alert.setPositiveButton("Proceed", listener);

        // Proceed and Rescan use codes 1 and 2 of the same listener class.
        alert.setNeutralButton("Rescan", new DialogButtonListener(fragment, 2));

        alert.show();

    }

}
