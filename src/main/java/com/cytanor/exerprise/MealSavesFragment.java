/*
 * Shows the meal saves kept in WorkoutDatabase as a swipeable list, with a banner ad unless the
 * app is ad free. onViewCreated builds the ad, the header, the adapter and the ItemTouchHelper.
 * onResume reloads the list from the database each time the screen returns. onPause, onResume and
 * onDestroy pass the lifecycle on to the ad view. onResume relies on onViewCreated having set
 * adapter and database first.
 */
package com.cytanor.exerprise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MealSavesFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;
    /**
     * Holds this fragment, which it receives in onViewCreated along with the current meal saves.
     */
    public SavedItemsAdapter adapter;
    public ConstraintLayout indicatorLayout;
    public WorkoutDatabase database;

    public AdView adView;
    public LinearLayout adContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meal_saves, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Replaces the adapter's list with a fresh read, so saves changed elsewhere show on
        // return. notifyDataSetChanged then redraws every row.
        adapter.items = database.getMealSaves();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.logScreen(getActivity(), "fSM");

        if (!AppUtils.isAdFree(getContext())) {
            // Find the Ad Container
            adContainer = view.findViewById(R.id.adContainer);
            // Create an AdView and set the ad unit ID on it.
            if (adView != null) {
                // Destroys an AdView left from an earlier view before replacing it, so the old one
                // does not keep running.
                adView.destroy();
            }
            adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdLoadedListener(this, 5));
        }

        Typeface typeface = AppUtils.getTitleTypeface(getActivity());
        View headerContainer = view.findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams headerParams = headerContainer.getLayoutParams();
        // The header grows by the status bar height so its content sits below the status bar. For
        // example, a 150 px header with a 63 px status bar becomes 213 px.
        headerParams.height = headerContainer.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());
        AppCompatTextView titleTextView = view.findViewById(R.id.tvTitle);
        titleTextView.setTypeface(typeface);
        // Taken with the application context rather than the activity.
        database = WorkoutDatabase.getInstanceType2(getActivity().getApplicationContext());
        indicatorLayout = view.findViewById(R.id.indicatorLayout);
        recyclerView = view.findViewById(R.id.saveRecyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new SavedItemsAdapter(getActivity(), database.getMealSaves(), this);
        // Tells RecyclerView that item changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter supplies the swipe callback, so swipe handling on rows lives in
        // SavedItemsAdapter.
        new ItemTouchHelper(adapter.swipeCallback)
                .attachToRecyclerView(recyclerView);
    }
}
