// Stand-in for the CameraX device quirks registry: the quirks that apply to this device.
package v;

import androidx.camera.camera2.compat.quirk.ImageCapturePixelHDRPlusQuirk;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    private static final QuirkRegistry INSTANCE = new QuirkRegistry();

    private final List<Object> quirks = new ArrayList<>();

    private QuirkRegistry() {
        if (ImageCapturePixelHDRPlusQuirk.load()) {
            quirks.add(new ImageCapturePixelHDRPlusQuirk());
        }
    }

    public static QuirkRegistry getInstance() {
        return INSTANCE;
    }

    /** The quirk of that class when the device has it, else null. */
    public <T> T getQuirk(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
