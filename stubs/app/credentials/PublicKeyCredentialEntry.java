// Stand-in for the credentials library's passkey entry as AuthFlowHandler's pre-34 bundle writer reads it. Kind 0
// builds password entries only, so no code makes one.
package app.credentials;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public abstract class PublicKeyCredentialEntry extends CredentialEntry {
    public String subtitle;

    protected PublicKeyCredentialEntry(String userName, String typeDisplayName, PendingIntent pendingIntent, Icon icon,
            CredentialOption option) {
        super(userName, typeDisplayName, pendingIntent, icon, option);
    }
}
