/*
 * When a full-screen ad is dismissed, this callback clears the timer screen's interstitial ad and
 * opens the main screen; clicks, impressions and the ad being shown trigger nothing.
 */
package com.cytanor.exerprise;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCallback extends FullScreenContentCallback {

    public final TimerScreen screen;

    public AdCallback(TimerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        screen.interstitialAd = null;
        screen.openMainScreen();
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
