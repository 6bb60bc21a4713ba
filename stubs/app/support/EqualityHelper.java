// Stand-in for the Kotlin equality and hash intrinsics a generated data class calls.
package app.support;

public final class EqualityHelper {
    private EqualityHelper() {}

    public static boolean areEqual(boolean a, boolean b) {
        return a == b;
    }

    public static int hashOf(boolean value) {
        return Boolean.hashCode(value);
    }
}
