// Stand-in for the CameraX camera2 option that carries one CaptureRequest key.
package app.support;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.Map;

import o0.OptionKey;

public final class CaptureKeyOption extends OptionKey {
    // Option keys compare by identity, so one option per capture-request key.
    private static final Map<CaptureRequest.Key<?>, CaptureKeyOption> OPTIONS = new HashMap<>();

    public final CaptureRequest.Key<?> key;

    private CaptureKeyOption(CaptureRequest.Key<?> key) {
        this.key = key;
    }

    public static synchronized CaptureKeyOption fromKey(CaptureRequest.Key<?> key) {
        return OPTIONS.computeIfAbsent(key, CaptureKeyOption::new);
    }
}
