/*
 * Result of creating a passkey: the stored record plus the public key's x and y coordinates as
 * encoded strings, compared by value and printable for logs.
 */
package app.passkey;

import app.text.Formatter;

public final class CreatedPasskey {
    public final StoredPasskey stored;
    public final String pubX;
    public final String pubY;

    public CreatedPasskey(final StoredPasskey stored, final String pubX, final String pubY) {
        super();
        this.stored = stored;
        this.pubX = pubX;
        this.pubY = pubY;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CreatedPasskey) {
            return this.stored.equals(((CreatedPasskey) other).stored) &&
                    this.pubX.equals(((CreatedPasskey) other).pubX) &&
                    this.pubY.equals(((CreatedPasskey) other).pubY);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equals chaining stored, then pubX, then pubY with multiplier 31; all three fields must
        // be non-null.
        return this.pubY.hashCode() + 31 * (this.pubX.hashCode() + 31 * this.stored.hashCode());
    }

    @Override
    public final String toString() {
        return Formatter.finish(new StringBuilder("CreatedPasskey(stored=").append(this.stored).append(", x=")
                .append(this.pubX).append(", y="), this.pubY, ")");
    }
}
