// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

import android.media.Image;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import i0.l0_2;
import i0.u1_2;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class r {
    public j6.c_2 s;
    public t_2 d;
    public boolean n, r;
    public long t;
    public Converter g;
    public BarcodeScanner l;
    public e1.b_2 i;
    public l0_2 o;

    public static void a(AtomicBoolean closed, Ref.ObjectRef bitmap, u1_2 proxy) {
    }

    public interface Converter {
        Object e(Image image, int rotation);
    }
}
