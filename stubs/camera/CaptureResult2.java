// Stand-in for a CameraX capture result; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public final class CaptureResult2 {
}
