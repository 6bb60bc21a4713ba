// Stand-in for the credentials library's create-credential failure this provider answers every create request with.
package errors;

import android.credentials.CreateCredentialException;

public final class CreateCredentialFailure extends Exception {
    public final String type = CreateCredentialException.TYPE_NO_CREATE_OPTIONS;

    public CreateCredentialFailure() {
        super("This provider does not create credentials");
    }
}
