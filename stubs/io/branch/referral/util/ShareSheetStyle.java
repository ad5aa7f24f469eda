// Stand-in for the Branch SDK's ShareSheetStyle (the SDK works only with its link server, which can't be had here): the message shared with
// the link and the share sheet's title. The icons, "more" entry, preferred channels and full-width
// flag are kept for the callers but the system chooser does not use them.
package io.branch.referral.util;

import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

import java.util.ArrayList;

public class ShareSheetStyle {
    public final String messageTitle;
    public final String messageBody;
    public Drawable icon;
    public Drawable moreOptionIcon;
    public String moreOptionText;
    public final ArrayList<SharingHelper.SHARE_WITH> preferredOptions = new ArrayList<>();
    public boolean fullWidthStyle;
    public String sharingTitle;

    public ShareSheetStyle(String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public String chooserTitle() {
        return sharingTitle;
    }
}
