// Stand-in for a CameraX capture-result listener; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

public interface SurfaceListener {
    void onResult(CaptureResult2 result);
}
