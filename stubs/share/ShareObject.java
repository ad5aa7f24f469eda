// Stand-in for the Branch SDK's BranchUniversalObject under the name share.ShareObject that one
// caller uses: canonicalId, description and indexMode are its names for the identifier, description
// and content index mode.
package share;

import android.app.Activity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class ShareObject extends sharing.ShareObject {
    public String canonicalId;
    public String description;

    @Override
    public void share(Activity activity, LinkProperties linkProperties, ShareSheetStyle style, Branch.BranchLinkShareListener listener) {
        canonicalIdentifier = canonicalId;
        contentDescription = description;
        super.share(activity, linkProperties, style, listener);
    }
}
