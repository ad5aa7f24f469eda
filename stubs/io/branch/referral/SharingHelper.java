// Stand-in for the Branch SDK's SharingHelper, which is not served here: the share channels a share
// sheet may prefer.
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH {
        FACEBOOK, TWITTER, WHATS_APP, FACEBOOK_MESSENGER, INSTAGRAM, PINTEREST, SNAPCHAT, EMAIL, MESSAGE, HANGOUT
    }
}
