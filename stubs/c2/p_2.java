// Stand-in for the credentials library's passkey entry under the names AuthFlowHandler's pre-34 bundle writer
// reads. Kind 0 builds password entries only, so no code makes one.
package c2;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import app.credentials.CredentialEntry;

public abstract class p_2 extends CredentialEntry {
    public String d, e, f;
    public PendingIntent g;
    public Icon h;
    public boolean i;

    protected p_2(String title, String typeDisplayName, PendingIntent pendingIntent, Icon icon,
            app.credentials.CredentialOption option) {
        super(title, typeDisplayName, pendingIntent, icon, option);
    }
}
