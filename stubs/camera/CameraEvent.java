// Stand-in for a CameraX camera event; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class CameraEvent {
}
