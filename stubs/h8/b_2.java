// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package h8;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class b_2 {
    public static AtomicLongFieldUpdater b;
}
