/*
 * Thrown by getPublicKey when an authentication-bound key is requested on a device without a
 * secure lock; reason carries a fixed code.
 */
package app.securekey;

public final class NoCredentialException extends Exception {
    public final String reason;

    public NoCredentialException() {
        super("set a screen lock (PIN, pattern or password) to make this key");
        this.reason = "no_device_credential";
    }
}
