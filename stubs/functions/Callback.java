// Stand-in for a Kotlin no-argument listener (() -> Unit).
package functions;

public interface Callback {
    void call();
}
