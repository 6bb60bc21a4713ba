// Stand-in for the credentials library's begin-get option: the id the response's entries name, and the credential
// type asked for.
package app.credentials;

public class CredentialOption {
    public final String id;
    public final String type;

    public CredentialOption(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
