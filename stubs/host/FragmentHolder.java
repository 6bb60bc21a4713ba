// Stand-in for a CameraX holder of a surface manager; only a dead branch of MultiTaskRunnable uses it.
package host;

import java.util.HashMap;
import java.util.Map;

public final class FragmentHolder {
    public static final class Manager {
        public final Object lock = new Object();
        public final Map<Object, Object> surfaces = new HashMap<>();
    }

    public Manager manager;
}
