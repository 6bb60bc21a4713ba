// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package b6;

public final class k_2 {
    public static void a(k_2 host, channel.MethodCall call, results.MethodResult result) {
    }
}
