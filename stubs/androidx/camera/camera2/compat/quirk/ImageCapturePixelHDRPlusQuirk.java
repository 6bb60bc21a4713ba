// Stand-in for the CameraX quirk of Pixel phones whose HDR+ capture follows the ZSL flag.
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class ImageCapturePixelHDRPlusQuirk {
    private static final List<String> MODELS = Arrays.asList("Pixel 2", "Pixel 2 XL", "Pixel 3", "Pixel 3 XL");

    /** Whether this device has the quirk. */
    public static boolean load() {
        return MODELS.contains(Build.MODEL) && "Google".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= 26;
    }
}
