package app.securekey;

import app.support.AuthOutcome;

/**
 * Outcome reported to the caller as secure_key_error with this message.
 */
public final class SecureKeyError extends AuthOutcome {
    public final String message;

    public SecureKeyError(String message) {
        this.message = message;
    }
}
