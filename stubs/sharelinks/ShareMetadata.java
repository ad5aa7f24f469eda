// Stand-in for the Branch SDK's ContentMetadata under the name sharelinks.ShareMetadata that a caller
// uses (same field: customMetadata).
package sharelinks;

public class ShareMetadata extends io.branch.referral.util.ContentMetadata {
}
