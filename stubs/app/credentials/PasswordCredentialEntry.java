// Stand-in for the credentials library's password entry; the subtitle travels only in AuthFlowHandler's pre-34
// bundle.
package app.credentials;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class PasswordCredentialEntry extends CredentialEntry {
    public final String subtitle;

    public PasswordCredentialEntry(String userName, String subtitle, String typeDisplayName, PendingIntent pendingIntent,
            Icon icon, CredentialOption option) {
        super(userName, typeDisplayName, pendingIntent, icon, option);
        this.subtitle = subtitle;
    }
}
