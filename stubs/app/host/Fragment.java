// Stand-in for androidx's Fragment: its parent fragment and the manager it is attached to.
package app.host;

public class Fragment {
    public Fragment parent;
    public FragmentManager manager;

    public boolean isAttached() {
        return manager != null;
    }

    public FragmentManager parentManager() {
        return manager;
    }
}
