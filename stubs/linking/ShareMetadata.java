// Stand-in for the Branch SDK's ContentMetadata under the name linking.ShareMetadata that a caller
// uses; extras is its name for the custom metadata.
package linking;

import java.util.HashMap;

public class ShareMetadata extends io.branch.referral.util.ContentMetadata {
    public final HashMap<String, String> extras = customMetadata;
}
