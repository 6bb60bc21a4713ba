// Stand-in for the credentials library's begin-get public-key option: the caller's WebAuthn request JSON.
package app.credentials;

import support.CredentialOptionFactory;

public final class PublicKeyOption extends CredentialOption {
    public final String requestJson;

    public PublicKeyOption(String id, String requestJson) {
        super(id, CredentialOptionFactory.TYPE_PUBLIC_KEY);
        this.requestJson = requestJson;
    }
}
