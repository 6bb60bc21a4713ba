package app.checks;

public final class Requirements {
    // A failed requirement on an argument.
    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
