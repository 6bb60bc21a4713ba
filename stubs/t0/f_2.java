// Stand-in for an obfuscated futures class; only dead camera branches use it.
package t0;

import java.util.concurrent.Executor;

public final class f_2 {
    public static void e(boolean propagateCancel, i5.a future, h1.i_2 completer, Executor executor) {
    }
}
