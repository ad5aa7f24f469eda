// Stand-in for the Branch SDK's ShareSheetStyle under the name sharelinks.ShareSheetOptions that a
// caller uses: setPreferredIcon, moreIcon, moreText, channels, includeAllApps, chooserTitle.
package sharelinks;

import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper$SHARE_WITH;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

public class ShareSheetOptions extends ShareSheetStyle {
    public Drawable moreIcon;
    public String moreText;
    public final ArrayList<SharingHelper$SHARE_WITH> channels = preferredOptions;
    public boolean includeAllApps;
    public String chooserTitle;

    public ShareSheetOptions(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }

    public ShareSheetOptions setPreferredIcon(Drawable icon) {
        setIcon(icon);
        return this;
    }

    @Override
    public String chooserTitle() {
        return chooserTitle;
    }
}
