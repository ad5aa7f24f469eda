/*
 * Receives the result of loading an interstitial ad for the timer screen. On success the ad is
 * stored in screen.interstitialAd and given an AdCallback for its full-screen events. On failure
 * the field is set to null, so the screen holds no ad.
 */
package com.cytanor.exerprise;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final TimerScreen screen;

    public InterstitialLoadCallback(TimerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        screen.interstitialAd = interstitialAd;
        Log.i(screen.tag, "Admob Interstitial Ad Received");
        screen.interstitialAd.setFullScreenContentCallback(new AdCallback(screen));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String str = screen.tag;
        loadAdError.toString();
        screen.interstitialAd = null;
    }
}
