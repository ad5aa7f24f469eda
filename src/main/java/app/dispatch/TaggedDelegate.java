package app.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytanor.exerprise.AboutFragment;
import com.cytanor.exerprise.CalorieCounter;
import com.cytanor.exerprise.HelpFragment;
import com.cytanor.exerprise.LibraryFragment2;
import com.cytanor.exerprise.MaiA;
import com.cytanor.exerprise.MaiDataListener;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.ProgramWorkouts;
import com.cytanor.exerprise.R;
import com.cytanor.exerprise.Refresher;
import com.cytanor.exerprise.SettingsFragment;
import com.cytanor.exerprise.SplashActivity;
import com.cytanor.exerprise.TermsFragment;
import com.cytanor.exerprise.WorkoutBuilder;
import com.cytanor.exerprise.WorkoutSummary;
import com.cytanor.exerprise.PremiumFragment;
import com.cytanor.exerprise.ActionRunnable;
import com.google.android.material.navigation.NavigationView;

import billing.PurchaseResult;
import billing.TrackingListener;
import navigation.NavigationListener;
import referral.SessionListener;
import referral.SessionCallback;
import referral.ErrorDetails;

import java.util.List;

import org.json.JSONObject;

/**
 * One instance performs a single behaviour chosen by tag, and target's type depends on that tag.
 * Each method casts target to the type its tag expects, so a tag paired with the wrong target
 * fails with ClassCastException.
 */
public final class TaggedDelegate
        implements SessionListener, SessionCallback, Refresher, TrackingListener {
    // Selects which of the merged behaviours this instance performs.
    public final int tag;
    public Object target;

    /**
     * The caller must pair tag with a target of the type that tag's methods cast to.
     */
    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public final boolean onMenuItemSelected(MenuDescriptor o_, MenuItem item) {
        switch (this.tag) {
            // Every tag other than 1 treats target as a NavigationView.
            default: {
                NavigationListener listener = ((NavigationView) this.target).u;
                if (listener != null) {
                    MaiDataListener activity = (MaiDataListener) listener;
                    // The item is checked before any branch runs, including the share and
                    // external-link entries.
                    item.setChecked(true);
                    int itemId = item.getItemId();
                    MaiA mainActivity = activity.mainActivity;
                    if (itemId == R.id.nav_share) {
                        // Share and external links return false, so the drawer does not show them
                        // as the selected destination.
                        mainActivity.navItemPending = true;
                        ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(mainActivity);
                        shareBuilder.setType("text/plain");
                        shareBuilder.setChooserTitle("Share Sample App");
                        String storeLink = "http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName();
                        shareBuilder.setText(storeLink);
                        shareBuilder.startChooser();
                        return false;
                    } else if (itemId == R.id.nav_instagram) {
                        mainActivity.navItemPending = true;
                        Uri uri = Uri.parse("https://instagram.com/_u/sampleapp");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setPackage("com.instagram.android");
                        // Without an app that can handle the app-specific intent, the same profile
                        // opens as a plain web link.
                        try {
                            mainActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://instagram.com/sampleapp")));
                        }
                        return false;
                    } else {
                        mainActivity.navItemPending = false;
                        // Reselecting the item already shown does nothing and returns false.
                        if (itemId != mainActivity.selectedNavItemId) {
                            mainActivity.selectedNavItemId = itemId;
                            Fragment fragment = null;
                            switch (item.getItemId()) {
                                case R.id.nav_about:
                                    fragment = new AboutFragment();
                                    break;

                                // Home creates no fragment, so pendingFragment becomes null below.
                                // Any previous pending fragment is first passed to its own
                                // transaction.
                                case R.id.nav_home:
                                    if (mainActivity.pendingFragment != null) {
                                        FragmentManager fragmentManager = mainActivity.fragmentManager;
                                        fragmentManager.getClass();
                                        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                                        fragmentTransaction.l(mainActivity.pendingFragment);
                                        fragmentTransaction.g();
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
                                    fragment = new PremiumFragment();
                                    break;
                            }
                            // Ids not listed above also leave fragment null and clear
                            // pendingFragment.
                            mainActivity.pendingFragment = fragment;
                            if (fragment != null) {
                                FragmentManager fragmentManager = mainActivity.fragmentManager;
                                fragmentManager.getClass();
                                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                                fragmentTransaction.e(R.id.content_frame, fragment, null);
                                fragmentTransaction.c();
                                fragmentTransaction.g();
                            }
                            MaiA finalMainActivity = mainActivity;
                            ActionRunnable action = new ActionRunnable(finalMainActivity, 0);
                            finalMainActivity.getClass();
                            // The action is posted 50 ms later, after the fragment transaction has
                            // been committed.
                            mainActivity.mainHandler.postDelayed(action, 50L);
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void onLaunched() {
    }

    @Override
    public void onDismissed() {
        switch (this.tag) {
            // Tags 12, 13, 14 and 16 hide the indicator with INVISIBLE (4), which keeps its layout
            // space. Other tags do nothing.
            case 12:
                ((CalorieCounter) this.target).indicatorLayout.setVisibility(4);
                break;
            case 13:
                ((MealSummary) this.target).indicatorLayout.setVisibility(4);
                break;
            case 14:
                // Program shares hand in ProgramWorkouts; workout shares hand in WorkoutSummary.
                if (this.target instanceof WorkoutSummary) {
                    ((WorkoutSummary) this.target).indicatorLayout.setVisibility(4);
                    break;
                }
                ((ProgramWorkouts) this.target).indicatorLayout.setVisibility(4);
                break;
            case 16:
                ((WorkoutBuilder) this.target).indicatorLayout.setVisibility(4);
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result, List purchases) {
        // A null purchase list is ignored.
        if (purchases != null) {
            PremiumFragment fragment = (PremiumFragment) this.target;
            String logTag = PremiumFragment.TAG;
            fragment.handlePurchases(purchases);
        }
    }

    @Override
    public void refresh() {
        int i = LibraryFragment2.defaultIndex;
        // Tag 15 is the reps field, which gets the reps suffix; tag 17 is the weight field.
        if (this.tag == 15) {
            LibraryFragment2.appendRepsUnit((LibraryFragment2) this.target);
            return;
        }
        LibraryFragment2.appendWeightUnit((LibraryFragment2) this.target);
    }

    @Override
    public void onResult(JSONObject results, ErrorDetails error) {
        // Only the error path and the non-deeplinked path call launchMainAndFinish.
        if (error == null) {
            SplashActivity splashActivity = (SplashActivity) this.target;
            String logTag = splashActivity.logTag;
            results.toString();
            // optString defaults to "", so a missing key takes the normal launch path.
            if (results.optString("deeplinked", "").equals("1")) {
                String logTag2 = splashActivity.logTag;
                Intent intent = new Intent(splashActivity, MaiA.class);
                intent.setFlags(335577088);
                // The whole result object is passed on as a JSON string under the referring-params
                // key.
                intent.putExtra(splashActivity.getString(R.string.referringParamsKey), results.toString());
                splashActivity.startActivity(intent);
            } else {
                String logTag3 = splashActivity.logTag;
                SplashActivity.launchMainAndFinish(splashActivity);
            }
            return;
        }

        SplashActivity splashActivity2 = (SplashActivity) this.target;
        Log.i("Splash", "Params Error: " + error.message);
        SplashActivity.launchMainAndFinish(splashActivity2);
    }

    @Override
    public void onError(String method, String path, ErrorDetails error) {
    }
}
