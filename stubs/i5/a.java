// Stand-in for an obfuscated futures class; only dead camera branches use it.
package i5;

import java.util.concurrent.Executor;

public interface a {
    void a(Runnable listener, Executor executor);
}
