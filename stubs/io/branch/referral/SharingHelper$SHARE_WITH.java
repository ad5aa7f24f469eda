// Stand-in for the Branch SDK's SharingHelper.SHARE_WITH, under the binary name the callers import.
package io.branch.referral;

public enum SharingHelper$SHARE_WITH {
    FACEBOOK, TWITTER, WHATS_APP, FACEBOOK_MESSENGER, INSTAGRAM, PINTEREST, SNAPCHAT, EMAIL, MESSAGE, HANGOUT
}
