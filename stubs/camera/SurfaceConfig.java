// Stand-in for a CameraX surface configuration; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class SurfaceConfig {
    public Object state;
}
