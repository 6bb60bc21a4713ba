// Stand-in for a CameraX camera-pipeline capture callback; only the dead camera branch of MultiTaskRunnable uses it.
package pipe;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallback {
    public CameraCaptureSession.CaptureCallback delegate;
}
