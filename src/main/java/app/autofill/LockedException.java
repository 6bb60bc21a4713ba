package app.autofill;

/**
 * The vault or its key can't be used; the message is shown to the user as is.
 */
public final class LockedException extends Exception {
    public LockedException(String message) {
        super(message);
    }
}
