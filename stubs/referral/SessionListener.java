// Stand-in for the Branch SDK's share-sheet listener under the name referral.SessionListener that a
// caller implements: onLaunched, onDismissed, onError (link, channel, error).
package referral;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public interface SessionListener extends Branch.BranchLinkShareListener {
    void onLaunched();

    void onDismissed();

    void onError(String sharedLink, String sharedChannel, ErrorDetails error);

    @Override
    default void onShareLinkDialogLaunched() {
        onLaunched();
    }

    @Override
    default void onShareLinkDialogDismissed() {
        onDismissed();
    }

    @Override
    default void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
        onError(sharedLink, sharedChannel, error == null ? null : new ErrorDetails(error.getMessage(), error.getErrorCode()));
    }

    @Override
    default void onChannelSelected(String channelName) {
    }
}
