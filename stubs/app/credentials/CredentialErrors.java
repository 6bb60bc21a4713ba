// Stand-in for the credentials library's conversion of a create failure into the platform exception.
package app.credentials;

import android.credentials.CreateCredentialException;

public final class CredentialErrors {
    // Called before fromFailure; class loading is all the set-up there is.
    public static void ensureInitialized() {
    }

    public static CreateCredentialException fromFailure(String type, String message) {
        return new CreateCredentialException(type, message);
    }
}
