// Stand-in for the androidx.core rounded-corner value: position 0-3 clockwise from top left,
// radius and centre in pixels.
package app.display;

import android.graphics.Point;

public final class RoundedCornerCompat {
    public final int position;
    public final int radius;
    public final Point center;

    public RoundedCornerCompat(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
