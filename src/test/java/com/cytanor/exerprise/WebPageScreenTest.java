/*
 * Robolectric tests start aTP with a title and a page address in its extras. They check the title
 * text and the address its WebView last loaded. With no active network, the "Oops!" dialog's
 * positive button retries the same address once connectivity is back.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web page screen aTP shows the page its extras name. */
@RunWith(RobolectricTestRunner.class)
public class WebPageScreenTest {
    /**
     * aTP reads the extras named title and url.
     */
    static Intent page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), aTP.class);
        intent.putExtra("title", "Terms");
        intent.putExtra("url", "https://www.fitness-app.example/terms");
        return intent;
    }

    @Test
    public void showsTheTitledPage() {
        aTP screen = Robolectric.buildActivity(aTP.class, page()).setup().get();
        assertEquals("Terms", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("https://www.fitness-app.example/terms", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineItOffersARetryOfTheSamePage() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        aTP screen = Robolectric.buildActivity(aTP.class, page()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oops!", TimerScreenTest.title(dialog));
        // Restored before the press, so the retry finds a connection and loads the page.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        FragmentHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.fitness-app.example/terms", shadowOf(screen.webView).getLastLoadedUrl());
    }
}
