/*
 * Shows a list of three legal-document titles under a header padded for the status bar. For
 * non-subscribers it also loads a 250-pixel-high Facebook ad. The lifecycle methods pause, resume
 * and destroy the ad views only when they exist.
 */
package com.cytanor.exerprise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;

import util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TermsFragment
        extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public  ListView listView;
    /**
     * Built in the constructor, so the adapter always receives the same three titles in this
     * order, before any view exists.
     */
    public  final ArrayList terms;
    public  LinearLayout adContainer;
    public  com.facebook.ads.AdView facebookAd;
    public  MultiTypeListAdapter adapter;
    public  com.google.android.gms.ads.AdView bannerAd;

    public TermsFragment() {
        String[] elements = new String[]{"Terms of Service", "Privacy Policy", "Disclaimer"};
        this.terms = new ArrayList(Arrays.asList(elements));
    }

    public final View onCreateView(LayoutInflater view, ViewGroup inflater, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return view.inflate(R.layout.fragment_terms, inflater, false);
    }

    /**
     * Both ads are destroyed here. The null checks let this run whether or not either ad was ever
     * created.
     */
    public final void onDestroy() {
        super.onDestroy();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }

        if (this.facebookAd != null) {
            this.facebookAd.destroy();
        }
    }

    public final void onPause() {
        super.onPause();
        // Only the Google banner is paused and resumed with the fragment; the Facebook ad is only
        // destroyed.
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }

    }

    public final void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }

    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.logScreen(this.getActivity(), "fTP");
        Boolean subscribed = AppUtils.isSubscribed(this.getContext());
        // Subscribers skip the whole ad block, so facebookAd and adContainer stay null for them.
        if (!subscribed) {
            this.adContainer = view.findViewById(R.id.adContainer);
            // If the view is created again, the earlier ad instance is destroyed before it is
            // replaced.
            if (this.facebookAd != null) {
                this.facebookAd.destroy();
            }
            this.facebookAd = new com.facebook.ads.AdView(this.getContext(), "YOUR_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
            // Load callbacks go to AdLoadListener with mode 4, which gets this fragment. Nothing
            // is added to adContainer in this method.
            AdLoadListener listener = new AdLoadListener(this, 4);
            com.facebook.ads.AdView.AdViewLoadConfigBuilder configBuilder = this.facebookAd.buildLoadAdConfig();
            com.facebook.ads.AdView.AdViewLoadConfig loadConfig = configBuilder.withAdListener(listener).build();
            this.facebookAd.loadAd(loadConfig);
        }

        Activity activity = this.getActivity();
        View titleLayout = view.findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Makes the header taller by the status bar height. The LayoutParams object is changed in
        // place, so no setLayoutParams call follows.
        layoutParams.height = titleLayout.getLayoutParams().height + AppUtils.getStatusBarHeight(activity);

        AppCompatTextView title = view.findViewById(R.id.tvTitle);
        title.setTypeface(AppUtils.getTitleTypeface(this.getActivity()));

        Context context = this.getContext();
        // Mode 2 selects how MultiTypeListAdapter shows these plain title strings.
        this.adapter = new MultiTypeListAdapter(context, this.terms, 2);

        this.listView = view.findViewById(R.id.listView);
        this.listView.setAdapter(this.adapter);
        // Item taps go to the listener built with this fragment and mode 5.
        this.listView.setOnItemClickListener(new androidx.appcompat.widget.g2_2(this, 5));
    }
}
