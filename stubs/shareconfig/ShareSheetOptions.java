// Stand-in for the Branch SDK's ShareSheetStyle under the name shareconfig.ShareSheetOptions that a
// caller uses: setSendIcon sets the icon and title is the sheet's title.
package shareconfig;

import android.graphics.drawable.Drawable;

import io.branch.referral.util.ShareSheetStyle;

public class ShareSheetOptions extends ShareSheetStyle {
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
        return title;
    }
}
