/*
 * Holds a tracking flag read from the bnc_tracking_state preference, which is false when the
 * preference is unset; the no-argument constructor sets the flag to false.
 */
package app.tracking;

import android.content.Context;

import referral.BranchInstance;

public final class TrackingState {
	public boolean trackingState = true;
	public static TrackingState instance;

	public TrackingState(Context context) {
		this.trackingState = BranchInstance.getInstance(context).preferences.getBoolean("bnc_tracking_state", false);
	}

	public TrackingState() {
		this.trackingState = false;
	}
}
