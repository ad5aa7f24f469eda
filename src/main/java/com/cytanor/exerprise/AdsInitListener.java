/*
 * Callback for Google Mobile Ads initialization. It keeps the main activity it was built with, and
 * on completion it only reads that activity's log tag.
 */
package com.cytanor.exerprise;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final MaiA activity;
    public AdsInitListener(MaiA root)
    {
        activity = root;
    }
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        String s = activity.logTag;
    }
}
