package com.cytanor.exerprise;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.FirebaseNetworkException;

import com.cytanor.exerprise.StorageSuccessHandler;
import token.TokenRefreshScheduler;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link FailureHandler}, moved here unchanged. The default branch is the auth library's
 * token-refresh back-off after a network failure, built on its internal scheduler; the app builds
 * FailureHandler only with modes 0 to 6.
 */
final class FailureHandlerLibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * Shared failure callback. The mode fixes the target type, e.g. 0 expects MainTaskCallback and 4
 * StorageUploadSuccessListener, and a mismatch throws ClassCastException.
 */
public final class FailureHandler implements OnFailureListener {
   public final int mode;
   public final Object target;

   @Override
   public final void onFailure(Exception exception) {
      switch(this.mode) {
      // Modes 0 to 6 stay in FailureHandler.
      default:
         // Only network failures trigger a reschedule; any other exception in this mode is
         // ignored.
         if (exception instanceof FirebaseNetworkException) {
            Logger logger = TokenRefreshScheduler.logger;
            logger.v("Failure to refresh token; scheduling refresh after failure");
            TokenRefreshScheduler scheduler = ((StorageSuccessHandler)this.target).scheduler;
            // Double the retry delay up to 960 seconds; any other value falls back to 30 seconds
            int delay = (int)scheduler.delaySeconds;
            // Worked sequence: 30, 60, 120, 240, 480, 960, then 960 repeats. An unlisted value
            // such as 45 restarts at 30.
            scheduler.delaySeconds = delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480
                  ? (delay != 960 ? 30L : 960L)
                  : 2L * scheduler.delaySeconds;
            long currentTimeMillis = DefaultClock.getInstance().currentTimeMillis();
            // Absolute time in milliseconds, e.g. a 60 second delay gives now + 60000.
            scheduler.nextRefreshAt = scheduler.delaySeconds * 1000L + currentTimeMillis;
            logger.v(androidx.activity.result.d_2.m("Scheduling refresh for ", scheduler.nextRefreshAt));
            // Posts with the same delay used for nextRefreshAt, so the logged time matches when
            // the runnable is due.
            scheduler.handler.postDelayed(scheduler.refreshRunnable, scheduler.delaySeconds * 1000L);
         }

         return;
      }

   }
}
}
