// Stand-in for a CameraX configuration holding a collection; only the dead camera branch of MultiTaskRunnable uses it.
package configs;

import java.util.Collection;

public final class CollectionHolder {
    public Collection<Object> items;
}
