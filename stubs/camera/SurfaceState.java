// Stand-in for a CameraX surface state; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class SurfaceState {
}
