// Stand-in for the Branch SDK's BranchEvent, which is not served here. Events are accepted and
// dropped: nothing leaves this machine.
package io.branch.referral.util;

import android.content.Context;

import java.util.HashMap;

public class BranchEvent {
    private final BRANCH_STANDARD_EVENT event;
    private final HashMap<String, String> customData = new HashMap<>();

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent addCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
