// Stand-in for the Branch SDK's BranchError under the name session.ErrorDetails that a share
// listener uses.
package session;

public class ErrorDetails extends io.branch.referral.BranchError {
    public ErrorDetails(String message, int code) {
        super(message, code);
    }
}
