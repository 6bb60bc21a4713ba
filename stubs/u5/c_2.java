// Stand-in for an obfuscated Gson internal class; only the dead constructor branches use it.
package u5;

import app.support.hd;
import java.lang.reflect.Constructor;

public final class c_2 {
    public static hd a;

    public static String b(Constructor constructor) {
        return null;
    }
}
