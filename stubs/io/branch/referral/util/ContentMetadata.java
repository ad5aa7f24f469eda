// Stand-in for the Branch SDK's ContentMetadata, which is not served here: the custom metadata that
// a shared link carries.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> customMetadata = new HashMap<>();
}
