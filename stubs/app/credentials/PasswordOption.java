// Stand-in for the credentials library's begin-get password option: the usernames the caller allows (empty: any).
package app.credentials;

import android.credentials.Credential;

import java.util.Set;

public final class PasswordOption extends CredentialOption {
    public final Set<String> allowedUsernames;

    public PasswordOption(String id, Set<String> allowedUsernames) {
        super(id, Credential.TYPE_PASSWORD_CREDENTIAL);
        this.allowedUsernames = allowedUsernames;
    }
}
