// Stand-in for the credentials library's get-credential failure under the name PasskeyAuthCallback uses; one type
// with errors.GetCredentialFailure.
package app.errors;

public final class GetCredentialFailure extends errors.GetCredentialFailure {
    // Read into an unused local by the pre-34 branch.
    public static final int CODE = DEFAULT_CODE;

    public GetCredentialFailure(String message) {
        super(message);
    }
}
