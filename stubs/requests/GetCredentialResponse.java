// Stand-in for the credentials library's begin-get response: credential entries, actions and authentication actions.
package requests;

import app.credentials.CredentialEntry;

import credentials.AuthenticationEntry;

import java.util.List;

public final class GetCredentialResponse {
    public final List<? extends CredentialEntry> entries;
    public final List<?> actions;
    public final List<? extends AuthenticationEntry> authActions;

    // defaults is the default-argument mask the callers pass: bit 2 leaves the actions empty (both callers set it),
    // bit 4 the authentication actions.
    public GetCredentialResponse(List<? extends CredentialEntry> entries, List<? extends AuthenticationEntry> authActions, int defaults) {
        this.entries = entries;
        this.actions = List.of();
        this.authActions = (defaults & 4) != 0 ? List.of() : authActions;
    }
}
