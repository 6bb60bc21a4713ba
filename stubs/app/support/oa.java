// Stand-in for an obfuscated image helper; only the dead barcode branch uses it.
package app.support;

import android.graphics.Bitmap;

public final class oa {
    public static Bitmap a(Bitmap bitmap) {
        return null;
    }
}
