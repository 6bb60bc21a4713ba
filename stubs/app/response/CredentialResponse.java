// Stand-in for the credentials library's get-credential response: the credential handed back.
package app.response;

import app.model.Credential;

public final class CredentialResponse {
    public final Credential credential;

    // The int is a flag word the callers pass (16); nothing reads it.
    public CredentialResponse(int flags, Credential credential) {
        this.credential = credential;
    }
}
