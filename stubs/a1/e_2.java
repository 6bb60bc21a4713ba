// Stand-in for the outlined throw helpers of an obfuscated library.
package a1;

public final class e_2 {
    /** Fails a requirement: the live password result relies on this throwing. */
    public static void g(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void k(String message, Throwable cause) {
    }

    public static void o() {
    }
}
