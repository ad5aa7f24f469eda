/*
 * Handles a banner ad finishing its load by placing the loaded ad view into its owner's container
 * and making it visible. The mode, fixed at construction, decides which class the stored owner is
 * cast to and which of its fields are used. If the owner's class does not match the mode, the cast
 * throws a ClassCastException. Mode 0 positions the ad with constraints and adds it only once.
 * Mode 2 only makes an existing view visible. Every other mode clears the container, adds the ad
 * view and shows the container.
 */
package com.cytanor.exerprise;

import androidx.constraintlayout.widget.ConstraintSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * One banner ad listener shared by many screens. Mode picks the owner type: 0 TimerScreen, 1
 * WorkoutSummary, 2 aTP, 3 LibraryFragment2, 4 LibraryFragment, 5 MealSavesFragment,
 * 6 ExerciseListFragment, 7 SavesFragment, any other TermsFragment.
 */
public final class AdLoadedListener extends AdListener {

    /**
     * Fixed at construction and read on each load callback to choose the branch.
     */
    public final int mode;
    /**
     * Held as Object and cast only inside onAdLoaded, so the mode and the owner's real class must
     * agree.
     */
    public final Object owner;

    public AdLoadedListener(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded() {
        switch(this.mode) {
            case 0:
                TimerScreen owner = (TimerScreen)this.owner;
                String timerTag = owner.tag;
                // The adLoaded flag guards the add, so a second load callback does not add the
                // same view again. A view can have only one parent, so a second add would fail.
                if (!owner.adLoaded) {
                    // The id is set before cloning and centering because the constraints below
                    // refer to the ad by this id.
                    owner.bannerAd.setId(R.id.webView);
                    owner.adLoaded = true;
                    owner.adLayout.addView(owner.bannerAd);
                    ConstraintSet constraints = new ConstraintSet();
                    // Cloning copies the container's current constraints, so applying the set
                    // keeps the other children where they are.
                    constraints.clone(owner.adLayout);
                    // Sides 2 and 1 are the ConstraintSet right and left sides, so this centers
                    // the ad horizontally in adLayout with no margins and a bias of 0.5.
                    constraints.center(owner.bannerAd.getId(), R.id.adLayout, 2, 0, R.id.adLayout, 1, 0, 0.5f);
                    // Sides 4 and 3 are bottom and top, so the ad is centered vertically in the
                    // same way.
                    constraints.center(owner.bannerAd.getId(), R.id.adLayout, 4, 0, R.id.adLayout, 3, 0, 0.5f);
                    // No constraint change takes effect until the set is written back to the
                    // container here.
                    constraints.applyTo(owner.adLayout);
                }
                break;
            case 1:
                WorkoutSummary owner2 = (WorkoutSummary)this.owner;
                String summaryTag = owner2.logTag;
                // Clearing first keeps a single ad in the container. It also lets the same ad view
                // be added again after a reload without a parent conflict.
                if (owner2.adContainer.getChildCount() > 0) {
                    owner2.adContainer.removeAllViews();
                }

                owner2.adContainer.addView(owner2.adView);
                // Visibility is only changed when the container is hidden.
                if (owner2.adContainer.getVisibility() != View.VISIBLE) {
                     owner2.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                aTP owner3 = (aTP)this.owner;
                String policyTag = owner3.logTag;
                // Only the visibility changes here; the ad view is not moved into any container.
                if (owner3.adView.getVisibility() != View.VISIBLE) {
                    owner3.adView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                LibraryFragment2 owner4 = (LibraryFragment2)this.owner;
                // Same sequence as mode 1 (clear, add, show), using this fragment's container and
                // ad view.
                if (owner4.adContainer.getChildCount() > 0) {
                    owner4.adContainer.removeAllViews();
                }

                owner4.adContainer.addView(owner4.adView);
                if (owner4.adContainer.getVisibility() != View.VISIBLE) {
                    owner4.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                LibraryFragment owner5 = (LibraryFragment)this.owner;
                if (owner5.adContainer.getChildCount() > 0) {
                    owner5.adContainer.removeAllViews();
                }

                owner5.adContainer.addView(owner5.adView);
                if (owner5.adContainer.getVisibility() != View.VISIBLE) {
                    owner5.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                MealSavesFragment owner6 = (MealSavesFragment)this.owner;
                if (owner6.adContainer.getChildCount() > 0) {
                    owner6.adContainer.removeAllViews();
                }

                owner6.adContainer.addView(owner6.adView);
                if (owner6.adContainer.getVisibility() != View.VISIBLE) {
                    owner6.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                ExerciseListFragment owner7 = (ExerciseListFragment)this.owner;
                if (owner7.adContainer.getChildCount() > 0) {
                    owner7.adContainer.removeAllViews();
                }

                // This owner's ad field is bannerAdView, not the adView used by most other
                // branches.
                owner7.adContainer.addView(owner7.bannerAdView);
                if (owner7.adContainer.getVisibility() != View.VISIBLE) {
                    owner7.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                SavesFragment owner8 = (SavesFragment)this.owner;
                if (owner8.adContainer.getChildCount() > 0) {
                    owner8.adContainer.removeAllViews();
                }

                owner8.adContainer.addView(owner8.adView);
                if (owner8.adContainer.getVisibility() != View.VISIBLE) {
                    owner8.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any mode outside 0 to 7 lands here, so an unmatched mode is treated as a
                // TermsFragment owner.
                TermsFragment owner9 = (TermsFragment) this.owner;
                if (owner9.adContainer.getChildCount() > 0) {
                    owner9.adContainer.removeAllViews();
                }

                owner9.adContainer.addView(owner9.bannerAd);
                if (owner9.adContainer.getVisibility() != View.VISIBLE) {
                    owner9.adContainer.setVisibility(View.VISIBLE);
                }
        }
    }

}
