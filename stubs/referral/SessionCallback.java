// Stand-in for the Branch SDK's session-init listener under the name referral.SessionCallback that a
// caller implements: onResult(params, error).
package referral;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public interface SessionCallback extends Branch.BranchReferralInitListener {
    void onResult(JSONObject referringParams, ErrorDetails error);

    @Override
    default void onInitFinished(JSONObject referringParams, BranchError error) {
        onResult(referringParams, error == null ? null : new ErrorDetails(error.getMessage(), error.getErrorCode()));
    }
}
