/*
 * Holds one saved login (id, origin URL strings, match mode, username and password) as an
 * immutable value with value equality. siteHost derives a short site label from the first origin,
 * which the account picker uses for sorting and display. equals, hashCode and toString read every
 * field, so no field may be null.
 */
package app.autofill;

import android.net.Uri;

import app.format.Formatter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AutofillEntry {
    public final String id;
    /**
     * Origin URL strings, cast to String when read; siteHost looks only at the first one, while
     * FillLoginAction tries them in list order until one matches.
     */
    public final ArrayList origins;
    // match mode, e.g. "origin" or "exact"
    public final String match;
    public final String username;
    public final String password;

    public AutofillEntry(String id, ArrayList origins, String match, String username, String password) {
        this.id = id;
        this.origins = origins;
        this.match = match;
        this.username = username;
        this.password = password;
    }

    /**
     * Parses the first origin as a URI and returns its host. An empty list, a null first element,
     * or an origin with no host part all give the literal "(no site)".
     */
    public final String siteHost() {
        String origin = (String) CollectionsKt.firstOrNull(this.origins);
        if (origin != null) {
            String host = Uri.parse(origin).getHost();
            if (host != null) {
                return host;
            }
        }
        return "(no site)";
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AutofillEntry)) {
            return false;
        }
        AutofillEntry autofillEntry = (AutofillEntry) object;
        return this.id.equals(autofillEntry.id) && this.origins.equals(autofillEntry.origins) && this.match.equals(autofillEntry.match) && this.username.equals(autofillEntry.username) && this.password.equals(autofillEntry.password);
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes as h = 31 * h + next, starting from id and ending with
        // password, so entries that are equal under equals get the same hash.
        return this.password.hashCode() + ((this.username.hashCode() + ((this.match.hashCode() + ((this.origins.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AfEntry(id=");
        builder.append(this.id);
        builder.append(", origins=");
        builder.append(this.origins);
        builder.append(", match=");
        builder.append(this.match);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", password=");
        return Formatter.appendToString(builder, this.password, ")");
    }
}
