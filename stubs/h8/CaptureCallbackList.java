// Stand-in for the CameraX combined capture-session state callback: the callbacks it fans out to.
package h8;

import android.hardware.camera2.CameraCaptureSession;

import java.util.List;

public final class CaptureCallbackList {
    public final List<CameraCaptureSession.StateCallback> stateCallbacks;

    public CaptureCallbackList(List<CameraCaptureSession.StateCallback> stateCallbacks) {
        this.stateCallbacks = stateCallbacks;
    }
}
