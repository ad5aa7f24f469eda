// Stand-in for the Branch SDK's ShareSheetStyle under the name sharelinks.ShareSheetOptions that a
// caller uses: channels is its name for the preferred channels.
package sharelinks;

import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

public class ShareSheetOptions extends ShareSheetStyle {
    public final ArrayList<SharingHelper.SHARE_WITH> channels = preferredOptions;

    public ShareSheetOptions(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }
}
