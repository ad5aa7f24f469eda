// Stand-in for the Branch SDK's ShareSheetStyle under the name linking.ShareSheetOptions that a
// caller uses: addIcon, moreIcon, moreText, shareWithOptions, showSharePanel, chooserTitle.
package linking;

import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper$SHARE_WITH;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

public class ShareSheetOptions extends ShareSheetStyle {
    public Drawable moreIcon;
    public String moreText;
    public final ArrayList<SharingHelper$SHARE_WITH> shareWithOptions = preferredOptions;
    public boolean showSharePanel;
    public String chooserTitle;

    public ShareSheetOptions(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }

    public ShareSheetOptions addIcon(Drawable icon) {
        setIcon(icon);
        return this;
    }

    @Override
    public String chooserTitle() {
        return chooserTitle;
    }
}
