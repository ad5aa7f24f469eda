// Stand-in for the Branch SDK's BranchUniversalObject under the name sharing.ShareObject that some
// callers use; indexMode is their name for the content index mode, share(...) shows the share sheet.
package sharing;

import android.app.Activity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class ShareObject extends BranchUniversalObject {
    public BranchUniversalObject.CONTENT_INDEX_MODE indexMode;

    public void share(Activity activity, LinkProperties linkProperties, ShareSheetStyle style, Branch.BranchLinkShareListener listener) {
        if (indexMode != null) {
            contentIndexMode = indexMode;
        }
        showShareSheet(activity, linkProperties, style, listener);
    }
}
