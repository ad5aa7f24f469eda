package com.cytanor.exerprise;

import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfw;

import app.tracking.BillingClient;
import app.tracking.BillingResponses;
import app.tracking.BillingResult;

import listeners.ImageErrorListener;

import okio.AsyncExecutors;

/**
 * Left out of the build (pom.xml excludes this file): Play Billing's own isFeatureSupported, with
 * its internal logging protos, that R8 inlined into {@link PromoCodeFragment#launchPurchaseFlow},
 * moved here unchanged. The fragment now asks the billing client for the same answer.
 */
final class PromoCodeFragmentLibraryInternals {
   // The library half of launchPurchaseFlow, as it stood there.
   static BillingResult isFeatureSupported(BillingClient billingClient) {
      BillingResult result;
      // Checks whether subscriptions are supported and logs the outcome
      if (!billingClient.isReady()) {
         // A client that is not ready never queries product details. It reaches the toast below
         // instead.
         result = BillingResponses.SERVICE_DISCONNECTED;
         if (result.responseCode != 0) {
            billingClient.logger.logFailure(AsyncExecutors.buildFailureLog(2, 5, result));
         } else {
            billingClient.logger.logSuccess(AsyncExecutors.buildSuccessLog(5));
         }
      } else {
         BillingResult okResult = BillingResponses.OK;
         BillingResult supportResult;
         if (billingClient.subscriptionsSupported) {
            supportResult = BillingResponses.FEATURE_SUPPORTED;
         } else {
            supportResult = BillingResponses.FEATURE_NOT_SUPPORTED;
         }

         // A non-zero support result is logged as a failure carrying its code and debug message. A
         // zero result is logged as a success.
         if (supportResult.responseCode != 0) {
            ImageErrorListener logger = billingClient.logger;
            zzfa failureLog = zzfb.zzv();
            zzfh resultDetails = zzfj.zzv();
            resultDetails.zzj(supportResult.responseCode);
            resultDetails.zzi(supportResult.debugMessage);
            resultDetails.zzk(9);
            failureLog.zzi(resultDetails);
            failureLog.zzk(5);
            zzfu clientInfo = zzfw.zzv();
            clientInfo.zzi(2);
            failureLog.zzj((zzfw)clientInfo.zzc());
            logger.logFailure((zzfb)failureLog.zzc());
         } else {
            ImageErrorListener logger = billingClient.logger;
            zzfe successLog = zzff.zzv();
            successLog.zzj(5);
            zzfu clientInfo = zzfw.zzv();
            clientInfo.zzi(2);
            successLog.zzi((zzfw)clientInfo.zzc());
            logger.logSuccess((zzff)successLog.zzc());
         }

         result = supportResult;
      }
      return result;
   }
}
