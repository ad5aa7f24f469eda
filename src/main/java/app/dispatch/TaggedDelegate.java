/*
 * Adapts one object to several callback interfaces. An int tag fixed at construction decides what
 * to do in the share-dismissal and refresh callbacks. The other callbacks ignore the tag and cast
 * the target to the one screen type they serve. The callbacks hide share indicators, pass billing
 * answers to the promo fragment, append units in the library fragment, route the splash screen
 * after the deep-link lookup, reload the calorie log for a picked day, and store a looked-up
 * ingredient.
 */
package app.dispatch;

import android.view.View;
import android.content.Intent;
import android.util.Log;


import com.cytanor.exerprise.CalorieCounter;
import com.cytanor.exerprise.FoodLookupCallback2;
import com.cytanor.exerprise.LibraryFragment2;
import com.cytanor.exerprise.MaiA;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.ProgramWorkouts;
import com.cytanor.exerprise.R;
import com.cytanor.exerprise.Refresher;
import com.cytanor.exerprise.SplashActivity;
import com.cytanor.exerprise.WorkoutBuilder;
import com.cytanor.exerprise.WorkoutSummary;
import com.cytanor.exerprise.foodapi.APIingredientDetail;
import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.cytanor.exerprise.PromoCodeFragment;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.threeten.bp.LocalDate;

public final class TaggedDelegate
        implements Branch.BranchLinkShareListener, Branch.BranchReferralInitListener, Refresher, PurchasesResponseListener,
        ProductDetailsResponseListener, OnDateSelectedListener, Continuation {
    // Selects which of the merged behaviours this instance performs.
    public final int tag;
    /**
     * Each callback casts this to the type it expects, so a target of the wrong type throws
     * ClassCastException when that callback runs.
     */
    public Object target;

    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onShareLinkDialogLaunched() {
    }

    @Override
    public void onShareLinkDialogDismissed() {
        switch (this.tag) {
            // Tags 12, 13, 14 and 16 hide the indicator with INVISIBLE, which keeps its layout
            // space. Other tags do nothing.
            case 12:
                ((CalorieCounter) this.target).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            case 13:
                ((MealSummary) this.target).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            case 14:
                // Program shares hand in ProgramWorkouts; workout shares hand in WorkoutSummary.
                if (this.target instanceof WorkoutSummary) {
                    ((WorkoutSummary) this.target).indicatorLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                ((ProgramWorkouts) this.target).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            case 16:
                ((WorkoutBuilder) this.target).indicatorLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        // A null purchase list is dropped; the billing result code is not checked here, so any
        // non-null list reaches the fragment.
        if (purchases != null) {
            PromoCodeFragment fragment = (PromoCodeFragment) this.target;
            fragment.handlePurchases(purchases);
        }
    }

    /**
     * Tag 16: the details of the one subscription the premium screen asked for; its purchase flow
     * starts when they arrive.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // Response code 0 is the billing library's OK code. Only the first product in the list is
        // used, and any further entries are ignored.
        if (result.getResponseCode() == 0 && !details.isEmpty()) {
            PromoCodeFragment fragment = (PromoCodeFragment) this.target;
            // The chosen product is wrapped in a one-element list because the flow parameters take
            // a list of products.
            BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build();
            fragment.billingClient.launchBillingFlow(fragment.getActivity(), BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(product)).build());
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
        // Every tag other than 15, not just 17, falls through to the weight suffix.
        LibraryFragment2.appendWeightUnit((LibraryFragment2) this.target);
    }

    @Override
    public void onInitFinished(JSONObject results, BranchError error) {
        // A null error means the link lookup succeeded and results holds the link parameters.
        if (error == null) {
            SplashActivity splashActivity = (SplashActivity) this.target;
            String logTag = splashActivity.logTag;
            results.toString();
            // optString returns the default "" when the key is missing, so only an explicit "1"
            // takes the deep-link path. Example: {"deeplinked":"1"} opens MaiA, while {} goes to
            // the ordinary main launch.
            if (results.optString("deeplinked", "").equals("1")) {
                String logTag2 = splashActivity.logTag;
                Intent intent = new Intent(splashActivity, MaiA.class);
                intent.setFlags(335577088);
                // The whole parameter object is passed as one JSON string under the key from
                // resources, so the receiving activity gets every link field, not only the flag.
                intent.putExtra(splashActivity.getString(R.string.referringParamsKey), results.toString());
                splashActivity.startActivity(intent);
            } else {
                String logTag3 = splashActivity.logTag;
                // A successful lookup that is not a deep link starts the normal main screen.
                SplashActivity.launchMainAndFinish(splashActivity);
            }
            return;
        }

        // On any error the failure is logged and startup still goes to the main screen, so the
        // splash never stops on a failed lookup.
        SplashActivity splashActivity2 = (SplashActivity) this.target;
        Log.i("Splash", "Params Error: " + error.getMessage());
        SplashActivity.launchMainAndFinish(splashActivity2);
    }

    @Override
    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
    }

    @Override
    public void onChannelSelected(String channelName) {
    }

    /**
     * Tag 11: a day picked on the calorie counter's calendar becomes its current day, and that
     * day's log is shown. CalendarDay counts months from 0, LocalDate from 1.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        CalorieCounter counter = (CalorieCounter) this.target;
        // currentDate is stored as text through DATE_FORMAT before loadMeals runs, because
        // loadMeals is then expected to read the new day. The month gets +1 because the two types
        // count months differently, so month 0 becomes January. The selected flag is not checked,
        // so a deselect also reloads.
        counter.currentDate = CalorieCounter.DATE_FORMAT.format(LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay()));
        counter.loadMeals();
    }

    /**
     * Tag 18: the ingredient screen's "getIngredient" answer becomes its ingredient, at the
     * multiplier the screen asked for.
     */
    @Override
    public Object then(Task task) {
        IngredientDetailActivity activity = (IngredientDetailActivity) this.target;
        // The screen's multiplier is read at the moment the task finishes, not when the lookup
        // started.
        APIingredientDetail detail = FoodLookupCallback2.readIngredient(task, activity.multiplier);
        // A null result keeps whatever ingredient the screen already had.
        if (detail != null) {
            activity.ingredient = detail;
        }
        // The result is returned as the continuation's value, which can be null, for any task
        // chained after this one.
        return detail;
    }
}
