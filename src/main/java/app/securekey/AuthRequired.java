/*
 * Outcome meaning the key needs user authentication; cancelReason is reported when no reprompt
 * follows.
 */
package app.securekey;

import app.support.AuthOutcome;

public final class AuthRequired extends AuthOutcome {
    public final String cancelReason;

    public AuthRequired(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
