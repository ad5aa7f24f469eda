// Stand-in for the Branch SDK's ContentMetadata under the name shareconfig.ShareMetadata that a caller
// uses (same field: customMetadata).
package shareconfig;

public class ShareMetadata extends io.branch.referral.util.ContentMetadata {
}
