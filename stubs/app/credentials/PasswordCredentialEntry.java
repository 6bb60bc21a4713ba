// Stand-in for the credentials library's password entry (built as c2.m_2).
package app.credentials;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class PasswordCredentialEntry extends CredentialEntry {
    public PasswordCredentialEntry(String userName, String typeDisplayName, PendingIntent pendingIntent, Icon icon,
            CredentialOption option) {
        super(userName, typeDisplayName, pendingIntent, icon, option);
    }
}
