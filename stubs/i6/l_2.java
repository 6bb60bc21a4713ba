// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

import i0.u1_2;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class l_2 implements f5.f_2 {
    public l_2(r scanner, AtomicBoolean closed, Ref.ObjectRef bitmap, u1_2 proxy) {
    }

    @Override
    public void onFailure(Exception exception) {
    }
}
