package app.support;

/**
 * What one attempt at a device-key operation came to: KeyReady, AuthRequired, KeyInvalidated or
 * SecureKeyError.
 */
public abstract class AuthOutcome {
}
