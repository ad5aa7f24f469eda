// Stand-in for the Branch SDK's BranchUniversalObject under its obfuscated name g9.a_2: a is the
// canonical identifier, c the title, d the description, t and w the index modes, s the metadata;
// b(...) shows the share sheet.
package g9;

import android.app.Activity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;

public class a_2 extends BranchUniversalObject {
    public String a;
    public String c;
    public String d;
    public BranchUniversalObject.CONTENT_INDEX_MODE t;
    public BranchUniversalObject.CONTENT_INDEX_MODE w;
    public j9.b_2 s = new j9.b_2();

    public void b(Activity activity, j9.c_2 linkProperties, j9.d_2 style, Branch.BranchLinkShareListener listener) {
        canonicalIdentifier = a;
        title = c;
        contentDescription = d;
        contentIndexMode = t;
        localIndexMode = w;
        metadata = s;
        showShareSheet(activity, linkProperties, style, listener);
    }
}
