// Stand-in for the CameraX camera2 helper naming the capture-request key the HDR+ quirk sets.
package p2;

import android.hardware.camera2.CaptureRequest;

public final class ErrorLog {
    private ErrorLog() {}

    /** Zero-shutter-lag capture, which HDR+ uses. */
    public static CaptureRequest.Key<Boolean> key() {
        return CaptureRequest.CONTROL_ENABLE_ZSL;
    }
}
