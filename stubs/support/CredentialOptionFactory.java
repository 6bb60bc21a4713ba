// Stand-in for the credentials library's begin-get option reader: a typed option from an option's id, type and
// candidate query data.
package support;

import android.credentials.Credential;
import android.os.Bundle;

import app.credentials.CredentialOption;
import app.credentials.PasswordOption;
import app.credentials.PublicKeyOption;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CredentialOptionFactory {
    public static final String TYPE_PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    public static final String KEY_REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";
    public static final String KEY_CLIENT_DATA_HASH = "androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH";

    public static CredentialOption create(Bundle queryData, String id, String type) {
        if (Credential.TYPE_PASSWORD_CREDENTIAL.equals(type)) {
            ArrayList<String> allowed = queryData.getStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS");
            Set<String> usernames = allowed == null ? Set.of() : new LinkedHashSet<>(allowed);
            return new PasswordOption(id, usernames);
        }
        if (TYPE_PUBLIC_KEY.equals(type)) {
            // A missing or malformed requestJson is left to the provider, which skips that option.
            return new PublicKeyOption(id, queryData.getString(KEY_REQUEST_JSON));
        }
        return new CredentialOption(id, type);
    }
}
