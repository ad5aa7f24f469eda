/*
 * Completion callback for a Firebase task started from a LibraryFragment, which it holds as owner.
 * When the task ends, it sets the owner's indicatorLayout to INVISIBLE. On failure it first
 * unpacks a FirebaseFunctionsException into its code, details and localized message.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

// Hides the indicator whether or not the call succeeded.
public final class FunctionCallCompleteListener implements OnCompleteListener {
  public final LibraryFragment owner;

  public FunctionCallCompleteListener(LibraryFragment owner) {
      this.owner = owner;
  }

  @Override
  public final void onComplete(Task task) {
    // Both branches hide the owner's indicator, so success and failure end in
    // the same state.
    if (!task.isSuccessful()) {
      int i = LibraryFragment.DEFAULT_VALUE;
      Exception localException = task.getException();
      // Only FirebaseFunctionsException failures are unpacked; any other exception, or a null one,
      // goes straight to the hide step.
      if ((localException instanceof FirebaseFunctionsException)) {
        FirebaseFunctionsException localFirebaseFunctionsException = (FirebaseFunctionsException) localException;
        FirebaseFunctionsException.Code localCode = localFirebaseFunctionsException.getCode();
        Object localObject = localFirebaseFunctionsException.getDetails();
        String s = localCode.toString();
        String s2 = localFirebaseFunctionsException.getLocalizedMessage();
        // The details must be a String or null here; any other type makes this cast throw before
        // the indicator is hidden.
        String strMsg = (String) localObject;
      }
      owner.indicatorLayout.setVisibility(View.INVISIBLE);
      return;
    }
    int i = LibraryFragment.DEFAULT_VALUE;
    owner.indicatorLayout.setVisibility(View.INVISIBLE);
  }
}
