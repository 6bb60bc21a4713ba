// Stand-in for the image-picker plugin's media selection options: the requested item limit.
package picker;

public final class PickOptions {
    /** Most items the user may pick; null for no limit of its own. */
    public final Long limit;

    public PickOptions(Long limit) {
        this.limit = limit;
    }
}
