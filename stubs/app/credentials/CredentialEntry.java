// Stand-in for the credentials library's credential entry: what AutofillUtils' slice builders put in a slice.
package app.credentials;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Unlike the library's entries, this one never allows auto-select and always sets the
 * deduplication id to the user name.
 */
public class CredentialEntry {
    public final String type;
    public final CredentialOption option;
    public final CharSequence deduplicationId;
    public final String userName;
    public final String typeDisplayName;
    public final String credentialTypeDisplayName;
    public final PendingIntent pendingIntent;
    public final Icon icon;
    public final boolean autoSelectFromOption;

    public CredentialEntry(String userName, String typeDisplayName, PendingIntent pendingIntent, Icon icon,
            CredentialOption option) {
        this.type = option.type;
        this.option = option;
        this.deduplicationId = userName;
        this.userName = userName;
        this.typeDisplayName = typeDisplayName;
        this.credentialTypeDisplayName = typeDisplayName;
        this.pendingIntent = pendingIntent;
        this.icon = icon;
        // No option here allows auto-select.
        this.autoSelectFromOption = false;
    }
}
