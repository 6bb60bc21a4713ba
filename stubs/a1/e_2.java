// Stand-in for the outlined throw helpers of an obfuscated library.
package a1;

public final class e_2 {
    public static void k(String message, Throwable cause) {
    }

    public static void o() {
    }
}
