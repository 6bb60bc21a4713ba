/*
 * Immutable value holding a single showTitle flag, with equality, hashing and text output all
 * based on that flag alone.
 */
package app.browser;

import app.support.EqualityHelper;

public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares exact classes, so null or any other type returns false before the cast.
        if (obj != null && obj.getClass().equals(BrowserOptions.class)) {
            if (this == obj) {
                return true;
            }
            BrowserOptions other = (BrowserOptions) obj;
            if (!EqualityHelper.areEqual(this.showTitle, other.showTitle)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the class hash times 31 with the flag's hash, matching equals, which compares only
        // showTitle.
        return (BrowserOptions.class.hashCode() * 31) + EqualityHelper.hashOf(this.showTitle);

    }

    @Override
    public final String toString() {
        return "BrowserOptions(showTitle=" + this.showTitle + ")";
    }
}
