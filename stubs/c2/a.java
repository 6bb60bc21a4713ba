// Stand-in for the credentials library's authentication action: the PendingIntent that unlocks the entries.
package c2;

import android.app.PendingIntent;

public class a {
    public final PendingIntent a;

    public a(PendingIntent a) {
        this.a = a;
    }
}
