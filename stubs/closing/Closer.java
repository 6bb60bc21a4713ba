// Stand-in for a CameraX session closer; only the dead camera branch of MultiTaskRunnable uses it.
package closing;

public interface Closer {
    void close();
}
