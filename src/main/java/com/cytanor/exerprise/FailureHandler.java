/*
 * Routes one failure callback to a reaction chosen by mode. Depending on the mode, it hides a
 * loading indicator, shows an error dialog, retries saving the thumbnail, or logs the error.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppUtils;

/**
 * Shared failure callback. The mode fixes the target type, e.g. 0 expects StorageSuccessHandler and 4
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
         StorageSuccessHandler callback = (StorageSuccessHandler)this.target;
         String logTag = ((MaiA)callback.owner).logTag;
         ((MaiA)callback.owner).handleDocumentFailure();
         break;
      case 1:
         SelfieArchiveAdapter adapter = (SelfieArchiveAdapter)this.target;
         logTag = adapter.logTag;
         break;
      case 2:
         SweatySelfieArchive archive = (SweatySelfieArchive)this.target;
         logTag = archive.logTag;
         // Hides the archive's busy indicator so the screen does not stay blocked after the
         // failure.
         archive.indicatorLayout.setVisibility(View.INVISIBLE);
         break;
      case 3:
         CalendarDayBinder binder = (CalendarDayBinder)this.target;
         logTag = binder.archive.logTag;
         break;
      case 4:
         StorageUploadSuccessListener deleteListener = (StorageUploadSuccessListener)this.target;
         logTag = deleteListener.archive.logTag;
         deleteListener.archive.indicatorLayout.setVisibility(View.INVISIBLE);
         // The user sees the error dialog only in this mode; the other modes give no message.
         AppUtils.showAlertDialog(deleteListener.archive, "Error", "Error deleting selfie. Please try again.", Boolean.TRUE);
         break;
      case 5:
         SelfieUploadListener uploadListener = (SelfieUploadListener)target;
         logTag = uploadListener.screen.tag;
         // When the thumbnail upload fails, the same thumbnail is handed to saveSelfieAsync under
         // the upload path plus ".jpg". For example, a path of "a/b" becomes "a/b.jpg".
         uploadListener.screen.saveSelfieAsync(uploadListener.thumbnail, uploadListener.path + ".jpg");
         break;
      case 6:
         int requestCode = LibraryFragment2.defaultIndex;
         // Mode 6 is the only one that logs the exception, with the tag "fEL". Any mode without a
         // case does nothing at all.
         Log.w("fEL", "storeValuesNow: Error writing document", exception);
         ((LibraryFragment2)target).logIndicatorLayout.setVisibility(View.INVISIBLE);
         break;
      }

   }
}
