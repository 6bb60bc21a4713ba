// Stand-in for the Kotlin require() failure helper.
package compat;

public final class Checks {
    private Checks() {}

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
