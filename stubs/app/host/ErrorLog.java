// Stand-in for Kotlin's error(): throws IllegalStateException with the message.
package app.host;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
