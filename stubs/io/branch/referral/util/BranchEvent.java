// Stand-in for the Branch SDK's BranchEvent (the SDK works only with its link server, which can't be had here). Events are accepted and
// dropped: nothing leaves this machine.
package io.branch.referral.util;

import android.content.Context;

public class BranchEvent {
    public BranchEvent(BRANCH_STANDARD_EVENT event) {
    }

    public BranchEvent addCustomData(String key, String value) {
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
