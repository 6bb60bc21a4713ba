// Stand-in for an obfuscated image helper; only the dead barcode branch uses it.
package app.support;

import android.graphics.Bitmap;

public final class be {
    public static Bitmap a(i0.u1_2 proxy) {
        return null;
    }
}
