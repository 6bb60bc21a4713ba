// Stand-in for a CameraX shared capture session group; only a dead branch of MultiTaskRunnable uses it.
package host;

import java.util.HashSet;
import java.util.Set;

public final class SessionGroup {
    public interface Session {
        void close(Object cause);
    }

    public final Object lock = new Object();
    public final Set<Object> members = new HashSet<>();
    public Session session;
    public Object pending;
}
