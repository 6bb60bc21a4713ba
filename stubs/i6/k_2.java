// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

import com.google.mlkit.vision.common.InputImage;
import i0.u1_2;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class k_2 {
    public k_2(r scanner, u1_2 proxy, InputImage image, AtomicBoolean closed, Ref.ObjectRef bitmap) {
    }

    public void h(Object result) {
    }
}
