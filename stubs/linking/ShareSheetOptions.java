// Stand-in for the Branch SDK's ShareSheetStyle under the name linking.ShareSheetOptions that a
// caller uses: shareWithOptions is its name for the preferred channels.
package linking;

import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

public class ShareSheetOptions extends ShareSheetStyle {
    public final ArrayList<SharingHelper.SHARE_WITH> shareWithOptions = preferredOptions;

    public ShareSheetOptions(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }
}
