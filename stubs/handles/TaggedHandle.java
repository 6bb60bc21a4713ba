// Stand-in for a merged library class that wraps one value under a kind (kind 15 holds the
// camera's dynamic range profiles).
package handles;

public final class TaggedHandle {
    public final int kind;
    public final Object value;

    public TaggedHandle(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
