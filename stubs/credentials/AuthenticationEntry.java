// Stand-in for the credentials library's authentication action: the PendingIntent that opens the unlock screen.
package credentials;

import android.app.PendingIntent;

public final class AuthenticationEntry {
    public final PendingIntent pendingIntent;

    public AuthenticationEntry(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
