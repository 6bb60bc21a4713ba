// Stand-in for ML Kit's barcode scanner; only the dead barcode branch uses it.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;

public interface BarcodeScanner {
    f5.j process(InputImage image);

    void close();
}
