// Stand-in for the Branch SDK's share-sheet listener under the name session.SessionListener that a
// caller implements: onStarted, onFinished, onStageChanged (link, channel, error), onStateChanged
// (channel).
package session;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public interface SessionListener extends Branch.BranchLinkShareListener {
    void onStarted();

    void onFinished();

    void onStageChanged(String sharedLink, String sharedChannel, ErrorDetails error);

    void onStateChanged(String channelName);

    @Override
    default void onShareLinkDialogLaunched() {
        onStarted();
    }

    @Override
    default void onShareLinkDialogDismissed() {
        onFinished();
    }

    @Override
    default void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
        onStageChanged(sharedLink, sharedChannel, error == null ? null : new ErrorDetails(error.getMessage(), error.getErrorCode()));
    }

    @Override
    default void onChannelSelected(String channelName) {
        onStateChanged(channelName);
    }
}
