// Stand-in for the credentials library's begin-get password option; d holds the usernames the caller allows
// (empty: any).
package c2;

import android.credentials.Credential;

import app.credentials.CredentialOption;

import java.util.Set;

public class g_2 extends CredentialOption {
    public final Set<String> d;

    public g_2(String id, Set<String> d) {
        super(id, Credential.TYPE_PASSWORD_CREDENTIAL);
        this.d = d;
    }
}
