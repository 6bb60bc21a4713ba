// Stand-in for androidx.core's Person, as AutofillUtils converts it to and from the platform Person.
package app.core;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonCompat {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;
}
