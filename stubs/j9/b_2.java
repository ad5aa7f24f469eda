// Stand-in for the Branch SDK's ContentMetadata under its obfuscated name j9.b_2: J is the custom
// metadata map.
package j9;

import io.branch.referral.util.ContentMetadata;

import java.util.HashMap;

public class b_2 extends ContentMetadata {
    public final HashMap<String, String> J = customMetadata;
}
