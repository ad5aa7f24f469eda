// Stand-in for the Branch SDK's session builder under its obfuscated name c_2: field a is the
// callback, c the link data, d asks for a new session (reInit); a() starts the session.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

public class c_2 extends Branch.InitSessionBuilder {
    public Branch.BranchReferralInitListener a;
    public Uri c;
    public boolean d;

    public c_2(Activity activity) {
        super(activity);
    }

    public void a() {
        withCallback(a);
        if (d) {
            reInit();
        } else {
            withData(c).init();
        }
    }
}
