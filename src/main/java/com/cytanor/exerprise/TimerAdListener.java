/*
 * Listens to a Facebook Audience Network interstitial shown from TimerScreen. When the ad closes,
 * it opens the main screen. When the ad fails, it loads a Google Mobile Ads interstitial instead,
 * handled by InterstitialLoadCallback. The remaining events take no action.
 */
package com.cytanor.exerprise;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class TimerAdListener implements InterstitialAdListener {
    public final TimerScreen screen;

    public TimerAdListener(final TimerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        String LOG_TAG = screen.tag;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        String LOG_TAG = screen.tag;
        // Continues to the main screen only once the user has closed the ad.
        screen.openMainScreen();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        String LOG_TAG = screen.tag;
        error.getErrorMessage();
        // Fall back to an AdMob interstitial when the Facebook one fails
        InterstitialAd.load(screen, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialLoadCallback(screen));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        String LOG_TAG = screen.tag;
    }

    @Override
    public void onAdClicked(Ad ad) {
        String LOG_TAG = screen.tag;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        String LOG_TAG = screen.tag;
    }

}
