// Stand-in for ML Kit's input image; only the dead barcode branch uses it.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        return null;
    }
}
