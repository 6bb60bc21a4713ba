// Stand-in for an obfuscated Gson internal class; only the dead constructor branches use it.
package r5;

public final class w_2 {
    public static w_2 a_2;

    public Object a(Class type) {
        return null;
    }
}
