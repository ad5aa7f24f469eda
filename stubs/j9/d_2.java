// Stand-in for the Branch SDK's ShareSheetStyle under its obfuscated name j9.d_2: a(icon) sets the
// icon, field a is the "more" icon, b its text, h the preferred channels, i the full-width flag and
// j the sheet's title.
package j9;

import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

public class d_2 extends ShareSheetStyle {
    public Drawable a;
    public String b;
    public final ArrayList<SharingHelper.SHARE_WITH> h = preferredOptions;
    public boolean i;
    public String j;

    public d_2(String messageTitle, String messageBody) {
        super(messageTitle, messageBody);
    }

    public d_2 a(Drawable icon) {
        setIcon(icon);
        return this;
    }

    @Override
    public String chooserTitle() {
        return j;
    }
}
