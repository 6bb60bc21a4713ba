// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package c0;

import android.hardware.camera2.CaptureResult;

public final class r {
    public CaptureResult W;
}
