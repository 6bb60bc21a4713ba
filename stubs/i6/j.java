// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

import android.view.Surface;

public final class j {
    public j(int kind, Surface surface) {
    }
}
