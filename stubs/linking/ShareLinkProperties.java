// Stand-in for the Branch SDK's LinkProperties under the name linking.ShareLinkProperties that a
// caller uses (same fields: channel, feature, campaign, controlParams).
package linking;

public class ShareLinkProperties extends io.branch.referral.util.LinkProperties {
}
