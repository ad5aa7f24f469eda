// Stand-in for the Branch SDK's LinkProperties under the name shareconfig.ShareLinkProperties that a
// caller uses (same fields: channel, feature, campaign, controlParams).
package shareconfig;

public class ShareLinkProperties extends io.branch.referral.util.LinkProperties {
}
