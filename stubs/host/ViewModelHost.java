// Stand-in for an androidx view-model host; only dead branches of MultiTaskRunnable use it.
package host;

public final class ViewModelHost {
    public FragmentHost getHost() {
        return null;
    }
}
