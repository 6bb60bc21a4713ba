// Stand-in for ML Kit's zoom suggestion options; only the dead barcode branch uses its callback.
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoom);
    }
}
