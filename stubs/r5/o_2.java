// Stand-in for an obfuscated Gson internal class; only the dead constructor branches use it.
package r5;

public interface o_2 {
    Object c();
}
