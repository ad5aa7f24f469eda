// Stand-in for the Branch SDK's BRANCH_STANDARD_EVENT (the SDK works only with its link server, which can't be had here).
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    PURCHASE
}
