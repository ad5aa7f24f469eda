// Stand-in for the Branch SDK's ShareSheetStyle under the name shareconfig.ShareSheetOptions that
// two callers use, each with its own names for the icon setter, "more" entry, full-width flag and
// sheet title.
package shareconfig;

import android.graphics.drawable.Drawable;

import io.branch.referral.util.ShareSheetStyle;

public class ShareSheetOptions extends ShareSheetStyle {
    public Drawable moreIcon;
    public String moreText;
    public boolean titleEnabled;
    public boolean fullWidthStyle;
    public String title;

    public ShareSheetOptions(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }

    public ShareSheetOptions setSendIcon(Drawable icon) {
        setIcon(icon);
        return this;
    }

    @Override
    public String chooserTitle() {
        return title != null ? title : sharingTitle;
    }
}
