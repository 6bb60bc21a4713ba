// Stand-in for a CameraX camera controller; only the dead camera branch of MultiTaskRunnable uses it.
package core;

import java.util.concurrent.atomic.AtomicReference;

public final class CameraController {
    public static final class Session {
        public final AtomicReference<Object> closer = new AtomicReference<>();
    }

    public final Object lock = new Object();
    public boolean closed;
    public Session session;
}
