/*
 * Shows subscription plans with prices read from shared preferences, and switches to athlete
 * prices when a Branch referral carries AthletePromo "1". It runs a Play Billing subscription
 * purchase: startPurchase sets purchasePending and calls launchPurchaseFlow, and billing results
 * arrive in onPurchasesUpdated, which passes them to handlePurchases. handlePurchases verifies
 * each purchase's signature, then either acknowledges it or hands it to onPurchaseSuccess, which
 * stores the premium flag, logs a Branch purchase event and shows a success dialog at most once.
 * purchasePending is the shared gate: handlePurchases ignores results while it is false, and
 * onPurchaseSuccess clears it. onViewCreated must run first, because it sets the context, the
 * preferences, the billing client and the static public key.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;


import app.dispatch.TaggedDelegate;

import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;

import java.util.Objects;

import java.util.List;

import listeners.ImageErrorListener;

import okio.AsyncExecutors;

import org.json.JSONObject;

import io.branch.referral.util.BranchEvent;
import app.tracking.TaggedValue;

import util.AppUtils;

public class PromoCodeFragment extends Fragment implements PurchasesUpdatedListener {
   public static final String TAG = "fGP";
   /**
    * Set only by updatePrices; true while athlete prices are shown.
    */
   public boolean athletePricing;
   public BillingClient billingClient;
   /**
    * campaign, channel, feature and marketingTitle start empty, are filled from Branch referral
    * params when AthletePromo is "1", and are sent with the purchase event.
    */
   public String campaign;
   public String channel;
   public Context context;
   public String feature;
   public ConstraintLayout indicatorLayout;
   public final String logTag;
   public String marketingTitle;
   public TextView neverSettlePriceView;
   public TextView noLimitsDiscountView;
   public TextView noLimitsPriceView;
   public TextView transformDiscountView;
   public TextView transformPriceView;
   public SharedPreferences prefs;
   /**
    * Static, so every instance shares the key set by the most recent onViewCreated.
    */
   public static String publicKey;
   /**
    * Gate for purchase handling: set before a flow starts, cleared at the end of
    * onPurchaseSuccess.
    */
   public boolean purchasePending;
   public boolean showBackIcon;
   /**
    * Keeps the success dialog to one showing per fragment instance.
    */
   public boolean successShown;
   /**
    * Starts empty and is sent as PromoCode with the purchase event.
    */
   public String promoCode;

   public PromoCodeFragment() {
      this.logTag = "fGP";
      this.showBackIcon = false;
      this.athletePricing = false;
      this.campaign = "";
      this.channel = "";
      this.feature = "";
      this.marketingTitle = "";
      this.promoCode = "";
      this.purchasePending = false;
      this.successShown = false;
   }

   @Override
   public final void onPurchasesUpdated(BillingResult billingResult, List list) {
      int respCode = billingResult.responseCode;
      String debugMsg = billingResult.debugMessage;
      switch (respCode) {
         case 0: {
            if (list == null) {
               // A null list is passed through unchanged; handlePurchases does nothing when it
               // gets null.
               handlePurchases((List)null);
            } else {
               handlePurchases(list);
            }
         } break;
         case 5: {
            Toast.makeText(context, "Error " + debugMsg, Toast.LENGTH_SHORT).show();
         } break;

         case 7: {
            // Already owned: query the existing subscriptions
            BillingClient client = this.billingClient;
            TaggedValue builder = new TaggedValue(1);
            builder.value = "subs";
            NamedFunction params = new NamedFunction(builder);
            // The query result goes to a TaggedDelegate bound to this fragment with tag 18, not
            // back through onPurchasesUpdated.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(params.name).build(), new TaggedDelegate(this, 18));
         } break;

         default:
      }
   }

   /**
    * Reads the latest referring params, unlike onViewCreated, which reads the install-time ones.
    */
   public final void checkAthletePromo() {
      Branch branch = Branch.getInstance();
      JSONObject params = branch.getLatestReferringParams();
      if (params.length() != 0) {
         String athletePromo = params.optString("AthletePromo", "");
         // Only the exact value "1" switches to athlete prices; any other value leaves the normal
         // prices in place.
         if (!athletePromo.equals("") && athletePromo.equals("1")) {
            this.campaign = params.optString(this.getString(R.string.bncKeycampaign), "");
            this.channel = params.optString(this.getString(R.string.bncKeychannel), "");
            this.feature = params.optString(this.getString(R.string.bncKeyfeature), "");
            this.marketingTitle = params.optString(this.getString(R.string.bncKeymarketing_title), "");
            this.updatePrices(true);
         }
      }
   }

   /**
    * Builds a one-product subscription list, then checks that the client is ready and supports
    * subscriptions. Product details are queried only when that check returns
    * 0, and the purchase continues in the query callback.
    */
   public final void launchPurchaseFlow(String prodId) {
      QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
      productBuilder.setProductId(prodId);
      productBuilder.setProductType("subs");
      java.util.List prodList = java.util.Collections.singletonList(productBuilder.build());
      QueryProductDetailsParams.Builder pBuilder = QueryProductDetailsParams.newBuilder();
      pBuilder.setProductList(prodList);
      QueryProductDetailsParams flowParams = pBuilder.build();
      BillingClient billingClient = this.billingClient;
      BillingResult result;
      // Asks the client whether it supports subscriptions; a client that is not ready answers
      // SERVICE_DISCONNECTED.
      result = billingClient.isFeatureSupported("subscriptions");
      // Any nonzero code, whether feature not supported or disconnected, gets this same toast and
      // no product query.
      if (result.responseCode != 0) {
         Toast.makeText(this.context, "Sorry Subscriptions are not Supported. Please Update Play Store.", Toast.LENGTH_SHORT).show();
      }
      if((result.responseCode == 0 ? 1 : 0) != 0) {
         BillingClient client = this.billingClient;
         // The product details result goes to a TaggedDelegate bound to this fragment with tag 16.
         TaggedDelegate listener = new TaggedDelegate(this, 16);
         client.queryProductDetailsAsync(flowParams, listener);
      }
   }

   /**
    * Acts only when a purchase is pending and the list is non-null. Purchases whose products
    * include none of the nine known subscription SKUs are skipped.
    */
   public final void handlePurchases(List purchases) {
      if (purchases != null) {
         purchases.size();
      }

      if (this.purchasePending && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            if (!purchase.getProducts().contains(this.getString(R.string.skuTransform)) && !purchase.getProducts().contains(this.getString(R.string.skuNolimits)) && !purchase.getProducts().contains(this.getString(R.string.skuNeversettle)) && !purchase.getProducts().contains(this.getString(R.string.skuTransform2)) && !purchase.getProducts().contains(this.getString(R.string.skuNolimits2)) && !purchase.getProducts().contains(this.getString(R.string.skuNeversettle2)) && !purchase.getProducts().contains(this.getString(R.string.skuTransformAthlete)) && !purchase.getProducts().contains(this.getString(R.string.skuNolimitsAthlete)) && !purchase.getProducts().contains(this.getString(R.string.skuNeversettleAthlete))) {
               continue;
            }

            JSONObject json = purchase.parsedJson;
            // State code: 1 means purchased and 2 means pending.
            int state = 1;
            // A raw purchaseState of 4 means pending (2), anything else purchased (1)
            if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
               String signedData = purchase.originalJson;
               String signature = purchase.signature;

               boolean valid;
               try {
                  // A verification exception counts as a failed check.
                  valid = AsyncExecutors.verifyPurchase(publicKey, signedData, signature);
               } catch (Exception e) {
                  String message = "Got an exception trying to validate a purchase: " + e;
                  Log.e(this.logTag, message);
                  valid = false;
               }

               if (!valid) {
                  Toast.makeText(this.context, "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                  // An invalid signature stops the whole loop, so purchases later in the list are
                  // not handled.
                  return;
               }

               if (!purchase.isAcknowledged()) {
                  // The token comes from the "token" field, falling back to "purchaseToken".
                  String token = json.optString("token", json.optString("purchaseToken"));
                  if (token == null) {
                     throw new IllegalArgumentException("Purchase token must be set");
                  }

                  NamedFunction params = new NamedFunction();
                  params.name = token;
                  billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(params.name).build(), new ImageErrorListener(this, purchase, 16));
                  // On this path onPurchaseSuccess is not called here; the purchase is handed to
                  // the acknowledgement callback, an ImageErrorListener with tag 16.
                  continue;
               }
               // Reached only for purchases that are already acknowledged.
               this.onPurchaseSuccess(purchase);
            } else {
               if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
                  // This branch runs only when the raw state is 4, which maps to 2, so the pending
                  // toast shows and the loop moves on.
                  Toast.makeText(this.context, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                  continue;
               }
               if (json.optInt("purchaseState", 1) == 4) {
                  state = 2;
               }
               if (state == 0) {
                  PreferenceManager.getDefaultSharedPreferences(this.context)
                          .edit()
                          .putBoolean(this.getString(R.string.usb), false)
                          .apply();
                  AppUtils.syncPremiumState(this.context);
                  Toast.makeText(this.context, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
               }
            }
         }
         return;
      }
   }

   /**
    * If the client is ready, the flag is set before the flow starts so the result is accepted.
    * Otherwise a new client is created and connected, with the product id handed to its callback.
    * That callback sets purchasePending before the flow starts.
    */
   public final void startPurchase(String productId) {
      if (billingClient.isReady()) {
         try {
            // If launchPurchaseFlow throws, purchasePending stays true and the error dialog is
            // shown.
            purchasePending = true;
            launchPurchaseFlow(productId);
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showDialog(this.context, "Error", "Error making purchase. Please try again later or contact support",
                    Boolean.FALSE);
         }
      } else {
         Context context = this.context;
         // A client that is not ready is replaced by a new one, so its connection callback works
         // with a fresh instance.
         if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
         }
         (billingClient = new BillingClient(context, this)).startConnection(new ImageErrorListener(this, productId, 15));
      }
   }

   /**
    * Chooses the athlete price preference keys or the "2" price keys. Both sets fall back to the
    * same default price strings when a preference is missing.
    */
   public final void updatePrices(boolean athlete) {
      athletePricing = false;
      if (athlete) {
         athletePricing = true;
         transformPriceView.setText(prefs.getString(getString(R.string.prefTransformAthletePrice), getString(R.string.transformPrice)));
         noLimitsPriceView.setText(prefs.getString(getString(R.string.prefNolimitsAthletePrice), getString(R.string.noLimitsPrice)));
         neverSettlePriceView.setText(prefs.getString(getString(R.string.prefNeversettleAthletePrice), getString(R.string.neverSettlePrice)));
      } else {
         transformPriceView.setText(prefs.getString(getString(R.string.prefTransform2Price), getString(R.string.transformPrice)));
         noLimitsPriceView.setText(prefs.getString(getString(R.string.prefNolimits2Price), getString(R.string.noLimitsPrice)));
         neverSettlePriceView.setText(prefs.getString(getString(R.string.prefNeversettle2Price), getString(R.string.neverSettlePrice)));
      }
   }

   public final void showErrorDialog(String message) {
      // The dialog cannot be cancelled; only its OK button, a ConfirmBackDialogListener with tag
      // 2, closes it.
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle("Oops!");
      builder.setMessage(message);
      builder.setCancelable(false);
      builder.setPositiveButton("OK", new ConfirmBackDialogListener(this, 2));
      builder.create().show();
   }

   public final void onPurchaseSuccess(Purchase purchase) {
      // Does nothing unless a purchase is pending, but the flag is still cleared at the end.
      if (purchasePending) {
         PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(getString(R.string.usb), true)
                 .apply();
         // Price and currency are read from preference keys formed by the first product id plus a
         // suffix string.
         String price = prefs.getString((String) purchase.getProducts().get(0) + getString(R.string.cleanPrice), "");
         String currency = prefs.getString((String) purchase.getProducts().get(0) + getString(R.string.currency), "");
         // Capitalizes the first letter of the product id; for example, "transform" becomes
         // "Transform " followed by the Plan string. An empty product id would make substring
         // throw.
         String itemName = ((String) purchase.getProducts().get(0)).substring(0, 1).toUpperCase()
                 + ((String) purchase.getProducts().get(0)).substring(1) + " " + getString(R.string.Plan);
         String itemType = getString(R.string.Subscription);
         String itemId = (String) purchase.getProducts().get(0);
         String firstStartOn = prefs.getString(getString(R.string.firstStartOn), "");
         BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
         event.addCustomData("$amount", price);
         event.addCustomData("$currency", currency);
         event.addCustomData(getString(R.string.itemName), itemName);
         event.addCustomData(getString(R.string.itemType), itemType);
         event.addCustomData(getString(R.string.itemId), itemId);
         event.addCustomData(getString(R.string.firstStartOn), firstStartOn);
         event.addCustomData(getString(R.string.firstStartOn), firstStartOn);
         event.addCustomData("Campaign", campaign);
         event.addCustomData("Channel", channel);
         event.addCustomData("Feature", feature);
         event.addCustomData("MarketingTitle", marketingTitle);
         event.addCustomData("PromoCode", promoCode);
         event.logEvent(this.context);
         Context context = this.context;
         String productId = (String) purchase.getProducts().get(0);
         AppUtils.syncPremiumState(context);
         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         builder.setTitle(getString(R.string.success));
         builder.setMessage(getString(R.string.congratsSubscription));
         builder.setCancelable(false);
         builder.setPositiveButton(getString(R.string.yipee), new ConfirmBackDialogListener(this, 0));
         builder.setIcon(android.R.drawable.ic_dialog_info);
         // The success dialog is shown only once
         if (!successShown) {
            // The dialog is shown through runOnUiThread, using a task built from this fragment and
            // the builder.
            getActivity().runOnUiThread(new j_2(17, this, builder));
            // The flag is set as soon as the task is posted, before the dialog actually appears.
            successShown = true;
         }
      }
      // After this, a later billing result is ignored until startPurchase sets the flag again.
      purchasePending = false;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_premium, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The application context is kept, so toasts and preferences do not depend on the activity.
      this.context = getActivity().getApplicationContext();
      getActivity();
      String logTag = this.logTag;
      AppUtils.logScreen(this.context, logTag);
      View header = view.findViewById(R.id.mainScreenHeader);
      ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
      int height = header.getLayoutParams().height;
      // Grows the header by the status bar height; layoutParams is the header's own params object,
      // so the new height belongs to the header.
      layoutParams.height = AppUtils.getStatusBarHeight(this.context) + height;
      prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      Context context = this.context;
      if (context == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      }
      // The client is created here but not connected; startPurchase creates and connects a new one
      // when this client is not ready.
      billingClient = new BillingClient(context, this);
      // Public key for purchase verification, with the musicid text stripped
      publicKey = this.context.getString(R.string.bpk).replace(this.context.getString(R.string.musicid), "");
      ((AppCompatTextView) view.findViewById(R.id.tvTitle)).setTypeface(AppUtils.getTitleTypeface(this.context));
      transformDiscountView = (TextView) view.findViewById(R.id.transformDiscount);
      noLimitsDiscountView = (TextView) view.findViewById(R.id.noLimitsDiscount);
      transformPriceView = (TextView) view.findViewById(R.id.transformPrice);
      noLimitsPriceView = (TextView) view.findViewById(R.id.noLimitsPrice);
      neverSettlePriceView = (TextView) view.findViewById(R.id.neverSettlePrice);
      transformDiscountView.setText(prefs.getString(getString(R.string.discTransform), getString(R.string.transformDiscountText)));
      noLimitsDiscountView.setText(prefs.getString(getString(R.string.discNolimits), getString(R.string.noLimitsDiscountText)));
      indicatorLayout = (ConstraintLayout) view.findViewById(R.id.indicatorLayout);
      // Normal prices are shown first; the referral checks below may replace them with athlete
      // prices.
      updatePrices(false);
      Branch.getInstance();
      // Install-time referral params are checked first; if they lack AthletePromo "1", the latest
      // referring params are checked instead.
      JSONObject installParams = Branch.getInstance().getFirstReferringParams();
      if (installParams.length() != 0) {
         String athletePromo = installParams.optString("AthletePromo", "");
         if (!athletePromo.equals("")) {
            if (athletePromo.equals("1")) {
               campaign = installParams.optString(getString(R.string.bncKeycampaign), "");
               channel = installParams.optString(getString(R.string.bncKeychannel), "");
               feature = installParams.optString(getString(R.string.bncKeyfeature), "");
               marketingTitle = installParams.optString(getString(R.string.bncKeymarketing_title), "");
               updatePrices(true);
            } else {
               checkAthletePromo();
            }
         } else {
            checkAthletePromo();
         }
      } else {
         checkAthletePromo();
      }
      ((Button) view.findViewById(R.id.btnTransform)).setOnClickListener(new ButtonClickListener(this, 0));
      ((Button) view.findViewById(R.id.btnNoLimits)).setOnClickListener(new ButtonClickListener(this, 1));
      ((Button) view.findViewById(R.id.btnNeverSettle)).setOnClickListener(new ButtonClickListener(this, 2));
      ((Button) view.findViewById(R.id.btnApplyCode)).setOnClickListener(new ButtonClickListener(this, 3));
      // When set, the second back icon replaces the first one.
      if (showBackIcon) {
         getView().findViewById(R.id.backIcon).setVisibility(View.INVISIBLE);
         getView().findViewById(R.id.backIconSecond).setVisibility(View.VISIBLE);
      }
   }
}
