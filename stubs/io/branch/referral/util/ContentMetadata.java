// Stand-in for the Branch SDK's ContentMetadata (the SDK works only with its link server, which can't be had here): the custom metadata that
// a shared link carries.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> customMetadata = new HashMap<>();
}
