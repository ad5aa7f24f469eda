// Stand-in for the Branch SDK's BranchError under the name referral.ErrorDetails that a listener
// uses; message is its name for the error text.
package referral;

public class ErrorDetails extends io.branch.referral.BranchError {
    public final String message;

    public ErrorDetails(String message, int code) {
        super(message, code);
        this.message = message;
    }
}
