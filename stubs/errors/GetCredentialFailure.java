// Stand-in for the credentials library's get-credential failure: the platform exception type and its message.
package errors;

import android.credentials.GetCredentialException;

public class GetCredentialFailure {
    public final String type;
    public final String message;

    public GetCredentialFailure(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public GetCredentialFailure(String message) {
        this(GetCredentialException.TYPE_UNKNOWN, message);
    }
}
