/*
 * Fragment lifecycle drives the screen: onCreateView inflates the layout and binds the two link
 * buttons to onClick, and onViewCreated sets up the header, chart, lists, both stores, the saves
 * adapter and its swipe handling. onResume then refreshes the adapter from the primary store,
 * relying on saveAdapter and primaryStore set in onViewCreated, which the framework calls first.
 * Ad views, when present, follow the fragment's pause, resume and destroy calls.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.HashMap;

import util.AppUtils;

/**
 * Saves screen. It lists saved items from two WorkoutDatabase stores, shows a chart, and offers
 * referral links to copy or share. Ad views are built only for non-subscribers.
 */
public class SavesFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public BarChart barChart;
    public ConstraintLayout graphLayout;
    public ListView workoutSessionsList;
    public ConstraintLayout workoutDetailsLayout;
    public ConstraintLayout workoutDetailsDarkLayout;
    public ConstraintLayout maxHeightHelper;
    public SessionListAdapter sessionsAdapter;
    public MultiTypeListAdapter datesAdapter;
    public ListView workoutDatesList;
    public ConstraintLayout popUpView;
    public ConstraintLayout graphDarkLayout;
    public ConstraintLayout graphActivityIndicatorLayout;
    public com.google.android.material.bottomsheet.BottomSheetDialog optionsSheet;
    public LinearLayout adContainer;
    public AdView adView;
    /**
     * Both are set in onViewCreated; primaryStore is read again on every onResume, while
     * secondaryStore is read once, when the adapter is built.
     */
    public WorkoutDatabase primaryStore;
    public WorkoutDatabase secondaryStore;
    public RecyclerView saveRecyclerView;
    public SavesAdapter saveAdapter;
    public com.facebook.ads.AdView facebookAdView;
    public int selectedPosition = 0;

    @Override
    public void onClick(final View v) {
        // Only the two link buttons are registered with this fragment as listener in onCreateView;
        // any other id matches no case and does nothing.
        switch(v.getId()) {

            case R.id.btnCopyLink:

                j9.b_2 contentMetadata = new j9.b_2();
                ArrayList<String> keywords = new ArrayList<>();
                BranchUniversalObject.CONTENT_INDEX_MODE indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                System.currentTimeMillis();
                // The canonical identifier and the referral metadata entry come from string
                // resources, the same ones the share branch below uses.
                String canonicalIdentifier = getString(R.string.branchReferral);
                contentMetadata.J.put(getString(R.string.referral), getString(R.string.True));
                ArrayList<String> tags = new ArrayList<>();
                HashMap<String, Object> controlParams = new HashMap<>();
                String feature = getString(R.string.Referral);
                Context context = getContext();
                z1.f_2 callback = new z1.f_2(this, 17);

                // The Branch stand-in builds the short link from the object's fields and the link
                // properties, and hands it to the callback.
                BranchUniversalObject linkObject = new BranchUniversalObject();
                linkObject.canonicalIdentifier = canonicalIdentifier;
                linkObject.metadata = contentMetadata;
                linkObject.contentIndexMode = indexMode;
                LinkProperties linkProperties = new LinkProperties();
                // Channel "Saves" and the Referral feature string label where the link came from;
                // the share branch sets the same two values.
                linkProperties.channel = "Saves";
                linkProperties.feature = feature;
                linkObject.generateShortUrl(context, linkProperties, callback);

                break;

            case R.id.btnShareLink:

                g9.a_2 shareObject = new g9.a_2();
                shareObject.a = getString(R.string.branchReferral);
                shareObject.s.J.put(getString(R.string.referral), getString(R.string.True));
                j9.c_2 shareLinkProperties = new j9.c_2();
                shareLinkProperties.t = "Saves";
                shareLinkProperties.b = getString(R.string.Referral);
                getContext();
                j9.d_2 options
                        = new j9.d_2(getString(R.string.shareMessageTitle), getString(R.string.shareMessageBody));
                // The share call receives the hosting activity, the link properties, the title and
                // body strings from resources, and a TaggedDelegate built with this fragment and
                // code 19.
                shareObject.b(getActivity(), shareLinkProperties, options, new app.dispatch.TaggedDelegate(this, 19));

                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_saves, container, false);

        Button btnCopyLink = rootView.findViewById(R.id.btnCopyLink);
        btnCopyLink.setOnClickListener(this);

        Button btnShareLink = rootView.findViewById(R.id.btnShareLink);
        btnShareLink.setOnClickListener(this);

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either ad view may be null, for example for subscribers who get no banner, so each is
        // checked before destroy.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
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

        // Re-reading getSaves() from the primary store picks up entries changed while the screen
        // was away, and notifyDataSetChanged rebinds the whole list; only the primary store is
        // read again here.
        saveAdapter.savedEntries = primaryStore.getSaves();
        saveAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        AppUtils.logEvent(getActivity(), "fSW");

        // Subscribers skip this block, so adContainer and facebookAdView stay null for them.
        if (!AppUtils.isSubscribed(getContext())) {

            adContainer = (LinearLayout) view.findViewById(R.id.adContainer);

            // onViewCreated can run again on the same fragment instance when its view is
            // recreated, so any earlier banner is destroyed before it is replaced.
            if (facebookAdView != null) {
                facebookAdView.destroy();
            }
            facebookAdView = new com.facebook.ads.AdView(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            AdLoadListener adListener = new AdLoadListener(this, 3);
            // The load config carries an AdLoadListener built with this fragment and code 3, which
            // is registered for the banner's load events.
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());

        }

        PreferenceManager.getDefaultSharedPreferences(getContext());

        getContext();

        View mainScreenHeader =  view.findViewById(R.id.mainScreenHeader);

        // params is the header's own layout params object, so raising its height before the first
        // layout pass enlarges the header without calling setLayoutParams; a 56 px header with a
        // 24 px status bar becomes 80 px.
        ViewGroup.LayoutParams params = mainScreenHeader.getLayoutParams();

        int height = mainScreenHeader.getLayoutParams().height;

        params.height = AppUtils.getStatusBarHeight(getActivity()) + height;

        AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.tvTitle);

        Typeface typeface = AppUtils.getTitleTypeface(getActivity());

        title.setTypeface(typeface);


        graphLayout = (ConstraintLayout) view.findViewById(R.id.graphLayout);
        graphDarkLayout = (ConstraintLayout) view.findViewById(R.id.graphDarkLayout);

        barChart = (BarChart) view.findViewById(R.id.barChartLayout);

        workoutDatesList = (ListView) view.findViewById(R.id.workoutDatesListView);

        graphActivityIndicatorLayout = (ConstraintLayout) view.findViewById(R.id.graphActivityIndicatorLayout);

        maxHeightHelper = (ConstraintLayout) view.findViewById(R.id.maxHeightHelper);

        // View.post queues task 0 on the main thread to run after the chart's pending layout, not
        // immediately.
        barChart.post(new FragmentTask(this, 0));

        graphDarkLayout.setOnClickListener(new DialogButtonClickListener(this, 1));

        workoutSessionsList = (ListView) view.findViewById(R.id.workoutSessionsListView);

        workoutDetailsLayout = (ConstraintLayout) view.findViewById(R.id.workoutDetailsLayout);
        workoutDetailsDarkLayout = (ConstraintLayout) view.findViewById(R.id.workoutDetailsDarkLayout);
        workoutDetailsDarkLayout.setOnClickListener(new DialogButtonClickListener(this, 2));

        // Task 1 runs on a new background thread, and the stores below are assigned only after it
        // starts, so it cannot count on primaryStore or secondaryStore being set.
        new Thread(new FragmentTask(SavesFragment.this, 1)).start();

        // The stores get the application context, not the activity.
        primaryStore = WorkoutDatabase.getInstanceType5(getActivity().getApplicationContext());

        secondaryStore = WorkoutDatabase.getInstanceType6(getActivity().getApplicationContext());

        saveRecyclerView = (RecyclerView) view.findViewById(R.id.saveRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);

        // The adapter gets both stores' saves, the indicator layout and this fragment; its
        // swipeCallback, read below, is what ItemTouchHelper uses for swipe gestures on this list.
        saveAdapter = new SavesAdapter(getActivity(), primaryStore.getSaves(), secondaryStore.getSaves(), (ConstraintLayout) view.findViewById(R.id.indicatorLayout), this);

        // setHasFixedSize tells RecyclerView that changes in its content do not change its own
        // size, so it can skip relaying itself out when items change.
        saveRecyclerView.setHasFixedSize(true);
        saveRecyclerView.setLayoutManager(layoutManager);
        saveRecyclerView.setAdapter(saveAdapter);

        SwipeActionCallback callback = saveAdapter.swipeCallback;

        new ItemTouchHelper(callback).attachToRecyclerView(saveRecyclerView);

        popUpView = view.findViewById(R.id.popUpView);

        popUpView.setOnTouchListener(new androidx.appcompat.widget.p1_2(this, 2));

    }

}
