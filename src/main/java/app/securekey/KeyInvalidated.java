/*
 * Outcome for a key that can no longer be used; prepareKey reports reason as key_invalidated.
 */
package app.securekey;

import app.support.AuthOutcome;

public final class KeyInvalidated extends AuthOutcome {
    public final String reason;

    public KeyInvalidated(String reason) {
        this.reason = reason;
    }
}
