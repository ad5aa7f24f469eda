package l;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

/**
 * Listens to a share sheet; kind picks the screen. Kind 19 (SavesFragment's referral share) needs
 * nothing back from the sheet.
 */
public final class q_2 implements Branch.BranchLinkShareListener {
    public final Object a;
    public final int b;

    public q_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onShareLinkDialogLaunched() {
    }

    @Override
    public final void onShareLinkDialogDismissed() {
    }

    @Override
    public final void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
    }

    @Override
    public final void onChannelSelected(String channelName) {
    }
}
