package app.autofill;

/**
 * The device has no secure lock screen, so the vault refuses to store logins. Its message reaches
 * Dart with the code {@code no_screen_lock}.
 */
public final class ScreenLockException extends Exception {
    public ScreenLockException(String message) {
        super(message);
    }
}
