// Stand-in for a CameraX surface event subscriber; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class SurfaceEvent {
}
