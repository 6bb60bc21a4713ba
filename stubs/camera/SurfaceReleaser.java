// Stand-in for a CameraX surface releaser; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class SurfaceReleaser {
    public void release() {
    }
}
