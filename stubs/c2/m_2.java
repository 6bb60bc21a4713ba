// Stand-in for the credentials library's password entry. d..i are the names AuthFlowHandler's pre-34 bundle
// writer reads; the subtitle travels only there.
package c2;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import app.credentials.PasswordCredentialEntry;

public final class m_2 extends PasswordCredentialEntry {
    public final String d, e, f;
    public final PendingIntent g;
    public final Icon h;
    public final boolean i;

    public m_2(String title, String subtitle, String typeDisplayName, PendingIntent pendingIntent, Icon icon,
            g_2 option) {
        super(title, typeDisplayName, pendingIntent, icon, option);
        this.d = title;
        this.e = subtitle;
        this.f = typeDisplayName;
        this.g = pendingIntent;
        this.h = icon;
        this.i = autoSelectFromOption;
    }
}
