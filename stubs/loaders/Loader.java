// Stand-in for a library loader; only dead branches of TaskRunnable use it.
package loaders;

import camera.DynamicRangeProfile;

public final class Loader {
    public Loader source;
    public boolean loaded;

    public void load(DynamicRangeProfile profile) {
    }
}
