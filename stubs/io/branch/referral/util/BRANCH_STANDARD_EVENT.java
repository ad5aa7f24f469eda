// Stand-in for the Branch SDK's BRANCH_STANDARD_EVENT, which is not served here.
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    PURCHASE
}
