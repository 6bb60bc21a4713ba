// Stand-in for the credentials library's authentication action (c2.a): opens the unlock screen.
package credentials;

import android.app.PendingIntent;

public final class AuthenticationEntry extends c2.a {
    public AuthenticationEntry(PendingIntent pendingIntent) {
        super(pendingIntent);
    }
}
