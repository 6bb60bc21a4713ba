// Stand-in for the CameraX configuration options that CompatHelper.applyHdrPlusCaptureMode reads.
package o0;

import java.util.HashMap;
import java.util.Map;

public class CameraOptions {
    public static final OptionKey CAPTURE_MODE = new OptionKey();

    final Map<OptionKey, Object> options = new HashMap<>();

    public boolean containsOption(OptionKey key) {
        return options.containsKey(key);
    }

    public Object retrieveOption(OptionKey key) {
        // Missing keys give null; CameraX throws instead.
        return options.get(key);
    }
}
