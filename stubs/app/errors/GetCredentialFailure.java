// Stand-in for the credentials library's get-credential failure under the name PasskeyAuthCallback uses; one type
// with errors.GetCredentialFailure.
package app.errors;

public final class GetCredentialFailure extends errors.GetCredentialFailure {
    public GetCredentialFailure(String message) {
        super(message);
    }
}
