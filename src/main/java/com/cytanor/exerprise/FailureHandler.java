package com.cytanor.exerprise;

import android.util.Log;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

import com.cytanor.exerprise.StorageSuccessHandler;
import token.TokenRefreshScheduler;
import util.AppUtils;

/**
 * Shared failure callback. The mode fixes the target type, e.g. 0 expects MainTaskCallback and 4
 * StorageUploadSuccessListener, and a mismatch throws ClassCastException.
 */
public final class FailureHandler implements OnFailureListener {
   public final int mode;
   public final Object target;

   public FailureHandler(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onFailure(Exception exception) {
      switch(this.mode) {
      case 0:
         MainTaskCallback callback = (MainTaskCallback)this.target;
         String logTag = ((MaiA)callback.owner).tag;
         exception.getLocalizedMessage();
         ((MaiA)callback.owner).handleLoadFailure();
         break;
      case 1:
         SelfieArchiveAdapter adapter = (SelfieArchiveAdapter)this.target;
         logTag = adapter.logTag;
         exception.getLocalizedMessage();
         break;
      case 2:
         SweatySelfieArchive archive = (SweatySelfieArchive)this.target;
         logTag = archive.logTag;
         exception.getLocalizedMessage();
         // 4 is View.INVISIBLE.
         archive.indicatorLayout.setVisibility(4);
         break;
      case 3:
         CalendarDayBinder binder = (CalendarDayBinder)this.target;
         logTag = binder.archive.logTag;
         exception.getLocalizedMessage();
         break;
      case 4:
         StorageUploadSuccessListener deleteListener = (StorageUploadSuccessListener)this.target;
         logTag = deleteListener.archive.logTag;
         deleteListener.archive.indicatorLayout.setVisibility(4);
         // Of all modes, only a failed delete shows the user an alert.
         AppUtils.showAlertDialog(deleteListener.archive, "Error", "Error deleting selfie. Please try again.", Boolean.TRUE);
         break;
      case 5:
         SelfieUploadListener uploadListener = (SelfieUploadListener)target;
         logTag = uploadListener.screen.tag;
         exception.getLocalizedMessage();
         // A failed upload falls back to saveSelfieAsync with the thumbnail and the path plus
         // ".jpg".
         uploadListener.screen.saveSelfieAsync(uploadListener.thumbnail, uploadListener.path + ".jpg");
         break;
      case 6:
         int requestCode = LibraryFragment.REQUEST_CODE;
         Log.w("fEL", "storeValuesNow: Error writing document", exception);
         ((LibraryFragment)target).logIndicatorLayout.setVisibility(4);
         break;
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
