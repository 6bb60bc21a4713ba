// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package app.support;

import java.util.concurrent.Executor;

public final class zc {
    public static Executor a() {
        return null;
    }
}
