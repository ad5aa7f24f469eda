// Stand-in for the Branch SDK's LinkProperties under the name sharelinks.ShareLinkProperties that a
// caller uses (same fields: channel, feature, campaign, controlParams).
package sharelinks;

public class ShareLinkProperties extends io.branch.referral.util.LinkProperties {
}
