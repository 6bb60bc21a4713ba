// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package t;

import android.hardware.camera2.CameraCaptureSession;

public final class p_2 {
    public CameraCaptureSession.CaptureCallback a;
}
