/*
 * Handles MaiA's billing callbacks and its navigation drawer. After a billing service disconnect,
 * a task is posted to the main looper. The share and profile items set navItemPending, open an
 * outside app and return false. Any other item clears navItemPending. If it differs from
 * selectedNavItemId, the fragment in content_frame is swapped, kept in pendingFragment, and
 * ActionRunnable kind 0 is posted 50 ms later.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

/**
 * MaiA's billing listener (purchase updates and the connection, retried when it drops) and drawer
 * listener.
 */
public final class MaiDataListener implements NavigationView.OnNavigationItemSelectedListener,
        PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * The activity whose state this listener reads and writes: navItemPending, selectedNavItemId,
     * pendingFragment, the fragment manager and the main handler.
     */
    public final MaiA activity;

    public MaiDataListener(MaiA activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The follow-up runs later on the main looper, not inside this callback.
        new Handler(Looper.getMainLooper()).post(new androidx.activity.b_2(this, 14));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Checked first, but the share and profile branches return false, which tells
        // NavigationView not to keep the item shown as selected.
        item.setChecked(true);
        int itemId = item.getItemId();
        MaiA mainActivity = this.activity;
        if (itemId == R.id.nav_share) {
            mainActivity.navItemPending = true;
            // The store link is built from this app's package name rather than a fixed id.
            String storeLink = "http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName();
            new ShareCompat.IntentBuilder(mainActivity).setType("text/plain").setChooserTitle("Share Sample App")
                    .setText(storeLink).startChooser();
            return false;
        } else if (itemId == R.id.nav_instagram) {
            mainActivity.navItemPending = true;
            Uri uri = Uri.parse("https://instagram.com/_u/sampleapp");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Pinning the intent to that package makes startActivity throw
            // ActivityNotFoundException when the app is absent; the catch then opens the web
            // address with no package set.
            intent.setPackage("com.instagram.android");
            try {
                mainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://instagram.com/sampleapp")));
            }
            return false;
        } else {
            mainActivity.navItemPending = false;
            // Selecting the current item again does nothing and returns false; for example,
            // tapping Settings twice adds only one back-stack entry.
            if (itemId != mainActivity.selectedNavItemId) {
                mainActivity.selectedNavItemId = itemId;
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.nav_about:
                        fragment = new AboutFragment();
                        break;

                    // Home has no fragment of its own: it removes the last pushed fragment, if
                    // any, and leaves fragment null so nothing replaces content_frame.
                    case R.id.nav_home:
                        if (mainActivity.pendingFragment != null) {
                            FragmentManager fragmentManager = mainActivity.fragmentManager;
                            fragmentManager.getClass();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.remove(mainActivity.pendingFragment);
                            fragmentTransaction.commit();
                        }
                        break;
                    case R.id.nav_settings:
                        fragment = new SettingsFragment();
                        break;
                    case R.id.nav_help:
                        fragment = new HelpFragment();
                        break;
                    case R.id.nav_terms:
                        fragment = new TermsFragment();
                        break;
                    case R.id.nav_premium:
                        fragment = new PromoCodeFragment();
                        break;
                }
                // Becomes null for Home or for an id not listed, so a later Home has nothing to
                // remove.
                mainActivity.pendingFragment = fragment;
                if (fragment != null) {
                    FragmentManager fragmentManager = mainActivity.fragmentManager;
                    fragmentManager.getClass();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replacing with addToBackStack lets Back undo each drawer choice in turn.
                    fragmentTransaction.replace(R.id.content_frame, fragment, null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                MaiA finalMainActivity = mainActivity;
                ActionRunnable action = new ActionRunnable(finalMainActivity, 0);
                finalMainActivity.getClass();
                // ActionRunnable kind 0 runs 50 ms later on the main handler, and returning true
                // keeps the item marked as selected.
                mainActivity.mainHandler.postDelayed(action, 50L);
                return true;
            }
        }
        return false;
    }
}
