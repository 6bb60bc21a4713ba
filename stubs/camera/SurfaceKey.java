// Stand-in for a CameraX surface key; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class SurfaceKey {
    public String id;
}
