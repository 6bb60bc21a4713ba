// Stand-in for a library load request; only dead branches of TaskRunnable use it.
package loading;

import loaders.Loader;

public final class LoadRequest {
    public Loader loader;
    public boolean cached;
}
