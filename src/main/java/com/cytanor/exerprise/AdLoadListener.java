/*
 * Handles the result of a Facebook Audience Network ad request for one of five screens, chosen by
 * the type code given at construction. On success it moves the screen's Facebook ad view into that
 * screen's ad container and makes the container visible. On failure it falls back to a Google
 * Mobile Ads AdView: it stores the new view in the screen's banner field, starts a load and
 * attaches an AdLoadedListener tagged with a per-screen code. The screen object and the type code
 * together decide which fields every callback reads and writes.
 */
package com.cytanor.exerprise;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * type picks the screen class: 0 WorkoutSummary, 1 LibraryFragment2, 2 ExerciseListFragment, 3
 * SavesFragment, any other value TermsFragment. screen must be that class, or the casts
 * throw ClassCastException.
 */
public final class AdLoadListener implements
        AdListener {
    public final Object screen;
    public final int type;

    /**
     * Nothing is checked here, so a screen that does not match type is only detected when the SDK
     * later invokes one of the callbacks.
     */
    public AdLoadListener(Object screen, int type) {
        super();
        this.type = type;
        this.screen = screen;
    }

    public void onAdClicked(Ad ad) {
    }

    /**
     * Every branch takes the same three steps on a different screen class. It clears the
     * container, adds the loaded Facebook view, then shows the container. The default branch reads
     * the field named facebookAd instead of facebookAdView.
     */
    public void onAdLoaded(Ad ad) {
        Object ccScreen;
        switch (this.type) {
            case 0:
                ccScreen = this.screen;
                String TAG = ((WorkoutSummary) ccScreen).logTag;
                // Clearing first leaves exactly one ad in the container. It also detaches the ad
                // view if an earlier load already placed it here, because ViewGroup.addView throws
                // IllegalStateException for a child that still has a parent.
                if (((WorkoutSummary) ccScreen).adContainer.getChildCount() > 0) {
                    ((WorkoutSummary) ccScreen).adContainer.removeAllViews();
                }

                ((WorkoutSummary) ccScreen).adContainer.addView(((WorkoutSummary) ccScreen).facebookAdView);
                // Visibility is set only after addView, so this callback does not reveal an empty
                // container, and a container that is already visible is left alone.
                if (((WorkoutSummary) ccScreen).adContainer.getVisibility() != View.VISIBLE) {
                    ((WorkoutSummary) ccScreen).adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ccScreen = this.screen;
                if (((LibraryFragment2) ccScreen).adContainer.getChildCount() > 0) {
                    ((LibraryFragment2) ccScreen).adContainer.removeAllViews();
                }

                ((LibraryFragment2) ccScreen).adContainer.addView(((LibraryFragment2) ccScreen).facebookAdView);
                if (((LibraryFragment2) ccScreen).adContainer.getVisibility() != View.VISIBLE) {
                    ((LibraryFragment2) ccScreen).adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ccScreen = this.screen;
                if (((ExerciseListFragment) ccScreen).adContainer.getChildCount() > 0) {
                    ((ExerciseListFragment) ccScreen).adContainer.removeAllViews();
                }

                ((ExerciseListFragment) ccScreen).adContainer.addView(((ExerciseListFragment) ccScreen).facebookAdView);
                if (((ExerciseListFragment) ccScreen).adContainer.getVisibility() != View.VISIBLE) {
                    ((ExerciseListFragment) ccScreen).adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                ccScreen = this.screen;
                if (((SavesFragment) ccScreen).adContainer.getChildCount() > 0) {
                    ((SavesFragment) ccScreen).adContainer.removeAllViews();
                }

                ((SavesFragment) ccScreen).adContainer.addView(((SavesFragment) ccScreen).facebookAdView);
                if (((SavesFragment) ccScreen).adContainer.getVisibility() != View.VISIBLE) {
                    ((SavesFragment) ccScreen).adContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                ccScreen = this.screen;
                if (((TermsFragment) ccScreen).adContainer.getChildCount() > 0) {
                    ((TermsFragment) ccScreen).adContainer.removeAllViews();
                }

                ((TermsFragment) ccScreen).adContainer.addView(((TermsFragment) ccScreen).facebookAd);
                if (((TermsFragment) ccScreen).adContainer.getVisibility() != View.VISIBLE) {
                    ((TermsFragment) ccScreen).adContainer.setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * Falls back from the failed Facebook ad to a Google Mobile Ads AdView. Each branch builds a
     * new AdView, sets its size and ad unit, loads a fresh AdRequest and registers an
     * AdLoadedListener. That listener's second argument is 1, 3, 6, 7 or 8 for type 0, 1, 2, 3 and
     * the default respectively.
     */
    public void onError(Ad ad, AdError error) {
        Object ccScreen;
        switch (this.type) {
            case 0:
                // WorkoutSummary itself is passed as the AdView's Context, while the fragment
                // branches pass getContext().
                ccScreen = this.screen;
                String TAG = ((WorkoutSummary) ccScreen).logTag;
                error.getErrorMessage();
                ((WorkoutSummary) ccScreen).adView = new AdView((WorkoutSummary) ccScreen);
                ((WorkoutSummary) ccScreen).adView.setAdSize(AdSize.BANNER);
                ((WorkoutSummary) ccScreen).adView.setAdUnitId("YOUR_SUMMARY_BANNER_AD_UNIT_ID");
                // A default request with no extra options; each failure builds its own request, so
                // every fallback is a separate ad load.
                AdRequest adRequest2 = (new com.google.android.gms.ads.AdRequest.Builder()).build();
                ((WorkoutSummary) ccScreen).adView.loadAd(adRequest2);
                ((WorkoutSummary) ccScreen).adView.setAdListener(new AdLoadedListener(ccScreen, 1));
                break;
            case 1:
                error.getErrorMessage();
                // Destroying the previous banner before the field is overwritten releases that
                // AdView. The null check covers the first failure, when no banner has been created
                // yet.
                if (((LibraryFragment2) this.screen).adView != null) {
                    ((LibraryFragment2) this.screen).adView.destroy();
                }
                ((LibraryFragment2) this.screen).adView = new AdView(((LibraryFragment2) this.screen).getContext());
                ((LibraryFragment2) this.screen).adView.setAdSize(AdSize.BANNER);
                ((LibraryFragment2) this.screen).adView.setAdUnitId("YOUR_FILTER_BANNER_AD_UNIT_ID");
                AdRequest adRequest3 = (new com.google.android.gms.ads.AdRequest.Builder()).build();
                ((LibraryFragment2) this.screen).adView.loadAd(adRequest3);
                ((LibraryFragment2) this.screen).adView.setAdListener(new AdLoadedListener(this.screen, 3));
                break;
            case 2:
                error.getErrorMessage();
                // Same replacement as the library screen, but on the field named bannerAdView.
                if (((ExerciseListFragment) this.screen).bannerAdView != null) {
                    ((ExerciseListFragment) this.screen).bannerAdView.destroy();
                }
                ((ExerciseListFragment) this.screen).bannerAdView = new AdView(((ExerciseListFragment) this.screen).getContext());
                ((ExerciseListFragment) this.screen).bannerAdView.setAdSize(AdSize.BANNER);
                ((ExerciseListFragment) this.screen).bannerAdView.setAdUnitId("YOUR_EXERCISE_LIST_BANNER_AD_UNIT_ID");
                AdRequest adRequest4 = (new com.google.android.gms.ads.AdRequest.Builder()).build();
                ((ExerciseListFragment) this.screen).bannerAdView.loadAd(adRequest4);
                ((ExerciseListFragment) this.screen).bannerAdView.setAdListener(new AdLoadedListener(this.screen, 6));
                break;
            case 3:
                error.getErrorMessage();
                if (((SavesFragment) this.screen).adView != null) {
                    ((SavesFragment) this.screen).adView.destroy();
                }
                ((SavesFragment) this.screen).adView = new AdView(((SavesFragment) this.screen).getContext());
                ((SavesFragment) this.screen).adView.setAdSize(AdSize.BANNER);
                ((SavesFragment) this.screen).adView.setAdUnitId("YOUR_SAVES_BANNER_AD_UNIT_ID");
                AdRequest adRequest5 = (new com.google.android.gms.ads.AdRequest.Builder()).build();
                ((SavesFragment) this.screen).adView.loadAd(adRequest5);
                ((SavesFragment) this.screen).adView.setAdListener(new AdLoadedListener(this.screen, 7));
                break;
            default:
                // The terms screen gets MEDIUM_RECTANGLE; every other screen gets BANNER.
                error.getErrorMessage();
                // The terms screen keeps its fallback in bannerAd; it is destroyed and rebuilt the
                // same way as the other fragment screens.
                if (((TermsFragment) this.screen).bannerAd != null) {
                    ((TermsFragment) this.screen).bannerAd.destroy();
                }
                ((TermsFragment) this.screen).bannerAd = new AdView(((TermsFragment) this.screen).getContext());
                ((TermsFragment) this.screen).bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
                ((TermsFragment) this.screen).bannerAd.setAdUnitId("YOUR_SETTINGS_RECTANGLE_AD_UNIT_ID");
                AdRequest adRequest1 = (new com.google.android.gms.ads.AdRequest.Builder()).build();
                ((TermsFragment) this.screen).bannerAd.loadAd(adRequest1);
                ((TermsFragment) this.screen).bannerAd.setAdListener(new AdLoadedListener(this.screen, 8));
        }

    }

    public void onLoggingImpression(Ad ad) {
    }
}
