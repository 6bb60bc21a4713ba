// Stand-in for androidx.core's IconCompat: wraps a platform Icon (b makes one from an Icon, h gives the Icon back).
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

public final class IconCompat {
    private final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat b(Icon icon) {
        return new IconCompat(icon);
    }

    public Icon h(Context context) {
        return icon;
    }
}
