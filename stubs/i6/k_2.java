// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

import com.google.mlkit.vision.common.InputImage;
import i0.u1_2;
import java.util.concurrent.atomic.AtomicBoolean;

public final class k_2 {
    public k_2(r scanner, u1_2 proxy, InputImage image, AtomicBoolean closed, y7.o_2 bitmap) {
    }

    public void h(Object result) {
    }
}
